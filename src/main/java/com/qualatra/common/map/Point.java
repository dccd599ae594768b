package com.qualatra.common.map;

/**
 * A map point: longitude and latitude as text, heading, and the POI details the map page reports
 * for a tapped point.
 */
public class Point {
	public String poiWebId;
	public String lng;
	public String lat;
	public String name;
	public String addr;
	public String description;
	private float dir;

	public Point() {
	}

	public Point(String lng, String lat) {
		this.lng = lng;
		this.lat = lat;
	}

	public String getLng() {
		return lng;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public float getDir() {
		return dir;
	}

	public void setDir(float dir) {
		this.dir = dir;
	}
}
