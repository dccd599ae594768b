/*
 * Collects the vehicle's identity, a PIN flag and a feature list, then writes them into one JSON
 * object whose nested features array is built from each Feature's own toJson.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The vehicle part of a watch status message: which vehicle it is and which functions the watch
 * may offer for it.
 */
public class MetaData implements MessageData {

	private String vin;
	private String alias;
	private String vehicleModel;
	private boolean securityPinDefined;
	/**
	 * Callers fill this list through getFeatures, which returns the field itself and not a copy.
	 * The field is never replaced.
	 */
	private final List<Feature> features = new ArrayList<>();

	public void setVin(String vin) {
		this.vin = vin;
	}

	public void setAlias(String alias) {
		this.alias = alias;
	}

	public void setVehicleModel(String vehicleModel) {
		this.vehicleModel = vehicleModel;
	}

	public void setSecurityPinDefined(boolean securityPinDefined) {
		this.securityPinDefined = securityPinDefined;
	}

	public List<Feature> getFeatures() {
		return features;
	}

	@Override
	public MessageTypeEnum getType() {
		return null;
	}

	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		// putOpt skips null values, so unset strings leave their keys out. securityPinDefined is
		// always written and is false by default.
		object.putOpt("vin", vin);
		object.putOpt("alias", alias);
		object.putOpt("vehicleModel", vehicleModel);
		object.put("securityPinDefined", securityPinDefined);
		JSONArray featureArray = new JSONArray();
		// The array keeps list order, and an empty list still gives "features":[].
		for (Feature feature : features) {
			featureArray.put(feature.toJson());
		}
		object.put("features", featureArray);
		return object;
	}
}
