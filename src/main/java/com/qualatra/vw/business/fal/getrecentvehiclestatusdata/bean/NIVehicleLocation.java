/*
 * Holds a vehicle position as six strings: altitude, course, latitude, longitude and two precision
 * values. Coordinates are kept as text, so no range checks or numeric parsing happen here; callers
 * parse them when they need numbers.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public class NIVehicleLocation {
	private String altitude;
	private String course;
	private String latitude;
	private String longitude;
	/**
	 * precisionInMeters and precisionTrueness are independent strings; nothing ties them together.
	 */
	private String precisionInMeters;
	private String precisionTrueness;

	public String getAltitude() {
		return altitude;
	}

	public void setAltitude(String altitude) {
		this.altitude = altitude;
	}

	public String getCourse() {
		return course;
	}

	public void setCourse(String course) {
		this.course = course;
	}

	public String getLatitude() {
		return latitude;
	}

	public void setLatitude(String latitude) {
		this.latitude = latitude;
	}

	public String getLongitude() {
		return longitude;
	}

	public void setLongitude(String longitude) {
		this.longitude = longitude;
	}

	public String getPrecisionInMeters() {
		return precisionInMeters;
	}

	public void setPrecisionInMeters(String precisionInMeters) {
		this.precisionInMeters = precisionInMeters;
	}

	public String getPrecisionTrueness() {
		return precisionTrueness;
	}

	public void setPrecisionTrueness(String precisionTrueness) {
		this.precisionTrueness = precisionTrueness;
	}
}
