package com.zenlavik.dto;

/**
 * Request and answer of the Club HKT ID check API, sent and read as JSON.
 */
public class ClubHktCheckIdDTO {
	public String apiTy;
	public String clnVer;
	public String sysId;
	public String sysPwd;
	public String userId;
	public String psnTy;
	public String iDocTy;
	public String iDocNum;
	public String iLi4MyHkt;
	public String iLi4Club;
	public String reply;
}
