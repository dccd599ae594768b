/*
 * Plain data holder for one location fix: latitude and longitude as doubles, accuracy, speed and
 * direction as floats, and an int locationType whose four named values, 0 to 3, are defined here.
 */
package com.qualatra.vw.common;

public class NILocationInfo {

	public static final int BAIDU_GPS_LOCATION = 0;
	public static final int BAIDU_NETWOKR_LOCATION = 1;
	public static final int GPS_LOCATION = 2;
	public static final int NETWORK_LOCATION = 3;
	
	public double lat;
	public double lon;
	
	public float accuary;
	public float speed;
	public float dir;
	
	public int locationType;
}
