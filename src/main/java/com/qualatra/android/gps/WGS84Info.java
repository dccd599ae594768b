package com.qualatra.android.gps;

/**
 * A WGS-84 coordinate in degrees, read and written as fields or through the accessors.
 */
public class WGS84Info {
	public double longitude;
	public double latitude;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}
}
