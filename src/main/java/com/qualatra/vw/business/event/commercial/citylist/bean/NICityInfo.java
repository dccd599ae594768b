/*
 * Describes a city by code, name and an initial string. It has no base type and no behavior beyond
 * its accessors; every field is null until set.
 */
package com.qualatra.vw.business.event.commercial.citylist.bean;

public class NICityInfo {
	private String cityCode;
	private String cityName;
	private String initial;

	public String getCityCode() {
		return cityCode;
	}

	public void setCityCode(String cityCode) {
		this.cityCode = cityCode;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getInitial() {
		return initial;
	}

	public void setInitial(String initial) {
		this.initial = initial;
	}
}
