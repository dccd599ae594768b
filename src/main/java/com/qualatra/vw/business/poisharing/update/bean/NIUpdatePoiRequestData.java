/*
 * Request payload adding a checkStatus string, a userId and one NINaviPoi to
 * NIJsonBaseRequestData, with no checks on any of them.
 */
package com.qualatra.vw.business.poisharing.update.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

public class NIUpdatePoiRequestData extends NIJsonBaseRequestData {
	/**
	 * checkStatus is a String, so any value, null included, is stored as given.
	 */
	private String checkStatus;
	private String userId;
	private NINaviPoi poi;

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}
}
