package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

import java.util.Date;
import java.util.List;

/**
 * Vehicle status snapshot. Every field stays null until a setter fills it, and this class fills
 * none itself.
 */
public class NIGetRecentVehicleStatusDataResponseData extends NIFalBaseResponseData
{
	/**
	 * Door and window states are lists here, unlike the single DoorState and WindowState read by
	 * the door-lock handler.
	 */
	private List<NIDoorState> doorStateList;
	private List<NIWindowState> windowStateList;
	private NIParkingLights parkingLights;
	private NITemperatureData temperatureData;
	private NIClampState clampState;
	private NIVehicleStatusChange vehicleStatusChange;
	private NIPlugConnectionState plugConnectionState;
	private Date statusReceived;
	private NIVehicleLocation vehicleLocation;
	/**
	 * The charging state is kept as a raw string, while the other states use wrapper types.
	 */
	private String chargingState;
	
	
	/**
	 * @return the doorStateList
	 */
	public List<NIDoorState> getDoorStateList() {
		// Returns the held list itself, not a copy, so changes by the caller show up in this
		// object.
		return doorStateList;
	}


	/**
	 * @param doorStateList the doorStateList to set
	 */
	public void setDoorStateList(List<NIDoorState> doorStateList) {
		this.doorStateList = doorStateList;
	}


	/**
	 * @return the windowStateList
	 */
	public List<NIWindowState> getWindowStateList() {
		return windowStateList;
	}


	/**
	 * @param windowStateList the windowStateList to set
	 */
	public void setWindowStateList(List<NIWindowState> windowStateList) {
		this.windowStateList = windowStateList;
	}


	/**
	 * @return the parkingLights
	 */
	public NIParkingLights getParkingLights() {
		return parkingLights;
	}


	/**
	 * @param parkingLights the parkingLights to set
	 */
	public void setParkingLights(NIParkingLights parkingLights) {
		this.parkingLights = parkingLights;
	}


	/**
	 * @return the temperatureData
	 */
	public NITemperatureData getTemperatureData() {
		return temperatureData;
	}


	/**
	 * @param temperatureData the temperatureData to set
	 */
	public void setTemperatureData(NITemperatureData temperatureData) {
		this.temperatureData = temperatureData;
	}


	/**
	 * @return the clampState
	 */
	public NIClampState getClampState() {
		return clampState;
	}


	/**
	 * @param clampState the clampState to set
	 */
	public void setClampState(NIClampState clampState) {
		this.clampState = clampState;
	}


	/**
	 * @return the vehicleStatusChange
	 */
	public NIVehicleStatusChange getVehicleStatusChange() {
		return vehicleStatusChange;
	}


	/**
	 * @param vehicleStatusChange the vehicleStatusChange to set
	 */
	public void setVehicleStatusChange(NIVehicleStatusChange vehicleStatusChange) {
		this.vehicleStatusChange = vehicleStatusChange;
	}


	/**
	 * @return the plugConnectionState
	 */
	public NIPlugConnectionState getPlugConnectionState() {
		return plugConnectionState;
	}


	/**
	 * @param plugConnectionState the plugConnectionState to set
	 */
	public void setPlugConnectionState(NIPlugConnectionState plugConnectionState) {
		this.plugConnectionState = plugConnectionState;
	}


	/**
	 * @return the statusReceived
	 */
	public Date getStatusReceived() {
		return statusReceived;
	}


	/**
	 * @param statusReceived the statusReceived to set
	 */
	public void setStatusReceived(Date statusReceived) {
		this.statusReceived = statusReceived;
	}


	/**
	 * @return the vehicleLocation
	 */
	public NIVehicleLocation getVehicleLocation() {
		return vehicleLocation;
	}


	/**
	 * @param vehicleLocation the vehicleLocation to set
	 */
	public void setVehicleLocation(NIVehicleLocation vehicleLocation) {
		this.vehicleLocation = vehicleLocation;
	}


	/**
	 * @return the chargingState
	 */
	public String getChargingState() {
		return chargingState;
	}


	/**
	 * @param chargingState the chargingState to set
	 */
	public void setChargingState(String chargingState) {
		this.chargingState = chargingState;
	}
	
}
