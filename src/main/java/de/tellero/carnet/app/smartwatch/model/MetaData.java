/*
 * Holds the selected vehicle's identity, S-PIN flag and feature list. toJson turns them into one
 * JSON object whose features entry is an array built from each Feature's own toJson.
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The selected vehicle as the watch shows it: VIN, name, model, S-PIN state and the features it offers.
 */
public class MetaData implements MessageData {

    private String vin;
    private String alias;
    private String vehicleModel;
    private boolean securityPinDefined;
    /**
     * Starts as an empty list so toJson can loop without a null check; an untouched MetaData gives
     * "features": [].
     */
    private List<Feature> features = new ArrayList<>();

    public String getVin() {
        return vin;
    }

    public void setVin(String vin) {
        this.vin = vin;
    }

    public String getAlias() {
        return alias;
    }

    public void setAlias(String alias) {
        this.alias = alias;
    }

    public String getVehicleModel() {
        return vehicleModel;
    }

    public void setVehicleModel(String vehicleModel) {
        this.vehicleModel = vehicleModel;
    }

    public boolean isSecurityPinDefined() {
        return securityPinDefined;
    }

    public void setSecurityPinDefined(boolean securityPinDefined) {
        this.securityPinDefined = securityPinDefined;
    }

    public List<Feature> getFeatures() {
        return features;
    }

    /**
     * Keeps the caller's list itself, so later changes to that list show up in the next toJson.
     * Passing null makes toJson throw NullPointerException.
     */
    public void setFeatures(List<Feature> features) {
        this.features = features;
    }

    @Override
    public MessageTypeEnum getType() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // Missing strings go in as JSONObject.NULL, because org.json drops a key put with null.
        jo.put("vin", vin != null ? vin : JSONObject.NULL);
        jo.put("alias", alias != null ? alias : JSONObject.NULL);
        jo.put("vehicleModel", vehicleModel != null ? vehicleModel : JSONObject.NULL);
        // Always written, and false when never set.
        jo.put("securityPinDefined", securityPinDefined);
        org.json.JSONArray featuresArray = new org.json.JSONArray();
        // Entries keep list order and duplicates; a null entry throws NullPointerException here.
        for (Feature entry : features) {
            featuresArray.put(entry.toJson());
        }
        jo.put("features", featuresArray);
        return jo;
    }
}
