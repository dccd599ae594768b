/*
 * Response data for a door lock or unlock command, adding a Date start date and a status string to
 * NIFalBaseResponseData.
 */
package com.qualatra.vw.business.fal.doorlockunlock.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;
import java.util.Date;

public class NIDoorLockUnlockResponseData extends NIFalBaseResponseData {
	/**
	 * The Date object is stored and returned as is, so changing it after setStartDate changes this
	 * bean too.
	 */
	private Date startDate;
	private String status;

	public Date getStartDate() {
		return startDate;
	}

	public void setStartDate(Date startDate) {
		this.startDate = startDate;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
