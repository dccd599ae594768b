package com.qualatra.vw.business.reverseaddress.bean;

/**
 * A road near a location, with its name and distance as text.
 */
public class NIRoad {
	private String name;
	private String distance;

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
}
