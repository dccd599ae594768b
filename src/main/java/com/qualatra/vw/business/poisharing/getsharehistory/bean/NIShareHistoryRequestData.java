/*
 * Extends NIPageJsonBaseRequestData with a userId and a position given as lon and lat.
 */
package com.qualatra.vw.business.poisharing.getsharehistory.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIShareHistoryRequestData extends NIPageJsonBaseRequestData {
	private String userId;
	/**
	 * Coordinates are strings here, unlike the float pair in NIGetNearbyPoiRequestData, so no
	 * number format is checked.
	 */
	private String lon;
	private String lat;

	public String getUserId() {
		return userId;
	}

	public void setUserId(String userId) {
		this.userId = userId;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}
}
