/*
 * Holds the dealer search criteria: a point given as lon and lat strings with an int radius, a
 * province and a city, and a keyword, plus the paging data of its base type. Unset strings stay
 * null and an unset radius is 0.
 */
package com.qualatra.vw.business.dealersearch.search.bean;

import com.qualatra.vw.business.base.bean.NIPageJsonBaseRequestData;

public class NIDealerSearchRequestData extends NIPageJsonBaseRequestData {
	private String lon;
	private String lat;
	private int radius;
	private String province;
	private String city;
	private String keyword;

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

	public int getRadius() {
		return radius;
	}

	public void setRadius(int radius) {
		this.radius = radius;
	}

	public String getProvince() {
		return province;
	}

	public void setProvince(String province) {
		this.province = province;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getKeyword() {
		return keyword;
	}

	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
}
