/*
 * Holds six string fields, each read by fillOpenUIPData from the NIOpenUIPData key spelled like
 * the field or assigned through the plain getters and setters.
 */
package com.qualatra.vw.net.business.poisharing.searchnav.bean;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;

import org.json.JSONException;

public class  NIAdminregion{
	private String proadcode;
	private String proadname;
	private String citycode;
	private String cityname;
	private String code;
	private String name;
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
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}

	/**
	 * Copies only the keys present in params, so a field whose key is missing keeps its previous
	 * value when an instance is refilled. A JSONException from getString passes to the caller, and
	 * a null params throws a NullPointerException.
	 */
	public  void fillOpenUIPData(NIOpenUIPData params)throws JSONException {
		if (params.has("proadcode")) {
			this.proadcode = params.getString("proadcode");
		}
		if (params.has("proadname")) {
			this.proadname = params.getString("proadname");
		}
		if (params.has("citycode")) {
			this.citycode = params.getString("citycode");
		}
		if (params.has("cityname")) {
			this.cityname = params.getString("cityname");
		}
		if (params.has("code")) {
			this.code = params.getString("code");
		}
		if (params.has("name")) {
			this.name = params.getString("name");
		}
	}
}
