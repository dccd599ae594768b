/*
 * Holds plain values with getters and setters and no checks. Unset numbers read as 0 and unset
 * times as null, so a zero length or travel time can also mean the value was never set.
 */
package de.tellero.carnet.app.main.splitview.map.model;

import java.util.Date;

/**
 * Length, travel time and delay of a route or of one leg of it.
 */
public class Summary {

    private long lengthInMeters;
    private long travelTimeInSeconds;
    private long trafficDelayInSeconds;
    private Date departureTime;
    private Date arrivalTime;

    public long getLengthInMeters() {
        return lengthInMeters;
    }

    public void setLengthInMeters(long lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    public long getTravelTimeInSeconds() {
        return travelTimeInSeconds;
    }

    public void setTravelTimeInSeconds(long travelTimeInSeconds) {
        this.travelTimeInSeconds = travelTimeInSeconds;
    }

    public long getTrafficDelayInSeconds() {
        return trafficDelayInSeconds;
    }

    public void setTrafficDelayInSeconds(long trafficDelayInSeconds) {
        this.trafficDelayInSeconds = trafficDelayInSeconds;
    }

    public Date getDepartureTime() {
        return departureTime;
    }

    public void setDepartureTime(Date departureTime) {
        this.departureTime = departureTime;
    }

    public Date getArrivalTime() {
        return arrivalTime;
    }

    public void setArrivalTime(Date arrivalTime) {
        this.arrivalTime = arrivalTime;
    }

    @Override
    public String toString() {
        // Departure and arrival times are left out, so two summaries that differ only in those
        // times print the same text.
        return "Summary{lengthInMeters=" + lengthInMeters + ", travelTimeInSeconds=" + travelTimeInSeconds
                + ", trafficDelayInSeconds=" + trafficDelayInSeconds + '}';
    }
}
