/*
 * Response bean that adds one free-text status string, null until set, to NIFalBaseResponseData.
 */
package com.qualatra.vw.net.business.fal.gethonkandflashstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIGetHonkAndFlashStatusResponseData extends NIFalBaseResponseData {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
