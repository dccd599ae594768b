/*
 * Groups range, fuel, mileage, service interval and charge level readings, each kept as an
 * unparsed string with a plain getter and setter.
 */
package com.qualatra.vw.business.fal.getrecentvehiclestatusdata.bean;

/**
 * vehicle status information
 */
public class NIVehicleStatusChange {
	/**
	 * Estimated cruise range
	 */
	private String estimatedCruiseRange;
	/**
	 * Fuel level
	 */
	private String fuelLevel;
	/**
	 * Fuel tank capacity
	 */
	private String fuelCapacity;
	/**
	 * Mileage
	 */
	private String overallMileage;
	/**
	 * Service interval days
	 */
	private String serviceIntervalDays;
	/**
	 * Service interval km
	 */
	private String serviceIntervalKilometer;
	/**
	 * State of charge level
	 */
	private String stateOfChargeLevel;
	/**
	 * Returns the text exactly as set, with no number parsing or unit conversion, so callers must
	 * parse it themselves and handle null when it is unset.
	 */
	public String getOverallMileage() {
		return overallMileage;
	}
	public void setOverallMileage(String overallMileage) {
		this.overallMileage = overallMileage;
	}
	/**
	 * Service days and service kilometres are held in two strings that are set independently, so
	 * one may be set while the other stays null.
	 */
	public String getServiceIntervalDays() {
		return serviceIntervalDays;
	}
	public void setServiceIntervalDays(String serviceIntervalDays) {
		this.serviceIntervalDays = serviceIntervalDays;
	}
	public String getServiceIntervalKilometer() {
		return serviceIntervalKilometer;
	}
	public void setServiceIntervalKilometer(String serviceIntervalKilometer) {
		this.serviceIntervalKilometer = serviceIntervalKilometer;
	}
	public String getStateOfChargeLevel() {
		return stateOfChargeLevel;
	}
	public void setStateOfChargeLevel(String stateOfChargeLevel) {
		this.stateOfChargeLevel = stateOfChargeLevel;
	}
	public String getEstimatedCruiseRange() {
		return estimatedCruiseRange;
	}
	public void setEstimatedCruiseRange(String estimatedCruiseRange) {
		this.estimatedCruiseRange = estimatedCruiseRange;
	}
	/**
	 * Fuel level and tank capacity are separate strings with no check between them, so a level
	 * greater than the capacity is stored as given.
	 */
	public String getFuelLevel() {
		return fuelLevel;
	}
	public void setFuelLevel(String fuelLevel) {
		this.fuelLevel = fuelLevel;
	}
	public String getFuelCapacity() {
		return fuelCapacity;
	}
	public void setFuelCapacity(String fuelCapacity) {
		this.fuelCapacity = fuelCapacity;
	}

}
