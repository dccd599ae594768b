/*
 * Holds a favorite update request: userId, the NINaviPoi to update and a type string. The POI
 * object is stored as given, so changes made to it after setPoi show here.
 */
package com.qualatra.vw.business.poisharing.favoriteupdate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

public class NIFavoriteUpdateRequestData extends NIJsonBaseRequestData {
	private String userId;
	private NINaviPoi poi;
	private String type;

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

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
