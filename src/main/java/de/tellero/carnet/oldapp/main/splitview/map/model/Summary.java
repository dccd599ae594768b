/*
 * Jackson-mapped figures of a route or leg. Unknown JSON properties are ignored. Any absent number
 * stays 0, so a missing length or time cannot be told apart from a real zero.
 */
package de.tellero.carnet.oldapp.main.splitview.map.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.util.Date;

/**
 * Length and duration of a route or leg.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Summary {

    /**
     * Whole meters: 12500 means 12.5 km.
     */
    private int lengthInMeters;
    /**
     * Whole seconds: 5400 means 90 minutes.
     */
    private int travelTimeInSeconds;
    private int trafficDelayInSeconds;
    /**
     * Stays null when the JSON has no such property; the same holds for arrivalTime.
     */
    private Date departureTime;
    private Date arrivalTime;

    public int getLengthInMeters() {
        return lengthInMeters;
    }

    public void setLengthInMeters(int lengthInMeters) {
        this.lengthInMeters = lengthInMeters;
    }

    public int getTravelTimeInSeconds() {
        return travelTimeInSeconds;
    }

    public void setTravelTimeInSeconds(int travelTimeInSeconds) {
        this.travelTimeInSeconds = travelTimeInSeconds;
    }

    public int getTrafficDelayInSeconds() {
        return trafficDelayInSeconds;
    }

    public void setTrafficDelayInSeconds(int trafficDelayInSeconds) {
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
}
