/*
 * Temperature and distance units, defaulting to Celsius and kilometres and written to JSON by enum
 * name.
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * units (for distance and temperature)
 */
public class Units implements MessageData {
    /**
     * the used temperature unit
     */
    private TemperatureUnit temperatureUnit = TemperatureUnit.CELSIUS;

    /**
     * the used distance unit
     */
    private DistanceUnit distanceUnit = DistanceUnit.KM;

    public TemperatureUnit getTemperatureUnit() {
        return temperatureUnit;
    }

    public void setTemperatureUnit(TemperatureUnit temperatureUnit) {
        this.temperatureUnit = temperatureUnit;
    }

    public DistanceUnit getDistanceUnit() {
        return distanceUnit;
    }

    public void setDistanceUnit(DistanceUnit distanceUnit) {
        this.distanceUnit = distanceUnit;
    }

    /**IgnoreSerialize*/
    @Override
    public MessageTypeEnum getType() {
        // Has no message type of its own; Status nests it under "units".
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // The defaults give {"temperatureUnit":"CELSIUS","distanceUnit":"KM"}. A null unit is
        // written as JSON null rather than dropped.
        if(temperatureUnit != null)
            jo.put("temperatureUnit", temperatureUnit.toString());
        else
            jo.put("temperatureUnit", JSONObject.NULL);

        if(distanceUnit != null)
            jo.put("distanceUnit", distanceUnit.toString());
        else
            jo.put("distanceUnit", JSONObject.NULL);

        return jo;
    }
}
