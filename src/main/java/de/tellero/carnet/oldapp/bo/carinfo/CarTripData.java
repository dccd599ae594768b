/*
 * Holds the values of one trip record in mutable fields with plain getters and setters. The class
 * does no validation or conversion, and no value is computed from another.
 */
package de.tellero.carnet.oldapp.bo.carinfo;

public class CarTripData {
    /**
     * Kept as a string exactly as set. This class does not parse it or check its format.
     */
    private String dateTime;
    private float startMileage;
    private float endMileage;
    /**
     * No constants for trip types are defined here, so any int is accepted, and an unset field
     * reads 0.
     */
    private int tripType;
    private float averageSpeed;
    private float travelTime;
    private float avgFuelConsumption;
    private float avgElecEngnCnsmptn;
    private float avgRecuperation;
    private float auxConsumerCnsmptn;
    private String vehicleStatisticsId;
    /**
     * Stored independently of startMileage and endMileage, so it is not recomputed as their
     * difference and may differ from it.
     */
    private float distance;
    /**
     * An independent value like the averages above. It is not derived from distance or from any of
     * the consumption fields.
     */
    private float totalConsumption;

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
        return avgElecEngnCnsmptn;
    }

    public void setAvgElecEngnCnsmptn(float avgElecEngnCnsmptn) {
        this.avgElecEngnCnsmptn = avgElecEngnCnsmptn;
    }

    public float getAvgRecuperation() {
        return avgRecuperation;
    }

    public void setAvgRecuperation(float avgRecuperation) {
        this.avgRecuperation = avgRecuperation;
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
