/*
 * Plain holder for a searched POI's region as six strings, each null until its setter runs;
 * NISearchPoi keeps one of these per POI.
 */
package com.qualatra.vw.business.poisearch.bean;

/**
 * Administrative region of a searched POI.
 */
public class NIAdminregion {
	/**
	 * name goes with code, proadcode with proadname, and citycode with cityname, but each field is
	 * set on its own, so nothing keeps a code and its name consistent.
	 */
	private String name;
	private String code;
	private String proadcode;
	private String proadname;
	private String citycode;
	private String cityname;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public String getProadcode() {
		return proadcode;
	}

	public void setProadcode(String proadcode) {
		this.proadcode = proadcode;
	}

	public String getProadname() {
		return proadname;
	}

	public void setProadname(String proadname) {
		this.proadname = proadname;
	}

	public String getCitycode() {
		return citycode;
	}

	public void setCitycode(String citycode) {
		this.citycode = citycode;
	}

	public String getCityname() {
		return cityname;
	}

	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
}
