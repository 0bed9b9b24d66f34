/*
 * Carries a serializable response made of status and reference fields, a po list of poObj campaign
 * entries, and selling segments. Each poObj entry holds its own packObj and tpObj lists. Three
 * getters compute their values instead of returning what was stored: getHasCampaignStarted3Months
 * checks the po list against a cut-off 90 days before now. poObj.getIsSelectableCampaign checks
 * four flags and then the pack list, and poObj.getCmtEndDateStr formats cmtEndDate. Each of these
 * getters overwrites its field, so the raw fields and lists must be filled before they are read,
 * and a value given to the matching setter is lost on the next get.
 */
package com.zenlavik.dto;

import java.io.Serializable;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;

/**
 * Flags are held as strings and compared against "Y"; elapsedTime and the reference numbers are
 * stored as given, with no checks.
 */
public class SophieInfoWithTopup implements Serializable{
	/**
	 * A fixed value keeps serialized forms of this class compatible as long as its fields stay
	 * compatible; getSerialversionuid exposes it.
	 */
	private static final long serialVersionUID = -1571275537778871892L;
	private String fsa;
	private boolean success;
	private String responseCode;
	private String callerReferenceNo;
	private String serverReferenceNo;
	private long elapsedTime;
	/**
	 * Computed and overwritten by its getter, so a stored value lasts only until the next call to
	 * getHasCampaignStarted3Months.
	 */
	private String hasCampaignStarted3Months;
	/**
	 * Each entry's campStartDt is read as epoch milliseconds by getHasCampaignStarted3Months,
	 * which treats a null list like an empty one.
	 */
	private List<poObj> po;
	private List<String> sellingSegment;

	
	
	
	public String getFsa() {
		return fsa;
	}



	public void setFsa(String fsa) {
		this.fsa = fsa;
	}



	public List<poObj> getPo() {
		return po;
	}



	public void setPo(List<poObj> po) {
		this.po = po;
	}



	public boolean isSuccess() {
		return success;
	}



	public void setSuccess(boolean success) {
		this.success = success;
	}



