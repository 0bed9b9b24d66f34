/*
 * Contract for the club ID check and registration, the care-cash registration and the member
 * lookup by ID document. Registration comes in three forms: two long argument lists, the second
 * adding a line of business, and one that takes a prepared ClubHktRegDTO.
 */
package com.zenlavik.service;

import com.zenlavik.dto.CareCashRegDTO;
import com.zenlavik.dto.ClubHktCheckIdDTO;
import com.zenlavik.dto.ClubHktRegDTO;

/**
 * Club HKT ID check and registration, Care Cash registration and the club member lookup.
 */
public interface ClubHktService {
	public ClubHktCheckIdDTO checkId(String docTy, String docNum, String li4MyHkt, String li4Club, String orderId, String createBy);

	public ClubHktRegDTO reg(String idDocType, String idDocNum, String iPremier, String salesChannel, String teamCd, String staffId,
			String hktLoginId, String clubLoginId, String mobNum, String serviceNum, String lang, String system, String orderId,
			String nickName, String clubOptOutInd, String clubOptOutReason, String clubOptOutRmk, String hktOutInd);

	/**
	 * Takes lob explicitly; ApiJobsTest expects the form without it to report iLob as IMS.
	 */
	public ClubHktRegDTO reg(String idDocType, String idDocNum, String iPremier, String salesChannel, String teamCd, String staffId,
			String hktLoginId, String clubLoginId, String mobNum, String serviceNum, String lang, String system, String orderId,
			String nickName, String clubOptOutInd, String clubOptOutReason, String clubOptOutRmk, String hktOutInd, String lob);

	public ClubHktRegDTO reg(ClubHktRegDTO dto);

	public CareCashRegDTO regCareCash(String iDocTy, String iDocNum, String iOptFor, String iFormNum, String iChnlCode,
			String iEnName, String iCtMail, String iCtPhone, String iDob, String iOpt4Dm, String iLang,
			int iNuLtsSubn, int iNuMobSubn, int iNuImsSubn, int iNuTvSubn, String iVisitTs);

	/**
	 * ApiJobsTest expects null for an unknown document and the text Error when the lookup fails.
	 */
	public String getClubMemberIdbyDoc(String docType, String docNum);
}
