/*
 * Response data for a DUL status query with an open connection, adding only a status string to
 * NIFalBaseResponseData.
 */
package com.qualatra.vw.business.fal.getdulstatuswithopenconnection.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIGetDULStatusWithOpenConnectionResponseData extends NIFalBaseResponseData {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
