/*
 * Response data for a honk and flash status query, adding only a status string to
 * NIFalBaseResponseData.
 */
package com.qualatra.vw.business.fal.gethonkandflashstatus.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIGetHonkAndFlashStatusResponseData extends NIFalBaseResponseData {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
