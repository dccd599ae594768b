/*
 * Holds the parking light state and a description as two free-text strings with plain accessors;
 * nothing limits their values, and unset fields are null.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

public class NIParkingLights {
	private String parkingLight;
	private String description;
	public String getParkingLight() {
		return parkingLight;
	}
	public void setParkingLight(String parkingLight) {
		this.parkingLight = parkingLight;
	}
	public String getDescription() {
		return description;
	}
	public void setDescription(String description) {
		this.description = description;
	}
}
