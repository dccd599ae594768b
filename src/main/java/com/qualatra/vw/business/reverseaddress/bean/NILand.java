/*
 * A landmark near a location: its name, distance, coordinates and direction.
 */
package com.qualatra.vw.business.reverseaddress.bean;

public class NILand {
	private String name;
	private String distance;
	/**
	 * Coordinates and distance are text as received; nothing here parses them.
	 */
	private String lon;
	private String lat;
	private String direction;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getLon() {
		return lon;
	}

	public void setLon(String lon) {
		this.lon = lon;
	}

	public String getLat() {
		return lat;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public String getDirection() {
		return direction;
	}

	public void setDirection(String direction) {
		this.direction = direction;
	}
}
