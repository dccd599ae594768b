package com.qualatra.nimap.core;

/**
 * A point in the map's spherical Mercator projection, in metres: longitude holds the easting and
 * latitude the northing (see NIUtils.wgs84ToMercator).
 */
public class UTM {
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
