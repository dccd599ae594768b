package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

/**
 * Holds a parking-light value and its description as plain strings. Both stay null until set.
 */
public class NIParkingLights
{
	private String parkingLight;
	
	private String description;

	/**
	 * @return the parkingLight
	 */
	public String getParkingLight() {
		return parkingLight;
	}

	/**
	 * @param parkingLight the parkingLight to set
	 */
	public void setParkingLight(String parkingLight) {
		this.parkingLight = parkingLight;
	}

	/**
	 * @return the description
	 */
	public String getDescription() {
		return description;
	}

	/**
	 * @param description the description to set
	 */
	public void setDescription(String description) {
		this.description = description;
	}
	
}
