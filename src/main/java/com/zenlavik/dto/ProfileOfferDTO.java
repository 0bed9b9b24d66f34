/*
 * Adds offer, commitment and penalty fields to the inherited BomwebSubscribedOfferImsDTO, and some
 * accessors write through to the parent. setVasType derives the parent's IMS service type,
 * setContractPeriod also sets the inherited duration, and getRemainMonth stores its result as the
 * inherited remaining months. getPenaltyWaiveInd is worked out from penaltyHandling on every read,
 * not taken from its setter. The getIsNowTV predicates match vasType against exact codes, and
 * getIsNowTVConn groups four of them.
 */
package com.zenlavik.dto;

import java.io.Serializable;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ProfileOfferDTO extends BomwebSubscribedOfferImsDTO implements Serializable{
	private static final long serialVersionUID = -3139318590717124136L;
	/**
	 * Values for penaltyHandling; getPenaltyWaiveInd treats only ACTION_WAIVE as a waiver.
	 */
	public static final int ACTION_WAIVE = 0;
	public static final int ACTION_GEN_PENALTY = 1;
	public static final String ACTION_NOCHANGE = " ";
	public static final String ACTION_IN = "I";	
	public static final String ACTION_OUT = "O";
	public static final String ACTION_FORCE_OUT = "F";
		
	private String mustKeepForNowRet;
	private String sbOfferGroup;
	
	private String prodCd;
	private String productDesc;
	private String programId;	
	private String vasType;
	private String page;

	
	private String commitDesc;
	private String commitEffStartDate;
	private String commitEffEndDate;	
	private List<IncentiveDTO> IncList;  
	
	
	private String penaltyWaiveInd;  //Y: Waive penalty apply, N: Waive penalty not apply
	/**
	 * Starts at -1, which matches neither action constant, so the waiver indicator reads "N" until
	 * penaltyHandling is set to ACTION_WAIVE.
	 */
	private int penaltyHandling = -1;
	
	private String defaultPenaltyAmt;
	private String penaltyWaiveReason;	
	private String contractPeriod;
	/**
	 * The Date form of the commitment end, held apart from the string commitEffEndDate; nothing
	 * here keeps the two in step.
	 */
	private Date commitEffEndDateDate;
	private String campaignCd;
	
	private String isPCDPay;
	private String isPCDEnt;
	private String serordnb;
	private String bossprdid;
	private String parentProdid;
	private boolean isWifi0Needed;
	private int displaySeq;
	private String cpqVasCd;
	
	public String getProgramId() {
		return programId;
	}
	public void setProgramId(String programId) {
		this.programId = programId;
	}
	
	/**
	 * Each read overwrites the stored field, so after setPenaltyWaiveInd("Y") with penaltyHandling
	 * 1 this still returns "N".
	 */
	public String getPenaltyWaiveInd() {
		if(penaltyHandling == ACTION_WAIVE)
			penaltyWaiveInd = "Y";
		else
			penaltyWaiveInd = "N";
		return penaltyWaiveInd;
	}
	public void setPenaltyWaiveInd(String penaltyWaiveInd) {
		this.penaltyWaiveInd = penaltyWaiveInd;
	}
	
	public void setProductDesc(String productDesc) {
		this.productDesc = productDesc;
	}
	public String getProductDesc() {
		return productDesc;
	}
	
	public String getCommitDesc() {
		return commitDesc;
	}
	public void setCommitDesc(String commitDesc) {
		this.commitDesc = commitDesc;
	}
	public String getCommitEffStartDate() {
		return commitEffStartDate;
	}
	public void setCommitEffStartDate(String commitEffStartDate) {
		this.commitEffStartDate = commitEffStartDate;
	}
	public String getCommitEffEndDate() {
		return commitEffEndDate;
	}
	public void setCommitEffEndDate(String commitEffEndDate) {
		this.commitEffEndDate = commitEffEndDate;
	}
	
	public void setPenaltyWaiveReason(String penaltyWaiveReason) {
		this.penaltyWaiveReason = penaltyWaiveReason;
	}
	public String getPenaltyWaiveReason() {
		return penaltyWaiveReason;
	}
	
	public int getPenaltyHandling() {
		return penaltyHandling;
	}
	public void setPenaltyHandling(int penaltyHandling) {
		this.penaltyHandling = penaltyHandling;
	}
	
	public void setVasType(String vasType) {
		this.vasType = vasType;
		// "NTV" anywhere in the code, as in "NTVHD", gives "VI". Only an exact "EYE" gives "EYE",
		// and anything else, including "eye", gives "PCD". A null vasType throws
		// NullPointerException here.
		if(this.vasType.contains("NTV"))
			super.setImsserviceType("VI");
		else if(this.vasType.equals("EYE"))
			super.setImsserviceType("EYE");
		else
			super.setImsserviceType("PCD");
		
		
	}
	public String getVasType() {
		return vasType;
	}
	
	public void setDefaultPenaltyAmt(String defaultPenaltyAmt) {
		this.defaultPenaltyAmt = defaultPenaltyAmt;
	}
	public String getDefaultPenaltyAmt() {
		return defaultPenaltyAmt;
	}
	
	public void setContractPeriod(String contractPeriod) {
		this.contractPeriod = contractPeriod;
		// Passes the same string to the inherited setDuration, so setting the period here also
		// sets the duration.
		this.setDuration(contractPeriod);
	}
	public String getContractPeriod() {
		return contractPeriod;
	}
	
	public void setProdCd(String prodCd) {
		this.prodCd = prodCd;
	}
	public String getProdCd() {
		return prodCd;
	}
	

	
	public void setSerordnb(String serordnb) {
		this.serordnb = serordnb;
	}
	public String getSerordnb() {
		return serordnb;
	}
	
	
	
	public void setBossprdid(String bossprdid) {
		this.bossprdid = bossprdid;
	}
	public String getBossprdid() {
		return bossprdid;
	}
	
	
	
	public void setCommitEffEndDateDate(Date commitEffEndDateDate) {
		this.commitEffEndDateDate = commitEffEndDateDate;
	}
	public Date getCommitEffEndDateDate() {
		return commitEffEndDateDate;
	}
	
	public void setDisplaySeq(int displaySeq) {
		this.displaySeq = displaySeq;
	}
	public int getDisplaySeq() {
		return displaySeq;
	}
	
	
	public String getCampaignCd() {
		return campaignCd;
	}
	public void setCampaignCd(String campaignCd) {
		this.campaignCd = campaignCd;
	}
	
	
	public String getIsPCDPay() {
		return isPCDPay;
	}
	public void setIsPCDPay(String isPCDPay) {
		this.isPCDPay = isPCDPay;
	}

	
	public String getIsPCDEnt() {
		return isPCDEnt;
	}
	public void setIsPCDEnt(String isPCDEnt) {
		this.isPCDEnt = isPCDEnt;
	}

	public void setIncList(List<IncentiveDTO> incList) {
		IncList = incList;
	}
	public List<IncentiveDTO> getIncList() {
		return IncList;
	}
	/**
	 * The constant is on the left, so a null vasType returns false instead of throwing; matching
	 * is exact and case-sensitive.
	 */
	public boolean getIsNowTVCore(){
		if("NTV0".equals(vasType))
			return true;
		else
			return false;
	}

	public boolean getIsNowTVSD(){
		if("NTVSD".equals(vasType))
			return true;
		else
			return false;
	}

	public boolean getIsNowTVHD(){
		if("NTVHD".equals(vasType))
			return true;
		else
			return false;
	}

	public boolean getIsNowTVSHD(){
		if("NTVSHD".equals(vasType))
			return true;
		else
			return false;
	}
	
	/**
	 * Covers SD, HD, SHD and HD0 but not the core code, so vasType "NTV0" returns false.
	 */
	public boolean getIsNowTVConn(){
		if(getIsNowTVSD() || getIsNowTVHD() || getIsNowTVSHD() || getIsNowTVHD0())
			return true;
		else
			return false;
	}
	
	public void setPage(String page) {
		this.page = page;
	}
	public String getPage() {
		return page;
	}
	public void setParentProdid(String parentProdid) {
		this.parentProdid = parentProdid;
	}
	public String getParentProdid() {
		return parentProdid;
	}
	
	public boolean getIsNowTVHD0(){
		if("NTVHD0".equals(vasType))
			return true;
		else
			return false;
	}
	
	
	/**
	 * Counts the months left until the inherited end date, and a started month counts as a whole
	 * one. Example: now in month 3 on day 10, with the end in month 6 on day 15 of the next year,
	 * gives 12·1 + 3 = 15, plus 1 for the later day, so 16. With no end date it returns 0 and
	 * leaves the stored value unchanged.
	 */
	public int getRemainMonth(){
		int remainMonth = 0;
		  if(getTcEndDate() != null){

			 Calendar curDate = Calendar.getInstance();
			 Calendar eff_end = Calendar.getInstance();
			 eff_end.setTime(this.getTcEndDate());
			 
			 // Compares full instants including time of day, so an end date that has passed yields
			 // 0, and that 0 is still stored.
			 if(curDate.before(eff_end)){
				 int yDiff = eff_end.get(Calendar.YEAR) - curDate.get(Calendar.YEAR);
				 remainMonth = 12 * yDiff + (eff_end.get(Calendar.MONTH) - curDate.get(Calendar.MONTH));
				 // a started month counts as a whole one
				 if(eff_end.get(Calendar.DAY_OF_MONTH) > curDate.get(Calendar.DAY_OF_MONTH))
					 remainMonth += 1;				
			 }
			
			 // Side effect of a getter: each call refreshes the inherited remaining-month value
			 // from the current clock.
			 this.setTcRemainMth(remainMonth);			
		  }
		return remainMonth;
	}
	
	
	public boolean getIsWifi0Needed() {
		return isWifi0Needed;
	}
	public void setWifi0Needed(boolean isWifi0Needed) {
		this.isWifi0Needed = isWifi0Needed;
	}
	public void setSbOfferGroup(String sbOfferGroup) {
		this.sbOfferGroup = sbOfferGroup;
	}
	public String getSbOfferGroup() {
		return sbOfferGroup;
	}
	public void setMustKeepForNowRet(String mustKeepForNowRet) {
		this.mustKeepForNowRet = mustKeepForNowRet;
	}
	public String getMustKeepForNowRet() {
		return mustKeepForNowRet;
	}
	public void setCpqVasCd(String cpqVasCd) {
		this.cpqVasCd = cpqVasCd;
	}
	public String getCpqVasCd() {
		return cpqVasCd;
	}
	
	
	
	
}
