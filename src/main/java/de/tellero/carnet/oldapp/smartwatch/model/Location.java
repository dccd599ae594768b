/*
 * Carries a latitude and longitude pair for a watch message and writes both as JSON numbers.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A position for the watch, in degrees.
 */
public class Location implements MessageData {

    /**
     * Both stay 0.0 until set, and toJson writes them anyway, so an unset location reads as 0,0.
     */
    private double latitude;
    private double longitude;

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public MessageTypeEnum getType() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        jo.put("latitude", latitude);
        jo.put("longitude", longitude);
        return jo;
    }
}
