/*
 * Plain holder for the vehicle status parsed from the reply: door and window state, parking
 * lights, temperatures, clamp and plug state, mileage and fuel details, location, and the time the
 * status was received. The protocol handler fills it through these setters and attaches it to the
 * response. Fields whose elements were absent from the reply stay null. No setter validates or
 * copies its argument, so the nested objects are shared with whoever passed them in.
 */
package com.qualatra.vw.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIDoorState;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NITemperatureData;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleLocation;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIVehicleStatusChange;
import com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean.NIWindowState;

import java.util.Date;

public class NIGetRecentDoorLockUnlockStatusResponseData extends
		NIFalBaseResponseData {

	/**
	 * Holds a single door state object and a single window state object, not lists of them.
	 */
	private NIDoorState doorState;
	private NIWindowState windowState;
	/**
	 * parkingLights, clampState and plugConnectionState keep the raw text of their reply elements
	 * rather than enum values.
	 */
	private String parkingLights;
	private NITemperatureData temperatureData;
	private String clampState;
	private String plugConnectionState;
	private NIVehicleStatusChange vehicleStatusChange;
	private NIVehicleLocation vehicleLocation;
	/**
	 * Kept as a Date, unlike the other scalar fields, which are plain text.
	 */
	private Date statusReceived;

	public NIDoorState getDoorState() {
		return doorState;
	}

	public void setDoorState(NIDoorState doorState) {
		this.doorState = doorState;
	}

	public NIWindowState getWindowState() {
		return windowState;
	}

	public void setWindowState(NIWindowState windowState) {
		this.windowState = windowState;
	}

	public String getParkingLights() {
		return parkingLights;
	}

	public void setParkingLights(String parkingLights) {
		this.parkingLights = parkingLights;
	}

	public NITemperatureData getTemperatureData() {
		return temperatureData;
	}

	public void setTemperatureData(NITemperatureData temperatureData) {
		this.temperatureData = temperatureData;
	}

	public String getClampState() {
		return clampState;
	}

	public void setClampState(String clampState) {
		this.clampState = clampState;
	}

	public String getPlugConnectionState() {
		return plugConnectionState;
	}

	public void setPlugConnectionState(String plugConnectionState) {
		this.plugConnectionState = plugConnectionState;
	}

	public NIVehicleStatusChange getVehicleStatusChange() {
		return vehicleStatusChange;
	}

	public void setVehicleStatusChange(
			NIVehicleStatusChange vehicleStatusChange) {
		this.vehicleStatusChange = vehicleStatusChange;
	}

	public NIVehicleLocation getVehicleLocation() {
		return vehicleLocation;
	}

	public void setVehicleLocation(NIVehicleLocation vehicleLocation) {
		this.vehicleLocation = vehicleLocation;
	}

	public Date getStatusReceived() {
		return statusReceived;
	}

	public void setStatusReceived(Date statusReceived) {
		this.statusReceived = statusReceived;
	}
}
