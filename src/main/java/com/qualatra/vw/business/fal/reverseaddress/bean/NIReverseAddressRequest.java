/*
 * Reverse-address request built on NIXmlBaseRequest, carrying lon, lat, detail, output and userid
 * as strings.
 */
package com.qualatra.vw.business.fal.reverseaddress.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseRequest;

public class NIReverseAddressRequest extends NIXmlBaseRequest {
	/**
	 * lon and lat are separate strings with no validation or formatting here; an unset one stays
	 * null.
	 */
	private String lon;
	private String lat;
	private String detail;
	private String output;
	private String userid;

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

	public String getDetail() {
		return detail;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getOutput() {
		return output;
	}

	public void setOutput(String output) {
		this.output = output;
	}

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}
}
