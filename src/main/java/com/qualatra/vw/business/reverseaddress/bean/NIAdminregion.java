package com.qualatra.vw.business.reverseaddress.bean;

/**
 * Administrative region of a location, as code and name pairs for province, city and district.
 */
public class NIAdminregion {
	/**
	 * Codes and names are kept as text exactly as set; nothing here checks that a code matches its
	 * name.
	 */
	private String provcode;
	private String provname;
	private String citycode;
	private String cityname;
	private String distcode;
	private String distname;

	public String getProvcode() {
		return provcode;
	}

	public void setProvcode(String provcode) {
		this.provcode = provcode;
	}

	public String getProvname() {
		return provname;
	}

	public void setProvname(String provname) {
		this.provname = provname;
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

	public String getDistcode() {
		return distcode;
	}

	public void setDistcode(String distcode) {
		this.distcode = distcode;
	}

	public String getDistname() {
		return distname;
	}

	public void setDistname(String distname) {
		this.distname = distname;
	}
}
