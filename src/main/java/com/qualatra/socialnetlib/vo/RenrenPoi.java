/*
 * Plain holder of a Renren place that is handed to RenrenSocialHelper.addPoi; each getter and
 * setter pair stores its value as given and checks nothing.
 */
package com.qualatra.socialnetlib.vo;

/**
 * A place to share on Renren: its own id, name, address and position.
 */
public class RenrenPoi {
	private String poiId;
	private String name;
	private String address;
	/**
	 * Longitude and latitude are strings, so any parsing or format check is left to whoever fills
	 * or reads them.
	 */
	private String longitude;
	private String latitude;

	public String getPoiId() {
		return poiId;
	}

	public void setPoiId(String poiId) {
		this.poiId = poiId;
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
