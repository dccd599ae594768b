/*
 * Request for the address at a latitude and longitude, with an output language, all as text, on
 * top of NIXmlBaseRequest.
 */
package com.qualatra.vw.business.reverseaddress.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;

public class NIReverseAddressRequest extends NIXmlBaseRequest {
	private String lat;
	private String lon;
	private String outlang;

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getOutlang() {
		return outlang;
	}

	public void setOutlang(String outlang) {
		this.outlang = outlang;
	}
}
