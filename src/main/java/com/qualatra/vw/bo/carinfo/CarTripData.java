/*
 * Holds the figures of one trip as plain fields with getters and setters, with no checks or
 * conversions. Its fields parallel the measurement columns of DBTripDataInfo under different
 * names, without the account and user ids. Float fields start at 0, strings at null and tripType
 * at 0 until set.
 */
package com.qualatra.vw.bo.carinfo;

public class CarTripData {

	/**
	 * The date and time stay a string; nothing here parses or validates it.
	 */
	private String dateTime;
	private float startMileage;
	private float endMileage;
	private float distance;
	private float averageSpeed;
	private float travelTime;
	private float avgFuelConsumption;
	private float AvgElecEngnCnsmptn;
	private float AvgRecuperation;
	private float auxConsumerCnsmptn;
	private float totalConsumption;
	private String vehicleStatisticsId;
	
	private int tripType;
	
	public String getDateTime() {
		return dateTime;
	}
	public void setDateTime(String dateTime) {
		this.dateTime = dateTime;
	}
	public float getStartMileage() {
		return startMileage;
	}
	public void setStartMileage(float startMileage) {
		this.startMileage = startMileage;
	}
	public float getEndMileage() {
		return endMileage;
	}
	public void setEndMileage(float endMileage) {
		this.endMileage = endMileage;
	}
	public float getAverageSpeed() {
		return averageSpeed;
	}
	public void setAverageSpeed(float averageSpeed) {
		this.averageSpeed = averageSpeed;
	}
	public float getTravelTime() {
		return travelTime;
	}
	public void setTravelTime(float travelTime) {
		this.travelTime = travelTime;
	}
	public float getAvgFuelConsumption() {
		return avgFuelConsumption;
	}
	public void setAvgFuelConsumption(float avgFuelConsumption) {
		this.avgFuelConsumption = avgFuelConsumption;
	}
	public float getAvgElecEngnCnsmptn() {
		return AvgElecEngnCnsmptn;
	}
	/**
	 * The field name starts with a capital letter, so it differs from the parameter by case and
	 * needs no this prefix; the same holds for AvgRecuperation.
	 */
	public void setAvgElecEngnCnsmptn(float avgElecEngnCnsmptn) {
		AvgElecEngnCnsmptn = avgElecEngnCnsmptn;
	}
	public float getAvgRecuperation() {
		return AvgRecuperation;
	}
	public void setAvgRecuperation(float avgRecuperation) {
		AvgRecuperation = avgRecuperation;
	}
	public float getAuxConsumerCnsmptn() {
		return auxConsumerCnsmptn;
	}
	public void setAuxConsumerCnsmptn(float auxConsumerCnsmptn) {
		this.auxConsumerCnsmptn = auxConsumerCnsmptn;
	}
	public String getVehicleStatisticsId() {
		return vehicleStatisticsId;
	}
	public void setVehicleStatisticsId(String vehicleStatisticsId) {
		this.vehicleStatisticsId = vehicleStatisticsId;
	}
	public float getDistance() {
		return distance;
	}
	public void setDistance(float distance) {
		this.distance = distance;
	}
	public float getTotalConsumption() {
		return totalConsumption;
	}
	public void setTotalConsumption(float totalConsumption) {
		this.totalConsumption = totalConsumption;
	}
	public int getTripType() {
		return tripType;
	}
	public void setTripType(int tripType) {
		this.tripType = tripType;
	}
}
