/*
 * Carries a fuel level for a watch message and writes it as a single-key JSON object.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Fuel level in percent; Integer.MAX_VALUE (the default) means unknown.
 */
public class FuelStatus implements MessageData {

    private int fuelLevel = Integer.MAX_VALUE;

    public int getFuelLevel() {
        return fuelLevel;
    }

    public void setFuelLevel(int fuelLevel) {
        this.fuelLevel = fuelLevel;
    }

    @Override
    public MessageTypeEnum getType() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // Written as is, so an unset level appears as 2147483647 instead of being left out.
        jo.put("fuelLevel", fuelLevel);
        return jo;
    }
}
