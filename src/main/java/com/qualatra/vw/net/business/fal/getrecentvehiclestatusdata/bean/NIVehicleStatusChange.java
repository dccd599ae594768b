package com.qualatra.vw.net.business.fal.getrecentvehiclestatusdata.bean;

/**
 * All figures are held as the raw strings from the response, with no unit conversion or parsing
 * here. Callers that need numbers must parse them and handle null or non-numeric text.
 */
public class NIVehicleStatusChange
{
	private String overallMileage;
	private String serviceIntervalDays;
	private String serviceIntervalKilometer;
	private String stateOfChargeLevel;
	private String estimatedCruiseRange;
	private String fuelLevel;
	private String fuelCapacity;
	
	/**
	 * @return the overallMileage
	 */
	public String getOverallMileage() {
		return overallMileage;
	}
	/**
	 * @param overallMileage the overallMileage to set
	 */
	public void setOverallMileage(String overallMileage) {
		this.overallMileage = overallMileage;
	}
	/**
	 * @return the serviceIntervalDays
	 */
	public String getServiceIntervalDays() {
		return serviceIntervalDays;
	}
	/**
	 * @param serviceIntervalDays the serviceIntervalDays to set
	 */
	public void setServiceIntervalDays(String serviceIntervalDays) {
		this.serviceIntervalDays = serviceIntervalDays;
	}
	/**
	 * @return the serviceIntervalKilometer
	 */
	public String getServiceIntervalKilometer() {
		return serviceIntervalKilometer;
	}
	/**
	 * @param serviceIntervalKilometer the serviceIntervalKilometer to set
	 */
	public void setServiceIntervalKilometer(String serviceIntervalKilometer) {
		this.serviceIntervalKilometer = serviceIntervalKilometer;
	}
	/**
	 * @return the stateOfChargeLevel
	 */
	public String getStateOfChargeLevel() {
		return stateOfChargeLevel;
	}
	/**
	 * @param stateOfChargeLevel the stateOfChargeLevel to set
	 */
	public void setStateOfChargeLevel(String stateOfChargeLevel) {
		this.stateOfChargeLevel = stateOfChargeLevel;
	}
	/**
	 * @return the estimatedCruiseRange
	 */
	public String getEstimatedCruiseRange() {
		return estimatedCruiseRange;
	}
	/**
	 * @param estimatedCruiseRange the estimatedCruiseRange to set
	 */
	public void setEstimatedCruiseRange(String estimatedCruiseRange) {
		this.estimatedCruiseRange = estimatedCruiseRange;
	}
	/**
	 * @return the fuelLevel
	 */
	public String getFuelLevel() {
		return fuelLevel;
	}
	/**
	 * @param fuelLevel the fuelLevel to set
	 */
	public void setFuelLevel(String fuelLevel) {
		this.fuelLevel = fuelLevel;
	}
	/**
	 * @return the fuelCapacity
	 */
	public String getFuelCapacity() {
		return fuelCapacity;
	}
	/**
	 * @param fuelCapacity the fuelCapacity to set
	 */
	public void setFuelCapacity(String fuelCapacity) {
		this.fuelCapacity = fuelCapacity;
	}
	
	
}
