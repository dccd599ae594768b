/*
 * Response data for a honk and flash status query with an open connection, adding a status string
 * and a status description to NIFalBaseResponseData.
 */
package com.qualatra.vw.business.fal.gethonkflashstatuswithopenconnection.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIGetHonkFlashStatusWithOpenConnectionResponseData extends NIFalBaseResponseData {
	private String status;
	/**
	 * Set independently of status; nothing here keeps the two consistent.
	 */
	private String statusDescription;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getStatusDescription() {
		return statusDescription;
	}

	public void setStatusDescription(String statusDescription) {
		this.statusDescription = statusDescription;
	}
}
