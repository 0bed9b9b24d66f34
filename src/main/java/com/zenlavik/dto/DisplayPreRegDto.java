/*
 * Carries one pre-registration record for display: identifiers, type, customer name, mobile
 * number, ONU status and remarks, and address parts. The date is stored as a Date but read back
 * only as formatted text, while every other property is returned as stored.
 */
package com.zenlavik.dto;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * All fields are public, so code can read or write them directly, including the raw preRegDate,
 * without going through the accessors.
 */
public class DisplayPreRegDto {
	 public String preRegId;
	 public Date preRegDate;
	 public String preRegType;
	 public String custName;
	 public String fsa; 
	 public String mobNum; 
	 public String onuStatus; 
	 public String onuRemarks; 
	 public String floor;
	 public String flat;
	 public String sbAddress;
	 public String addr;
	
	 
	public String getPreRegId() {
		return preRegId;
	}
	public void setPreRegId(String preRegId) {
		this.preRegId = preRegId;
	}

	public String getPreRegType() {
		return preRegType;
	}
	public void setPreRegType(String preRegType) {
		this.preRegType = preRegType;
	}
	public String getCustName() {
		return custName;
	}
	public void setCustName(String custName) {
		this.custName = custName;
	}
	public String getFsa() {
		return fsa;
	}
	public void setFsa(String fsa) {
		this.fsa = fsa;
	}
	public String getMobNum() {
		return mobNum;
	}
	public void setMobNum(String mobNum) {
		this.mobNum = mobNum;
	}
	public String getOnuStatus() {
		return onuStatus;
	}
	public void setOnuStatus(String onuStatus) {
		this.onuStatus = onuStatus;
	}
	public String getOnuRemarks() {
		return onuRemarks;
	}
	public void setOnuRemarks(String onuRemarks) {
		this.onuRemarks = onuRemarks;
	}
	
	/**
	 * Formats month first, so day 5 of month 3 becomes 03/05 followed by the four-digit year. A
	 * new formatter per call means no SimpleDateFormat instance is shared between threads. A null
	 * preRegDate makes format throw, so the date must be set before this is read.
	 */
	public String getPreRegDate() {
		DateFormat df = new SimpleDateFormat("MM/dd/yyyy"); 
		String reportDate = df.format(preRegDate);
		return reportDate;
	}
	public void setPreRegDate(Date preRegDate) {
		this.preRegDate = preRegDate;
	}
	public String getFlat() {
		return flat;
	}
	public void setFlat(String flat) {
		this.flat = flat;
	}
	public String getFloor() {
		return floor;
	}
	public void setFloor(String floor) {
		this.floor = floor;
	}
	public String getAddr() {
		return addr;
	}
	public void setAddr(String addr) {
		this.addr = addr;
	}
	public String getSbAddress() {
		return sbAddress;
	}
	public void setSbAddress(String sbAddress) {
		this.sbAddress = sbAddress;
	}
	
	
}
