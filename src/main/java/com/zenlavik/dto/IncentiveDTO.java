/*
 * Serializable bean describing one incentive by id, code, description and effective start and end
 * dates, each a String with a plain getter and setter.
 */
package com.zenlavik.dto;

import java.io.Serializable;

public class IncentiveDTO implements Serializable {
	private static final long serialVersionUID = 1929300190090753726L;
        private String incId;
	private String incCd;
        private String incDesc;
        /**
         * The effective dates are plain text; nothing parses them or checks that the start comes
         * before the end.
         */
        private String incEffStartDate;
        private String incEffEndDate;


	public String getIncId() {
		return incId;
	}

	public void setIncId(String incId) {
		this.incId = incId;
	}

	public String getIncCd() {
		return incCd;
	}

	public void setIncCd(String incCd) {
		this.incCd = incCd;
	}

	public String getIncDesc() {
		return incDesc;
	}

	public void setIncDesc(String incDesc) {
		this.incDesc = incDesc;
	}

	public String getIncEffStartDate() {
		return incEffStartDate;
	}

	public void setIncEffStartDate(String incEffStartDate) {
		this.incEffStartDate = incEffStartDate;
	}

	public String getIncEffEndDate() {
		return incEffEndDate;
	}

	public void setIncEffEndDate(String incEffEndDate) {
		this.incEffEndDate = incEffEndDate;
	}


}
