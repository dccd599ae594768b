package com.qualatra.socialnetlib.vo;

/**
 * A place to add to Sina Weibo's POIs: name, address, city, category and position; srcid says
 * which source it comes from, given to the API as text.
 */
public class SinaPoi {
	private int srcid;
	private String name;
	private String address;
	private String cityName;
	private String category;
	private String longitude;
	private String latitude;

	public String getSrcid() {
		return String.valueOf(srcid);
	}

	public void setSrcid(int srcid) {
		this.srcid = srcid;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getCityName() {
		return cityName;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public String getCategory() {
		return category;
	}

	public void setCategory(String category) {
		this.category = category;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}
}
