/*
 * Request payload adding two strings, userId and poiId, to NIJsonBaseRequestData; both stay null
 * until set and are not validated.
 */
package com.qualatra.vw.business.poisharing.getpoi.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIGetPoiRequestData extends NIJsonBaseRequestData {
	private String userId;
	private String poiId;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
	}
}
