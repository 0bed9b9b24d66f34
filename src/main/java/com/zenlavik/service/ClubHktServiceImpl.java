/*
 * Sends JSON requests to remote endpoints for an ID check, a registration and a cash opt-in, and
 * looks up a member id by document. Each public method fills a request DTO with the configured
 * sysId and sysPwd and logs it through logGson, which leaves sysPwd out. A private call method
 * then posts it and parses the reply into the same DTO type, and the outcome is written with
 * clubHktDao.insertCsPortalLog. On an exception a trimmed stack trace is written to that log
 * instead, and the method returns the parsed reply or null if the call itself failed. The URLs,
 * credentials and DAO come from setters and must be set before any call.
 */
package com.zenlavik.service;

import com.zenlavik.dao.ClubHktDAO;
import com.zenlavik.dto.CareCashRegDTO;
import com.zenlavik.dto.ClubHktCheckIdDTO;
import com.zenlavik.dto.ClubHktRegDTO;
import com.zenlavik.dto.GetClubMemberIdByDocDTO;
import com.zenlavik.exception.DAOException;
import com.zenlavik.util.Utility;
import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;
import java.security.cert.CertificateException;
import java.security.cert.X509Certificate;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSession;
import javax.net.ssl.X509TrustManager;

import org.apache.commons.lang.exception.ExceptionUtils;
import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class ClubHktServiceImpl implements ClubHktService {
	protected final Log logger = LogFactory.getLog(getClass());
	private static SSLContext ctx;
	/**
	 * Used for the wire body and for the JSON stored in the log table, so unlike logGson it keeps
	 * sysPwd.
	 */
	private final Gson gson = new Gson();
	// writes the requests and answers to the log without the system password
	private final Gson logGson = new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
		// Matches on the field name alone, so a field named sysPwd is dropped from the log JSON in
		// every class that logGson serialises.
		public boolean shouldSkipField(FieldAttributes f) {
			return "sysPwd".equals(f.getName());
		}
		// No whole class is skipped; only the field check above filters anything.
		public boolean shouldSkipClass(Class<?> c) {
			return false;
		}
	}).create();
	private ClubHktDAO clubHktDao;
	/**
	 * Endpoint URLs and the login and password used by getClubMemberIdbyDoc, all filled through
	 * the setters below.
	 */
	private String clubHktCheckUrl,clubHktRegURl,getClubMemberIdURl,getClubMemberIdLogin,getClubMemberIdPwd;
	private String careCashRegUrl;
	/**
	 * Copied into each request DTO when it is built, so a change through the setters affects only
	 * later requests.
	 */
	private String sysId,sysPwd;
	
	public static class DefaultTrustManager implements X509TrustManager {
		 
        @Override
        public void checkClientTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {}
 
        @Override
        public void checkServerTrusted(X509Certificate[] arg0, String arg1) throws CertificateException {}
 
        @Override
        public X509Certificate[] getAcceptedIssuers() {
            return null;
        }
    }

    /**
     * Returns an unconnected URLConnection whose kind depends on the URL scheme; the network
     * exchange starts when the caller asks for the output stream.
     */
    public static URLConnection getDummySSLConnection(String url) throws Exception {
        return new URL(url).openConnection();
    }
    
    public static class DummyHostnameVerifier implements HostnameVerifier {
    	@Override
		public boolean verify(String s, SSLSession sslses) {
    		return true;
		} 	
		public boolean verify(String s1, String s2) {
    		return true;
		}
    }  
	
	/**
	 * Lower-cases both login ids when they are given and passes null through as null, then sends
	 * the check and returns the parsed reply, or null when sending or parsing failed.
	 */
	@Override
	public ClubHktCheckIdDTO checkId(String docTy, String docNum, String li4MyHkt, String li4Club, String orderId, String createBy) {
		ClubHktCheckIdDTO result = null;
		ClubHktCheckIdDTO input = new ClubHktCheckIdDTO();
		if (li4Club != null)
			li4Club = li4Club.toLowerCase();
		if (li4MyHkt != null)
			li4MyHkt = li4MyHkt.toLowerCase();
		input.apiTy = "CSLD_IDCK";
		input.clnVer = "";
		input.sysId = this.sysId;
		input.sysPwd = this.sysPwd;
		input.userId = "";
		input.psnTy = "";
		input.iDocTy = docTy;
		input.iDocNum = docNum;
		input.iLi4MyHkt = li4MyHkt;
		input.iLi4Club = li4Club;
		logger.info("checkId orderId:"+orderId+" input:"+logGson.toJson(input));
		try {
			result = callCheckApi(input, this.clubHktCheckUrl);
			// The log row takes apiTy, sysId and reply from the response, not the request. An
			// empty reply body makes Gson return null, so the field access throws and the catch
			// block logs the failure instead.
			clubHktDao.insertCsPortalLog(orderId, result.apiTy, result.sysId, result.reply, gson.toJson(result), createBy);
			
		} catch (Exception e) {
			logger.error("checkId Exception:",e);
			try {
				String error = ExceptionUtils.getStackTrace(e);
				String errorText = "Java Exception";
				// The trace is cut only when longer than 2000 characters; a 2500-character trace
				// keeps its first 1999. Gson then wraps it as a quoted JSON string.
				clubHktDao.insertCsPortalLog(orderId, input.apiTy, input.sysId, errorText, gson.toJson(error.length()>2000?error.substring(0, 1999):error), createBy);
			} catch (DAOException e1) {
				// A failed log insert is only written to the application log, so checkId still
				// returns normally.
				logger.error("checkId Exception, cannot insert to w_online_csportal_txn:",e);
			}
		}
		return result;
	}
	
	/**
	 * Posts input as UTF-8 JSON and reads the whole reply back into the same DTO class, so the
	 * result has both the echoed request fields and the reply fields.
	 */
	private ClubHktCheckIdDTO callCheckApi(ClubHktCheckIdDTO input, String reqUrl) throws Exception {
		logger.info("checkId for club hkt url:"+reqUrl+" \n" +
				"input:"+logGson.toJson(input));
		BufferedReader rBR = null;
		OutputStreamWriter rOSW =null;
		try {
			URLConnection rConn = getDummySSLConnection(reqUrl);
			// Setting doOutput makes an HTTP connection send the body as a POST once the output
			// stream is opened.
			rConn.setDoOutput (true);
		
			rOSW = new OutputStreamWriter (rConn.getOutputStream(), "UTF-8");
			rOSW.write(gson.toJson(input));
			// The body must be fully flushed before getInputStream, which sends the request and
			// waits for the reply.
			rOSW.flush();
			rBR = new BufferedReader(new InputStreamReader(rConn.getInputStream(), "UTF-8"));
			
			String rStr;
			StringBuffer rSB = new StringBuffer();
			// readLine drops line breaks, so a multi-line JSON reply is joined into one string
			// before parsing; that does not change how it parses.
			while ((rStr =rBR.readLine())!=null){
				logger.debug(rStr);
				rSB.append(rStr);
			}
			
			return gson.fromJson(rSB.toString(), input.getClass());
		} finally {
			try{
				if (rBR!=null) rBR.close();
				if (rOSW!=null) rOSW.close();
			}catch(Exception cE){				
			}
		}
	}
	
	/**
	 * Same as the full overload, with lob fixed to "IMS".
	 */
	@Override
	public ClubHktRegDTO reg(String idDocType, String idDocNum, String iPremier, String salesChannel, String teamCd, String staffId, 
		String hktLoginId,String clubLoginId, String mobNum, String serviceNum, String lang, String system, String orderId, 
		String nickName, String clubOptOutInd, String clubOptOutReason, String clubOptOutRmk, String hktOutInd){
		return reg(idDocType,idDocNum,iPremier,salesChannel,teamCd,staffId,hktLoginId,clubLoginId,mobNum,serviceNum, 
				lang, system,orderId, nickName, clubOptOutInd, clubOptOutReason, clubOptOutRmk, hktOutInd, "IMS");
	}
	
	/**
	 * Lower-cases both login ids when given, and fixes the API type and the accepted-terms flag
	 * "Y". nickName must not be null; one longer than 20 characters is cut, so a 25-character name
	 * keeps its first 20. The call is then handed to reg(ClubHktRegDTO).
	 */
	@Override
	public ClubHktRegDTO reg(String idDocType, String idDocNum, String iPremier, String salesChannel, String teamCd, String staffId, 
			String hktLoginId,String clubLoginId, String mobNum, String serviceNum, String lang, String system, String orderId, 
			String nickName, String clubOptOutInd, String clubOptOutReason, String clubOptOutRmk, String hktOutInd, String lob){
		ClubHktRegDTO input = new ClubHktRegDTO();
		if (hktLoginId != null)
			hktLoginId = hktLoginId.toLowerCase();
		if (clubLoginId != null)
			clubLoginId = clubLoginId.toLowerCase();
		input.apiTy = "CSLD_REG";
		input.clnVer = "";
		input.sysId = this.sysId;
		input.sysPwd = this.sysPwd;
		input.userId = "";
		input.psnTy = "";
		input.iDocTy = idDocType;
		input.iDocNum = idDocNum;
		input.iPremier = iPremier;
		input.iLob = lob;
		input.iSrvNum = serviceNum;
		input.iSalesChl = salesChannel;
		input.iTeamCd = teamCd;
		input.iStaffId = staffId;
		input.iSrcSys = system; 		
		input.iOrderNo = orderId;
		input.iMyHktLi = hktLoginId;
		input.iClubLi = clubLoginId;
		input.iNick_name = nickName.length() > 20? nickName.substring(0, 20):nickName;
		input.iCt_mob = mobNum;
		input.iAcptTnc = "Y";		
		input.iLang = lang;		
		input.iClubOptOutPromo = clubOptOutInd;
		input.iClubOptOutRea = clubOptOutReason;
		input.iClubOptOutRem = clubOptOutRmk;
		input.iMyHktOptOutPm = hktOutInd;		
		return reg(input);
	}	
	
	/**
	 * Sends a filled registration DTO and logs the outcome under the order number. It returns the
	 * reply, or null when the call failed.
	 */
	@Override
	public ClubHktRegDTO reg(ClubHktRegDTO dto){
		logger.info("reg orderId:"+dto.iOrderNo+" input:"+logGson.toJson(dto));
		ClubHktRegDTO result = null;
		try {
			 result = callRegApi(dto,clubHktRegURl);

				logger.info("order_id:"+result.iOrderNo+" isClubHktRegDTOSuccess result:"+logGson.toJson(result));
				// On success the log row also records the staff id and the oClubRes and oMyHktRes
				// results from the reply.
				clubHktDao.insertCsPortalLog(result.iOrderNo, result.apiTy, result.sysId, result.reply, gson.toJson(result), 
						result.iStaffId, result.oClubRes, result.oMyHktRes);
		} catch (Exception e) {
			logger.error("order_id:" + dto.iOrderNo + " error",e);
			try {
				String error = ExceptionUtils.getStackTrace(e);
				String errorText = "Java Exception";
				// A null result means callRegApi itself threw. A non-null one means the call
				// succeeded but logging it failed, so the error row can still carry the reply's
				// result fields.
				if (result == null) {
					errorText = "API Return Null";
					clubHktDao.insertCsPortalLog(dto.iOrderNo, dto.apiTy, dto.sysId, errorText, gson.toJson(error.length()>2000?error.substring(0, 1999):error),
							dto.iStaffId,dto.oClubRes, dto.oMyHktRes);
				} else {
					clubHktDao.insertCsPortalLog(dto.iOrderNo, dto.apiTy, dto.sysId, errorText, gson.toJson(error.length()>2000?error.substring(0, 1999):error),
							dto.iStaffId,result.oClubRes, result.oMyHktRes);
				}
			} catch (DAOException e1) {
				logger.error("reg Exception, cannot insert to w_online_csportal_txn:",e);
			}			
		}		
		return result;
	}	
	
	/**
	 * Works like callCheckApi: it posts the JSON body and reads the reply into a ClubHktRegDTO,
	 * but it does not debug-log the raw reply lines.
	 */
	private ClubHktRegDTO callRegApi (ClubHktRegDTO input, String reqUrl) throws Exception {
		logger.info("reg club hkt url:"+reqUrl+" \n the club input:"+logGson.toJson(input));
		BufferedReader rBR = null;
		OutputStreamWriter rOSW =null;
		
		try{
			URLConnection rConn = getDummySSLConnection(reqUrl);
			rConn.setDoOutput (true);
	
			rOSW = new OutputStreamWriter (rConn.getOutputStream(), "UTF-8");
			rOSW.write(gson.toJson(input));
			rOSW.flush();
		    rBR = new BufferedReader(new InputStreamReader(rConn.getInputStream(), "UTF-8"));
			String rStr;
			StringBuffer rSB = new StringBuffer();
			while ((rStr =rBR.readLine())!=null){
				rSB.append(rStr);
			}
			
			return gson.fromJson(rSB.toString(), input.getClass());
		} finally {
			try{
				if (rBR!=null) rBR.close();
				if (rOSW!=null) rOSW.close();
			}catch(Exception cE){				
			}
		}			
	}
	
	/**
	 * Lower-cases the contact email when given and sends the opt-in with the four subscription
	 * counts as plain ints. Log rows are keyed by the form number, and their staff and result
	 * columns are left null.
	 */
	@Override
	public CareCashRegDTO regCareCash (String iDocTy, String iDocNum, String iOptFor, String iFormNum, String iChnlCode, 
		String iEnName, String iCtMail, String iCtPhone, String iDob, String iOpt4Dm, String iLang, 
		int iNuLtsSubn, int iNuMobSubn, int iNuImsSubn, int iNuTvSubn, String iVisitTs) {
		CareCashRegDTO input = new CareCashRegDTO();
		if (iCtMail != null)
			iCtMail = iCtMail.toLowerCase();
		input.apiTy = "CARE_CASH_OPTIN";
		input.clnVer = "";
		input.sysId = this.sysId;
		input.sysPwd = this.sysPwd;
		input.userId = "";
		input.psnTy = "";
		input.phylum = "";
		input.iDocTy = iDocTy;
		input.iDocNum = iDocNum;
		input.iOptFor = iOptFor;
		input.iFormNum = iFormNum;
		input.iChnlCode = iChnlCode;
		input.iEnName = iEnName;
		input.iCtMail = iCtMail; 		
		input.iCtPhone = iCtPhone;
		input.iDob = iDob;
		input.iOpt4Dm = iOpt4Dm;
		input.iLang = iLang;      		
		input.iNuLtsSubn = iNuLtsSubn;
		input.iNuMobSubn = iNuMobSubn;
		input.iNuImsSubn = iNuImsSubn;
		input.iNuTvSubn = iNuTvSubn;
		input.iVisitTs = iVisitTs;		
		logger.info("reg care cash input:"+logGson.toJson(input));
		CareCashRegDTO result = null;
		try {
			result = callCareCashRegApi(input,careCashRegUrl);
	
			logger.info(" is reg care cash result:"+logGson.toJson(result));
			// The key here is the form number echoed in the reply, while the failure rows below
			// fall back to the request's form number when there is no reply.
			clubHktDao.insertCsPortalLog(result.iFormNum, result.apiTy, result.sysId, result.reply, gson.toJson(result), null, null, null);
			
		} catch (Exception e) {
			logger.error("order_id:" + input.iFormNum + " error",e);
			e.printStackTrace();
			try {
				String error = ExceptionUtils.getStackTrace(e);
				String errorText = "Java Exception";
				// As in reg, null means the remote call failed, and non-null means only the
				// follow-up logging failed.
				if (result == null) {
					errorText = "API Return Null";
					clubHktDao.insertCsPortalLog(input.iFormNum, input.apiTy, input.sysId, errorText, gson.toJson(error.length()>2000?error.substring(0, 1999):error), null, null, null);
				} else {
					clubHktDao.insertCsPortalLog(result.iFormNum, input.apiTy, input.sysId, errorText, gson.toJson(error.length()>2000?error.substring(0, 1999):error), null, null, null);
				}
			} catch (DAOException e1) {
				logger.error("checkId Exception, cannot insert to w_online_csportal_txn:",e);
			}
		}
		return result;
	}


	/**
	 * Works like callRegApi but parses the reply into a CareCashRegDTO.
	 */
	private CareCashRegDTO callCareCashRegApi (CareCashRegDTO input, String careCashReqUrl) throws Exception {
		logger.info("reg care cash url:"+careCashReqUrl+" \n  care cash input:"+logGson.toJson(input));
		BufferedReader rBR = null;
		OutputStreamWriter rOSW =null;
	
		try{
			URLConnection rConn = getDummySSLConnection(careCashReqUrl);
			rConn.setDoOutput (true);
	
			rOSW = new OutputStreamWriter (rConn.getOutputStream(), "UTF-8");
			rOSW.write(gson.toJson(input));
			rOSW.flush();
			rBR = new BufferedReader(new InputStreamReader(rConn.getInputStream(), "UTF-8"));
			
			String rStr;
			StringBuffer rSB = new StringBuffer();
			
			while ((rStr =rBR.readLine())!=null){
				rSB.append(rStr);
			}	
	
			return gson.fromJson(rSB.toString(), input.getClass());
		} finally {
			try{
				if (rBR!=null) rBR.close();
				if (rOSW!=null) rOSW.close();
			}catch(Exception cE){				
			}
		}			
	}
    
	public String getSysId() {
		return sysId;
	}

	public void setSysId(String sysId) {
		this.sysId = sysId;
	}

	public String getSysPwd() {
		return sysPwd;
	}

	public void setSysPwd(String sysPwd) {
		this.sysPwd = sysPwd;
	}

	public ClubHktDAO getClubHktDao() {
		return clubHktDao;
	}

	public void setClubHktDao(ClubHktDAO clubHktDao) {
		this.clubHktDao = clubHktDao;
	}

	public String getClubHktCheckUrl() {
		return clubHktCheckUrl;
	}

	public void setClubHktCheckUrl(String clubHktCheckUrl) {
		this.clubHktCheckUrl = clubHktCheckUrl;
	}	
	
	public String getClubHktRegURl(){
		return clubHktRegURl;
	}
	
	public void setClubHktRegURl(String clubHktRegURl){
		this.clubHktRegURl = clubHktRegURl;
	}
	
	public String getCareCashRegUrl() {
		return careCashRegUrl;
	}

	public void setCareCashRegUrl(String careCashRegUrl) {
		this.careCashRegUrl = careCashRegUrl;
	}	
	
	/**
	 * Builds the query string from the configured URL, the login and password, fixed values for
	 * lob, lang, source and searchType, and the document type and number. It posts it with an
	 * empty map through Utility.doRESTcall and returns the memberId from the parsed reply. For
	 * example, docType "P" and docNum "123" end the URL with "&idDocType=P&idDocNum=123".
	 */
	@Override
	public String getClubMemberIdbyDoc(String docType, String docNum){
		Map<String, String> m = new HashMap<String,String>();
		
		String url = getClubMemberIdURl;
		try {
			url += "?username="+getClubMemberIdLogin;
			url += "&password="+getClubMemberIdPwd;
			url += "&lob=PCD&";
			url += "lang=EN&";
			url += "source=PCD&";
			url += "searchType="+"DOCUMENT&";
			url += "idDocType="+docType+"&";
			url += "idDocNum="+docNum;
			// keep the password out of the log
			logger.info("getClubMemberIdbyDoc in url:"+url.replace("&password="+getClubMemberIdPwd, "&password=****"));
			String str = Utility.doRESTcall("POST", url, m);
			// gson.toJson of a String logs the raw reply as a quoted, escaped JSON string.
			logger.info("getClubMemberIdbyDoc out:"+gson.toJson(str));
			GetClubMemberIdByDocDTO result = gson.fromJson(str, GetClubMemberIdByDocDTO.class);
			
			// An empty reply parses to null, so this line throws and the method returns "Error".
			return result.getMemberId();
		} catch(Exception de) {
			logger.error("Exception caught in getClubMemberIdbyDoc()", de);
			// Callers get the literal "Error" in place of an exception, so they must compare
			// against it to detect failure.
			return "Error";
		}	
	}

	public String getGetClubMemberIdURl() {
		return getClubMemberIdURl;
	}

	public void setGetClubMemberIdURl(String getClubMemberIdURl) {
		this.getClubMemberIdURl = getClubMemberIdURl;
	}

	public String getGetClubMemberIdLogin() {
		return getClubMemberIdLogin;
	}

	public void setGetClubMemberIdLogin(String getClubMemberIdLogin) {
		this.getClubMemberIdLogin = getClubMemberIdLogin;
	}

	public String getGetClubMemberIdPwd() {
		return getClubMemberIdPwd;
	}

	public void setGetClubMemberIdPwd(String getClubMemberIdPwd) {
		this.getClubMemberIdPwd = getClubMemberIdPwd;
	}

}
