package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A feature such as remote lock
 */
public class Feature implements MessageData {

    private FeatureType featureType;
    private boolean isAvailable = false;
    /**
     * Boxed so it can be absent. The two-argument constructor leaves it null, and toJson then
     * leaves the key out.
     */
    private Boolean isSecurityLevelReached;

    /**
     * A feature such as remote lock
     * @param featureType the type of the feature (e.g. remote_lock)
     * @param isAvailable is it supported for the connected vehicle
     */
    public Feature(FeatureType featureType, boolean isAvailable) {
        this.featureType = featureType;
        this.isAvailable = isAvailable;
    }

    /**
     * A feature such as remote lock
     * @param featureType the type of the feature (e.g. remote_lock)
     * @param isAvailable is it supported for the connected vehicle
     * @param isSecurityLevelReached if the required security level is reached
     */
    public Feature(FeatureType featureType, boolean isAvailable, boolean isSecurityLevelReached) {
        this.featureType = featureType;
        this.isAvailable = isAvailable;
        this.isSecurityLevelReached = isSecurityLevelReached;
    }

    /**
     * gets the feature type
     * @return the feature type
     */
    public FeatureType getFeatureType() {
        return featureType;
    }

    /**
     * sets the feature type
     * @param featureType the feature type
     */
    public void setFeatureType(FeatureType featureType) {
        this.featureType = featureType;
    }

    /**
     * is the feature available for the connected vehicle
     * @return <code>true</code> if the feature is supported for the connected vehicle
     */
    public boolean isAvailable() {
        return isAvailable;
    }

    /**
     * set availability status of connected vehicle
     * @param isAvailable <code>true</code> if the feature is supported for the connected vehicle
     */
    public void setIsAvailable(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }

    /**@IgnoreSerialize*/
    @Override
    public MessageTypeEnum getType()
    {
        // Not a message by itself. A Message built from it gets a null type, written as -1.
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject jsonObject = new JSONObject();

        // The enum is written by its name. A null type stores nothing, so the key is left out.
        jsonObject.put("featureType", featureType);
        jsonObject.put("isAvailable", isAvailable);
        // putOpt skips null, so the key appears only when the three-argument constructor was used.
        jsonObject.putOpt("isSecurityLevelReached", isSecurityLevelReached);

        return jsonObject;
    }
}
