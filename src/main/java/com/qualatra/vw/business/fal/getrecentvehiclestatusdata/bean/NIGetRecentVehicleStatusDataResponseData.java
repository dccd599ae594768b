/*
 * Collects one vehicle status result: door and window state lists, parking lights, temperatures,
 * clamp, charging plug, general status values, location, the time the status was received and a
 * charging state string. Each part is a separate bean or value held by reference. Every field
 * stays null until it is set, and this class does no parsing or validation.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponseData;

import java.util.Date;
import java.util.List;

public class NIGetRecentVehicleStatusDataResponseData extends NIFalBaseResponseData {
	/**
	 * The setter keeps the caller's list reference, so later changes to that list show through the
	 * getter.
	 */
	private List<NIDoorState> doorStateList;
	private List<NIWindowState> windowStateList;

	private NIParkingLights parkingLights;

	private NITemperatureData temperatureData;

	private NIClampState clampState;

	private NIPlugConnectionState plugConnectionState;

	private NIVehicleStatusChange vehicleStatusChange;

	private NIVehicleLocation    vehicleLocation;

	/**
	 * A mutable Date kept by reference, so changing the object passed to the setter also changes
	 * this value.
	 */
	private Date statusReceived;

	/**
	 * Plain text, unlike the charging plug details, which are grouped in NIPlugConnectionState.
	 */
	private String chargingState;

	public List<NIDoorState> getDoorStateList() {
		return doorStateList;
	}

	public void setDoorStateList(List<NIDoorState> doorStateList) {
		this.doorStateList = doorStateList;
	}

	public List<NIWindowState> getWindowStateList() {
		return windowStateList;
	}

	public void setWindowStateList(List<NIWindowState> windowStateList) {
		this.windowStateList = windowStateList;
	}

	public NIParkingLights getParkingLights() {
		return parkingLights;
	}

	public void setParkingLights(NIParkingLights parkingLights) {
		this.parkingLights = parkingLights;
	}

	public NITemperatureData getTemperatureData() {
		return temperatureData;
	}

	public void setTemperatureData(NITemperatureData temperatureData) {
		this.temperatureData = temperatureData;
	}

	public NIClampState getClampState() {
		return clampState;
	}

	public void setClampState(NIClampState clampState) {
		this.clampState = clampState;
	}

	public NIPlugConnectionState getPlugConnectionState() {
		return plugConnectionState;
	}

	public void setPlugConnectionState(NIPlugConnectionState plugConnectionState) {
		this.plugConnectionState = plugConnectionState;
	}

	public NIVehicleStatusChange getVehicleStatusChange() {
		return vehicleStatusChange;
	}

	public void setVehicleStatusChange(NIVehicleStatusChange vehicleStatusChange) {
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

	public String getChargingState() {
		return chargingState;
	}

	public void setChargingState(String chargingState) {
		this.chargingState = chargingState;
	}
}
