/*
 * Holds a create-and-share request: userId, a checkStatus string and the NINaviPoi to share.
 * setPoi stores the given object itself, so later changes the caller makes to it show in this
 * request.
 */
package com.qualatra.vw.business.poisharing.createandshare.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

public class NICreateAndShareRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String checkStatus;
	private NINaviPoi poi;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getCheckStatus() {
		return checkStatus;
	}

	public void setCheckStatus(String checkStatus) {
		this.checkStatus = checkStatus;
	}

	public NINaviPoi getPoi() {
		return poi;
	}

	public void setPoi(NINaviPoi poi) {
		this.poi = poi;
	}
}
