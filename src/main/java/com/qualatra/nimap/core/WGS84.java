package com.qualatra.nimap.core;

/**
 * A WGS84 coordinate in degrees. Constructors take the longitude first; text that is no number
 * gives 0.
 */
public class WGS84 {
	public double longitude;
	public double latitude;

	public WGS84() {
	}

	public WGS84(double longitude, double latitude) {
		this.longitude = longitude;
		this.latitude = latitude;
	}

	public WGS84(String longitude, String latitude) {
		this(toDouble(longitude), toDouble(latitude));
	}

	private static double toDouble(String value) {
		try {
			// Trims first, so " 116.4 " parses as 116.4; null gives 0 without parsing.
			return value == null ? 0 : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			// Text such as "abc" gives 0, the same as a real zero coordinate.
			return 0;
		}
	}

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
