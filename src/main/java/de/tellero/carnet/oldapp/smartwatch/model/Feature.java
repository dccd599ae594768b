package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents information about a feature to be delivered to the wearable application
 */
public class Feature implements MessageData {

	/**
	 * Type of feature
	 */
	private FeatureType featureType;

	/**
	 * Is feature enabled
	 */
	private boolean isAvailable = false;

	/**
	 * Null when the two-argument constructor is used; putOpt then leaves the key out of toJson.
	 */
	private Boolean isSecurityLevelReached;

	/**
	 * Instantiates new Feature object
	 * 
	 * @param featureType
	 * @param isAvailable
	 */
	public Feature(FeatureType featureType, boolean isAvailable) {
		this.featureType = featureType;
		this.isAvailable = isAvailable;
	}
	
	/**
	 * Instantiates new Feature object
	 * 
	 * @param featureType
	 * @param isAvailable
	 * @param isSecurityLevelReached
	 */
	public Feature(FeatureType featureType, boolean isAvailable,
			boolean isSecurityLevelReached) {
		this.featureType = featureType;
		this.isAvailable = isAvailable;
		this.isSecurityLevelReached = isSecurityLevelReached;
	}

	public FeatureType getFeatureType() {
		return featureType;
	}

	public void setFeatureType(FeatureType featureType) {
		this.featureType = featureType;
	}

	public boolean isAvailable() {
		return isAvailable;
	}

	public void setIsAvailable(boolean isAvailable) {
		this.isAvailable = isAvailable;
	}

	@Override
	public MessageTypeEnum getType() {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject jsonObject = new JSONObject();
		// Put as the enum object; a null featureType leaves the key out.
		jsonObject.put("featureType", featureType);
		jsonObject.put("isAvailable", isAvailable);
		jsonObject.putOpt("isSecurityLevelReached", isSecurityLevelReached);
		return jsonObject;
	}
}