	public String getResponseCode() {
		return responseCode;
	}



	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}



	public String getCallerReferenceNo() {
		return callerReferenceNo;
	}



	public void setCallerReferenceNo(String callerReferenceNo) {
		this.callerReferenceNo = callerReferenceNo;
	}



	public String getServerReferenceNo() {
		return serverReferenceNo;
	}



	public void setServerReferenceNo(String serverReferenceNo) {
		this.serverReferenceNo = serverReferenceNo;
	}



	public long getElapsedTime() {
		return elapsedTime;
	}



	public void setElapsedTime(long elapsedTime) {
		this.elapsedTime = elapsedTime;
	}


	
	/**
	 * Returns "Y" if any po entry started at or before the instant 90 days before now, else "N".
	 * It also returns "N" when po is null or empty. The result is written to the field, replacing
	 * any set value.
	 */
	public String getHasCampaignStarted3Months() {
		hasCampaignStarted3Months = "N";
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MMM-dd");
		Date today = new Date();
		Calendar cal = new GregorianCalendar();
		cal.setTime(today);	
		// Subtracts 90 days rather than three calendar months, so month lengths do not matter: a
		// campaign started 100 days ago gives "Y", while one started 30 days ago leaves "N".
		cal.add(Calendar.DAY_OF_MONTH, -90);
		Date threeMonthsAgo = cal.getTime();
		
		if(po != null){
			for(int i = 0; i < po.size(); i++){
				// campStartDt is treated as milliseconds since the epoch; an unset value of 0 maps
				// to the epoch itself, which falls before the cut-off and yields "Y".
				Date effDate = new Date(po.get(i).getCampStartDt());
				// Writes each entry's code and start to standard output rather than a logger.
				System.out.println(po.get(i).campaignCode  + " getCampStartDt:"+  effDate);
				// compareTo >= 0 means the start is on or before the cut-off; the loop stops at
				// the first match because one is enough.
				if (threeMonthsAgo.compareTo(effDate) >= 0){
					System.out.println("hasCampaignStarted3Months = Y");
					hasCampaignStarted3Months = "Y";
					break;
				}
			}
		}
		return hasCampaignStarted3Months;
	}



	public void setHasCampaignStarted3Months(String hasCampaignStarted3Months) {
		this.hasCampaignStarted3Months = hasCampaignStarted3Months;
	}

	
	
	



	public static long getSerialversionuid() {
		return serialVersionUID;
	}



	public void setSellingSegment(List<String> sellingSegment) {
		this.sellingSegment = sellingSegment;
	}



	public List<String> getSellingSegment() {
		return sellingSegment;
	}



	/**
	 * Campaign entry; the outer class and getIsSelectableCampaign read private fields of the
	 * nested types directly, which Java allows within one top-level class.
	 */
	public static class poObj implements Serializable{
		private String isSelectableCampaign;
		private String isPCDPayBundle;
		private String isPCDHardBundle;
		private String campaignCode;
		private String campaignEngDesc;
		private String campaignChiDesc;
		private double discPrice;
		private double orgiPrice;
		private String freeMths;
		/**
		 * Epoch milliseconds, compared against the 90-day cut-off by the outer getter.
		 */
		private long campStartDt;
		/**
		 * Epoch milliseconds; a value of 0 or below means no end date for getCmtEndDateStr.
		 */
		private long cmtEndDate;
		
		/**
		 * Overwritten on every getCmtEndDateStr call.
		 */
		private String cmtEndDateStr;
		private List<packObj> pack;
		private List<tpObj> tp;
		private long effDate;
		private String isSeasonal;
		private String campType;
		private double effPriceAcom;
		private double effPriceWcom;
		private String isFTG;
		private String isByPassCamp;
		private String retentionPeriod;
		private String commitmentEnded;
		
		
		
		public String getIsByPassCamp() {
			return isByPassCamp;
		}



		public void setIsByPassCamp(String isByPassCamp) {
			this.isByPassCamp = isByPassCamp;
		}



		public String getIsFTG() {
			return isFTG;
		}



		public void setIsFTG(String isFTG) {
			this.isFTG = isFTG;
		}



		public double getEffPriceAcom() {
			return effPriceAcom;
		}



		public void setEffPriceAcom(double effPriceAcom) {
			this.effPriceAcom = effPriceAcom;
		}



		public double getEffPriceWcom() {
			return effPriceWcom;
		}



		public void setEffPriceWcom(double effPriceWcom) {
			this.effPriceWcom = effPriceWcom;
		}



		public String getCampType() {
			return campType;
		}



		public void setCampType(String campType) {
			this.campType = campType;
		}



		/**
		 * Formats cmtEndDate as year, abbreviated month name and day, using the default locale and
		 * time zone. Zero or a negative value yields an empty string. The result replaces the
		 * field, so a value set through setCmtEndDateStr is never returned.
		 */
		public String getCmtEndDateStr() {
			if(cmtEndDate > 0){
			
				Date date = new Date(cmtEndDate);
				Format format = new SimpleDateFormat("yyyy-MMM-dd");
				cmtEndDateStr =  format.format(date);
			}else {
				cmtEndDateStr = "";
			}
			return cmtEndDateStr;
		}



		public void setCmtEndDateStr(String cmtEndDateStr) {
			this.cmtEndDateStr = cmtEndDateStr;
		}



		public long getEffDate() {
			return effDate;
		}



		public void setEffDate(long effDate) {
			this.effDate = effDate;
		}



		public String getCampaignCode() {
			return campaignCode;
		}
		public void setCampaignCode(String campaignCode) {
			this.campaignCode = campaignCode;
		}
		public String getCampaignEngDesc() {
			return campaignEngDesc;
		}
		public void setCampaignEngDesc(String campaignEngDesc) {
			this.campaignEngDesc = campaignEngDesc;
		}
		public String getCampaignChiDesc() {
			return campaignChiDesc;
		}
		public void setCampaignChiDesc(String campaignChiDesc) {
			this.campaignChiDesc = campaignChiDesc;
		}
		public double getDiscPrice() {
			return discPrice;
		}
		public void setDiscPrice(double discPrice) {
			this.discPrice = discPrice;
		}
		public double getOrgiPrice() {
			return orgiPrice;
		}
		public void setOrgiPrice(double orgiPrice) {
			this.orgiPrice = orgiPrice;
		}
		public String getFreeMths() {
			return freeMths;
		}
		public void setFreeMths(String freeMths) {
			this.freeMths = freeMths;
		}
		public long getCampStartDt() {
			return campStartDt;
		}
		public void setCampStartDt(long campStartDt) {
			this.campStartDt = campStartDt;
		}
		public long getCmtEndDate() {
			return cmtEndDate;
		}
		public void setCmtEndDate(long cmtEndDate) {
			this.cmtEndDate = cmtEndDate;
		}
		public List<packObj> getPack() {
			return pack;
		}
		public void setPack(List<packObj> pack) {
			this.pack = pack;
		}
		public List<tpObj> getTp() {
			return tp;
		}
		public void setTp(List<tpObj> tp) {
			this.tp = tp;
		}
		
		public String getIsSeasonal() {
			return isSeasonal;
		}



		public void setIsSeasonal(String isSeasonal) {
			this.isSeasonal = isSeasonal;
		}



		/**
		 * Its isSpBonus and isStarter flags decide, through getIsSelectableCampaign, whether the
		 * enclosing campaign can be selected.
		 */
		public static class packObj implements Serializable{
			private String packCode;
			private String packEngDesc;
			private String packChiDesc;
			private String isAdult;
			private String isStarter;
			private String isSpBonus;
			private String cpqPackCode;
			
			
			public String getPackCode() {
				return packCode;
			}
			public void setPackCode(String packCode) {
				this.packCode = packCode;
			}
			public String getPackEngDesc() {
				return packEngDesc;
			}
			public void setPackEngDesc(String packEngDesc) {
				this.packEngDesc = packEngDesc;
			}
			public String getPackChiDesc() {
				return packChiDesc;
			}
			public void setPackChiDesc(String packChiDesc) {
				this.packChiDesc = packChiDesc;
			}
			public String getIsAdult() {
				return isAdult;
			}
			public void setIsAdult(String isAdult) {
				this.isAdult = isAdult;
			}
			public String getIsStarter() {
				return isStarter;
			}
			public void setIsStarter(String isStarter) {
				this.isStarter = isStarter;
			}
			public String getIsSpBonus() {
				return isSpBonus;
			}
			public void setIsSpBonus(String isSpBonus) {
				this.isSpBonus = isSpBonus;
			}
			public void setCpqPackCode(String cpqPackCode) {
				this.cpqPackCode = cpqPackCode;
			}
			public String getCpqPackCode() {
				return cpqPackCode;
			}
			
		}
		/**
		 * Holds only a top-up code string.
		 */
		public static class tpObj implements Serializable{
			private String topupCode;

			public String getTopupCode() {
				return topupCode;
			}

			public void setTopupCode(String topupCode) {
				this.topupCode = topupCode;
			}
			
		}



		public String getIsPCDPayBundle() {
			return isPCDPayBundle;
		}



		public void setIsPCDPayBundle(String isPCDPayBundle) {
			this.isPCDPayBundle = isPCDPayBundle;
		}



		public String getIsPCDHardBundle() {
			return isPCDHardBundle;
		}



		public void setIsPCDHardBundle(String isPCDHardBundle) {
			this.isPCDHardBundle = isPCDHardBundle;
		}



		/**
		 * Starts from "Y" and switches to "N" on the first disqualifying flag. The result is
		 * stored in the field, so setIsSelectableCampaign has no lasting effect.
		 */
		public String getIsSelectableCampaign() {
			
			isSelectableCampaign = "Y";
			
			// isPCDHardBundle must be non-null, else equals throws NullPointerException.
			// isPCDPayBundle must also be non-null whenever isPCDHardBundle is not "Y". isSeasonal
			// and isByPassCamp are compared from the literal side, so null counts as not "Y".
			if (isPCDHardBundle.equals("Y") || isPCDPayBundle.equals("Y")|| "Y".equals(this.isSeasonal) || "Y".equals(this.isByPassCamp)){
				isSelectableCampaign = "N";
			}
			else{
				
				// Reached only when none of the four flags is "Y". pack must then be non-null, and
				// each entry checked must have a non-null isSpBonus; isStarter is read only when
				// isSpBonus is not "Y". An empty pack list leaves "Y".
				for (int i = 0; i < pack.size(); i++) {	
					if (pack.get(i).isSpBonus.equals("Y") || pack.get(i).isStarter.equals("Y")){
						isSelectableCampaign = "N";
						break;
					}
				}
						
			}
			
			return isSelectableCampaign;
			
		}



		public void setIsSelectableCampaign(String isSelectableCampaign) {
			this.isSelectableCampaign = isSelectableCampaign;
		}



		public void setCommitmentEnded(String commitmentEnded) {
			this.commitmentEnded = commitmentEnded;
		}



		public String getCommitmentEnded() {
			return commitmentEnded;
		}



		public void setRetentionPeriod(String retentionPeriod) {
			this.retentionPeriod = retentionPeriod;
		}



		public String getRetentionPeriod() {
			return retentionPeriod;
		}
		
		
	}
}
