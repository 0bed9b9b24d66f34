package com.zenlavik.dto;

/**
 * Request and answer of the Care Cash registration API, sent and read as JSON.
 */
public class CareCashRegDTO {
	public String apiTy;
	public String clnVer;
	public String sysId;
	public String sysPwd;
	public String userId;
	public String psnTy;
	public String phylum;
	public String iDocTy;
	public String iDocNum;
	public String iOptFor;
	public String iFormNum;
	public String iChnlCode;
	public String iEnName;
	public String iCtMail;
	public String iCtPhone;
	public String iDob;
	public String iOpt4Dm;
	public String iLang;
	public int iNuLtsSubn;
	public int iNuMobSubn;
	public int iNuImsSubn;
	public int iNuTvSubn;
	public String iVisitTs;
	public String reply;
}
