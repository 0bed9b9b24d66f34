/*
 * Returns the result of a club member lookup by identity document: a return code and message
 * beside the member's id, tier, status, point balance and a list of PointQuarter entries. Every
 * scalar value, dates and the balance included, is kept as a String with no parsing or validation.
 */
package com.zenlavik.dto;

import java.util.List;

public class GetClubMemberIdByDocDTO {
	
	/**
	 * Nothing in this class ties the member fields to the return code; both are set independently.
	 */
	private String rtnCode;
	private String rtnMsg;
	
	private String memberId;
	private String phantom;
	private String tier;
	private String tierStartDate;
	private String idDocType;
	/**
	 * Stored as supplied; this class applies no masking of its own.
	 */
	private String maskedIdDocNum;
	/**
	 * Held as text, so callers must parse it before doing arithmetic on the balance.
	 */
	private String currentPointBal;
	private String status;
	private String statusDesc;
	private String tierEndDate;
	private List<PointQuarter> listOfPointQuarter;
	
	public String getRtnCode() {
		return rtnCode;
	}
	public void setRtnCode(String rtnCode) {
		this.rtnCode = rtnCode;
	}
	public String getRtnMsg() {
		return rtnMsg;
	}
	public void setRtnMsg(String rtnMsg) {
		this.rtnMsg = rtnMsg;
	}
	public String getMemberId() {
		return memberId;
	}
	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}
	public String getPhantom() {
		return phantom;
	}
	public void setPhantom(String phantom) {
		this.phantom = phantom;
	}
	public String getTier() {
		return tier;
	}
	public void setTier(String tier) {
		this.tier = tier;
	}
	public String getTierStartDate() {
		return tierStartDate;
	}
	public void setTierStartDate(String tierStartDate) {
		this.tierStartDate = tierStartDate;
	}
	public String getIdDocType() {
		return idDocType;
	}
	public void setIdDocType(String idDocType) {
		this.idDocType = idDocType;
	}
	public String getMaskedIdDocNum() {
		return maskedIdDocNum;
	}
	public void setMaskedIdDocNum(String maskedIdDocNum) {
		this.maskedIdDocNum = maskedIdDocNum;
	}
	public String getCurrentPointBal() {
		return currentPointBal;
	}
	public void setCurrentPointBal(String currentPointBal) {
		this.currentPointBal = currentPointBal;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public String getStatusDesc() {
		return statusDesc;
	}
	public void setStatusDesc(String statusDesc) {
		this.statusDesc = statusDesc;
	}
	public String getTierEndDate() {
		return tierEndDate;
	}
	public void setTierEndDate(String tierEndDate) {
		this.tierEndDate = tierEndDate;
	}
	public List<PointQuarter> getListOfPointQuarter() {
		return listOfPointQuarter;
	}
	/**
	 * The list reference is stored and returned as is, so later changes to the caller's list show
	 * through the getter; it stays null until set.
	 */
	public void setListOfPointQuarter(List<PointQuarter> listOfPointQuarter) {
		this.listOfPointQuarter = listOfPointQuarter;
	}

}
