/*
 * Holds fields only, with no behaviour. A registration request is built by setting them, and the
 * service returns an object of this type whose reply holds the result code. Any field left unset
 * stays null.
 */
package com.zenlavik.dto;

/**
 * Request and answer of the Club HKT registration API, sent and read as JSON.
 */
public class ClubHktRegDTO {
	public String apiTy;
	public String clnVer;
	public String sysId;
	public String sysPwd;
	public String userId;
	public String psnTy;
	public String iDocTy;
	public String iDocNum;
	public String iPremier;
	public String iLob;
	public String iSrvNum;
	public String iSalesChl;
	public String iTeamCd;
	public String iStaffId;
	public String iSrcSys;
	public String iOrderNo;
	public String iMyHktLi;
	public String iClubLi;
	public String iNick_name;
	public String iCt_mob;
	public String iAcptTnc;
	public String iLang;
	public String iClubOptOutPromo;
	public String iClubOptOutRea;
	public String iClubOptOutRem;
	public String iMyHktOptOutPm;
	public String reply;
	public String oClubRes;
	public String oMyHktRes;
}
