/*
 * Response data for a door lock and unlock status query, adding only a status string to
 * NIFalBaseResponseData.
 */
package com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

public class NIGetDoorLockUnlockStatusResponseData extends NIFalBaseResponseData {
	private String status;

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
