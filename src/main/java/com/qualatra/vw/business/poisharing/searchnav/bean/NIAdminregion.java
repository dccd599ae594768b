/*
 * Holds a region's codes and names as plain strings, filled from a key-value data object.
 * fillOpenUIPData is the only way the code shown sets all six fields at once.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;

import org.json.JSONException;

public class NIAdminregion {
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
	 * Copies only the keys that are present, so fields whose keys are absent keep their earlier
	 * values, and repeated calls merge rather than reset. A JSONException from getString, for
	 * example on a value that cannot be read as a string, stops the copy partway and leaves the
	 * earlier fields already set.
	 */
	public void fillOpenUIPData(NIOpenUIPData uipData) throws JSONException {
		if (uipData.has("proadcode")) {
			setProadcode(uipData.getString("proadcode"));
		}
		if (uipData.has("proadname")) {
			setProadname(uipData.getString("proadname"));
		}
		if (uipData.has("citycode")) {
			setCitycode(uipData.getString("citycode"));
		}
		if (uipData.has("cityname")) {
			setCityname(uipData.getString("cityname"));
		}
		
		if (uipData.has("code")) {
			setCode(uipData.getString("code"));
		}
		if (uipData.has("name")) {
			setName(uipData.getString("name"));
		}
		
	}
}
