/*
 * Extends NIPageJsonBaseRequestData with a lon and lat position held as floats.
 */
package com.qualatra.vw.business.poisharing.nearbypoi.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIGetNearbyPoiRequestData extends NIPageJsonBaseRequestData {
	/**
	 * Both floats start at 0.0, so a position that is never set reads as 0.0, 0.0.
	 */
	private float lon;
	private float lat;

	public float getLon() {
		return lon;
	}

	public void setLon(float lon) {
		this.lon = lon;
	}

	public float getLat() {
		return lat;
	}

	public void setLat(float lat) {
		this.lat = lat;
	}
}
