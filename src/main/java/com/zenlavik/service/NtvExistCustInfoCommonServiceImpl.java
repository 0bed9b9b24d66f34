/*
 * Gathers an existing customer's service data for an FSA. getSophieInfo POSTs a form to the given
 * SOPHIE URL, parses the JSON reply into SophieInfoWithTopup and lets the common DAO add CPQ pack
 * codes and bypass campaigns. In uat or dev it also applies the BOM profile to the commit dates.
 * getProfileOffers reads offers from the offer DAO and adds CPQ VAS codes, and DAO errors become
 * AppRuntimeException.
 */
package com.zenlavik.service;

import com.zenlavik.dao.ImsCommonSBDAO;
import com.zenlavik.dao.ImsOfferDAO;
import com.zenlavik.dto.ProfileOfferDTO;
import com.zenlavik.dto.SophieInfoWithTopup;
import com.zenlavik.exception.AppRuntimeException;
import com.zenlavik.exception.DAOException;
import com.zenlavik.util.Utility;
import com.google.gson.Gson;

import java.sql.SQLException;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class NtvExistCustInfoCommonServiceImpl implements NtvExistCustInfoCommonService{
	private final Gson gson = new Gson();
	
	protected final Log logger = LogFactory.getLog(getClass());
	
	private ImsOfferDAO imsOfferDao;
	
	private ImsCommonSBDAO sbDao;
	
	private String env;
	
	public SophieInfoWithTopup getSophieInfo(String fsa,
			String sophieToUrl) {
		Map<String, String> m = new HashMap<String, String>();
		m.put("fsa", fsa);
		m.put("callerID", "SPB");
		// callerReferenceNo is the current epoch time in milliseconds, so two calls in the same
		// millisecond share a reference.
		m.put("callerReferenceNo", String.valueOf(new Date().getTime()));
		m.put("version", "1.0");
		String str = Utility.doRESTcall("POST", sophieToUrl, m);
		
		logger.info(fsa + " getSophieInfo:" + str);

		SophieInfoWithTopup sProfile = gson.fromJson(str, SophieInfoWithTopup.class);
		// Both DAO steps return nothing used here; their results are read back only through
		// sProfile, before the override and the final log.
		assignCpqPackCodeAndByPassCamp(sProfile);

		// env is matched exactly and case-sensitively; null or any other value skips the override.
		if("uat".equals(env) || "dev".equals(env)){
			logger.debug("env:" + env + "override SOPHIE commit start / end date");
			overrideByBomProfile(sProfile);
		}
		
		logger.info(fsa + " result SophieInfo:" + gson.toJson(sProfile));

		return sProfile;
	}
	
	public void overrideByBomProfile(SophieInfoWithTopup sProfile) {
		try {
			imsOfferDao.overrideByBomProfile(sProfile);
		} catch (DAOException de) {
			logger.error("Exception caught in overrideByBomProfile()", de);
			throw new AppRuntimeException(de);
		}
	}
	
	public void assignCpqPackCodeAndByPassCamp(SophieInfoWithTopup sProfile) {
		try {
			sbDao.assignCpqPackCode(sProfile);
			sbDao.assignByPassCampaign(sProfile);
		} catch (DAOException de) {
			logger.error("Exception caught in assignCpqPackCode()", de);
			throw new AppRuntimeException(de);
		}
	}
	
	public void assignCpqVasCode(List<ProfileOfferDTO> bProfile) {
		try {
			sbDao.assignCpqVasCode(bProfile);
		} catch (DAOException de) {
			logger.error("Exception caught in assignCpqVasCode()", de);
			throw new AppRuntimeException(de);
		}
	}
	
	public List<ProfileOfferDTO> getProfileOffers(String fsa) {
		try {
			List<ProfileOfferDTO> profiles = imsOfferDao.getProfileOffers(fsa);
			assignCpqVasCode(profiles);
			return profiles;
		} catch (SQLException e) {
			logger.error("Exception caught in getProfileOffers()", e);
			throw new AppRuntimeException(e);
		}
	}
	public ImsOfferDAO getImsOfferDao() {
		return imsOfferDao;
	}
	public void setImsOfferDao(ImsOfferDAO imsOfferDao) {
		this.imsOfferDao = imsOfferDao;
	}

	public ImsCommonSBDAO getSbDao() {
		return sbDao;
	}

	public void setSbDao(ImsCommonSBDAO sbDao) {
		this.sbDao = sbDao;
	}

	public String getEnv() {
		return env;
	}

	public void setEnv(String env) {
		this.env = env;
	}
}
