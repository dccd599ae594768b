/*
 * Plain holder for one trip report: a timestamp plus ten string fields for mileage, distance,
 * speed, travel time, consumption figures, a statistics id and recuperation. It has no superclass
 * and no logic. Every measure is kept as an unparsed string, so its units and number format are
 * whatever the producer wrote.
 */
package com.qualatra.vw.business.fal.getlasttripreport.bean;

import java.util.Date;

public class NIGetLastTripReportData {
	/**
	 * The only typed field; the Date reference is stored without copying.
	 */
	private Date dataTime;
	/**
	 * startMileage, endMileage and distance are separate strings; nothing derives one from the
	 * others, so they can disagree.
	 */
	private String startMileage;
	private String endMileage;
	private String distance;
	private String averageSpeed;
	private String travelTime;
	/**
	 * The abbreviated field names are also the accessor names, so renaming a field renames its
	 * getter and setter for every caller.
	 */
	private String avgElecEngnCnsmptn;
	private String avgFuelConsumption;
	private String auxConsumerCnsmptn;
	private String vehicleStatisticsId;
	private String avgRecuperation;

	public Date getDataTime() {
		return dataTime;
	}

	public void setDataTime(Date dataTime) {
		this.dataTime = dataTime;
	}

	public String getStartMileage() {
		return startMileage;
	}

	public void setStartMileage(String startMileage) {
		this.startMileage = startMileage;
	}

	public String getEndMileage() {
		return endMileage;
	}

	public void setEndMileage(String endMileage) {
		this.endMileage = endMileage;
	}

	public String getDistance() {
		return distance;
	}

	public void setDistance(String distance) {
		this.distance = distance;
	}

	public String getAverageSpeed() {
		return averageSpeed;
	}

	public void setAverageSpeed(String averageSpeed) {
		this.averageSpeed = averageSpeed;
	}

	public String getTravelTime() {
		return travelTime;
	}

	public void setTravelTime(String travelTime) {
		this.travelTime = travelTime;
	}

	public String getAvgElecEngnCnsmptn() {
		return avgElecEngnCnsmptn;
	}

	public void setAvgElecEngnCnsmptn(String avgElecEngnCnsmptn) {
		this.avgElecEngnCnsmptn = avgElecEngnCnsmptn;
	}

	public String getAvgFuelConsumption() {
		return avgFuelConsumption;
	}

	public void setAvgFuelConsumption(String avgFuelConsumption) {
		this.avgFuelConsumption = avgFuelConsumption;
	}

	public String getAuxConsumerCnsmptn() {
		return auxConsumerCnsmptn;
	}

	public void setAuxConsumerCnsmptn(String auxConsumerCnsmptn) {
		this.auxConsumerCnsmptn = auxConsumerCnsmptn;
	}

	public String getVehicleStatisticsId() {
		return vehicleStatisticsId;
	}

	public void setVehicleStatisticsId(String vehicleStatisticsId) {
		this.vehicleStatisticsId = vehicleStatisticsId;
	}

	public String getAvgRecuperation() {
		return avgRecuperation;
	}

	public void setAvgRecuperation(String avgRecuperation) {
		this.avgRecuperation = avgRecuperation;
	}
}
