/*
 * Plain holder of a Kaixin place that is handed to KaixinSocialHelper.addPoi; each setter stores
 * its value as given with no checks, and longitude and latitude are kept as text rather than
 * numbers.
 */
package com.qualatra.socialnetlib.vo;

/**
 * A place to share on Kaixin: its name, address and position.
 */
public class KaixinPoi {
	private String locName;
	private String addr;
	private String lon;
	private String lat;

	public String getLocName() {
		return locName;
	}

	public void setLocName(String locName) {
		this.locName = locName;
	}

	public String getAddr() {
		return addr;
	}

	public void setAddr(String addr) {
		this.addr = addr;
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
