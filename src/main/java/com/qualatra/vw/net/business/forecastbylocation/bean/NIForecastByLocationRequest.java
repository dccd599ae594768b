package com.qualatra.vw.net.business.forecastbylocation.bean;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseRequest;

/**
 * Holds the inputs of a forecast request for one location: a user id, a language, and a longitude
 * and latitude stored as Strings without parsing or range checks.
 */
public class NIForecastByLocationRequest extends NIXmlBaseRequest {
	private String userid;
	private String language;
	private String lon;
	private String lat;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

	public String getLanguage() {
		return language;
	}

	public void setLanguage(String language) {
		this.language = language;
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
