/*
 * Conversions between WGS84 degrees and spherical Mercator meters, a fixed-point degree format,
 * great-circle distance in meters, and a point-in-rect test.
 */
package com.qualatra.nimap.core;

public class NIUtils {
	/**
	 * 墨卡托转经纬度
	 * 
	 * @param utm
	 * @return
	 */
	public static WGS84 mercatorToWgs84(UTM utm) {
		WGS84 wgs84 = new WGS84();

		// 20037508.34 is half the Mercator world width in meters, so x = 20037508.34 maps to 180
		// degrees.
		double x = utm.getLongitude();
		double y = utm.getLatitude();

		// 东经0度
		x = x / 20037508.34 * 180;// (整个地图宽度，除以经度可以得出每一个经度单位，仅仅在这里适用)
		// 纬度
		y = y / 20037508.34 * 180;
		// Inverse of the Mercator latitude formula; y = 0 gives 0 degrees, and a large y
		// approaches 90 but never reaches it.
		y = 180 / Math.PI * (2 * Math.atan(Math.exp(y * Math.PI / 180)) - Math.PI / 2);

		wgs84.setLongitude(x);
		wgs84.setLatitude(y);

		return wgs84;
	}

	/**
	 * 经纬度转墨卡托
	 * 
	 * @param wgs84
	 * @return
	 */
	public static UTM wgs84ToMercator(WGS84 wgs84) {
		UTM utm = new UTM();

		// A null input returns the UTM as its constructor leaves it.
		if (wgs84 != null && utm != null) {
			utm.setLongitude(wgs84.getLongitude() * 20037508.34 / 180);
			// Computes ln(tan(45° + lat/2)) expressed in degrees; the next line scales it like the
			// longitude.
			utm.setLatitude(Math.log(Math.tan((90 + wgs84.getLatitude()) * Math.PI / 360)) / (Math.PI / 180));
			utm.setLatitude(utm.getLatitude() * 20037508.34 / 180);
		}

		return utm;
	}

	/**
	 * 毫秒等0.00001度
	 * 
	 * @param msec
	 * @return
	 */
	public static double toDegree(long msec) {
		// One unit is 0.00001 degree, so 11640000 gives 116.4.
		return msec / 100000.0;
	}

	/* 度等毫秒秒 */
	public static long toMsec(double degree) {
		// The cast truncates toward zero, so 0.000019 degree gives 1, not 2.
		return (long) (degree * 100000);
	}

	/**
	 * 获取距离 返回单位为米
	 * 
	 * @param wgs1
	 * @param wgs2
	 * @return
	 */
	public static double getDistace(WGS84 wgs1, WGS84 wgs2) {

		double dAllDistance = 0;
		double latA = wgs1.getLatitude();
		double lonA = wgs1.getLongitude();
		double latB = wgs2.getLatitude();
		double lonB = wgs2.getLongitude();

		// format to radian by add PI/2 also TO radian by x PI/180
		double MLongitude = lonA * (Math.PI / 180);
		double M_latitude = latA * (Math.PI / 180);
		double NLongitude = lonB * (Math.PI / 180);
		// Uses the spherical law of cosines on colatitudes with the mean radius in km times 1000,
		// so the result is in meters; the cosine is clamped to [-1, 1] because rounding can push
		// it just outside that range, and acos would then return NaN.
		double N_latitude = latB * (Math.PI / 180);
		// distance = arc * r (度数单位为radian)
		double R = 6371.004;
		// 因为是按照椭圆计算，为避免麻烦，消除可能的误差，按照统一的数值计算：平均半径
		dAllDistance = R * 1000 * Math.acos(Math.min(1.0, Math.max(-1.0, Math.cos((Math.PI / 2 - M_latitude)) * Math.cos(Math.PI / 2 - N_latitude)
				+ Math.sin((Math.PI / 2 - M_latitude)) * Math.sin(Math.PI / 2 - N_latitude)
				* Math.cos(MLongitude - NLongitude))));

		return dAllDistance;

	}

	/*
	 * 是否包含点
	 */
	public static boolean rectContainsPoint(CGRect rect, Point point) {
		// Null arguments give false; the tests are strict, so a point on an edge is outside: a
		// 10x10 rect at (0, 0) contains neither (10, 5) nor (0, 5).
		if (rect == null || point == null) {
			return false;
		}

		if (point.x > rect.origin.x && point.x < rect.origin.x + rect.size.width) {
			if (point.y > rect.origin.y && point.y < rect.origin.y + rect.size.height) {
				return true;
			}
		}

		return false;
	}
}
