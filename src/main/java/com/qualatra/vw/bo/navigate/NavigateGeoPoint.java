package com.qualatra.vw.bo.navigate;

/**
 * A position given as longitude and latitude text, and the compass direction between two of
 * them.
 */
public class NavigateGeoPoint {
	private final double longitude;
	private final double latitude;

	public NavigateGeoPoint(String longitude, String latitude) {
		this.longitude = toDouble(longitude);
		this.latitude = toDouble(latitude);
	}

	private static double toDouble(String value) {
		try {
			return value == null ? 0 : Double.parseDouble(value.trim());
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * Initial bearing from base to target in degrees, clockwise from north, 0 (inclusive) to 360
	 * (exclusive): a target due east gives 90.
	 */
	public static double getAngle(NavigateGeoPoint base, NavigateGeoPoint target) {
		double lat1 = Math.toRadians(base.latitude);
		double lat2 = Math.toRadians(target.latitude);
		double dLng = Math.toRadians(target.longitude - base.longitude);
		double y = Math.sin(dLng) * Math.cos(lat2);
		double x = Math.cos(lat1) * Math.sin(lat2) - Math.sin(lat1) * Math.cos(lat2) * Math.cos(dLng);
		double angle = Math.toDegrees(Math.atan2(y, x));
		return (angle + 360) % 360;
	}
}
