/*
 * Holds the temperature and distance units for the watch, which default to CELSIUS and KM, and
 * writes each one as its toString value.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class Units implements MessageData {
	private TemperatureUnit temperatureUnit = TemperatureUnit.CELSIUS;
	private DistanceUnit distanceUnit = DistanceUnit.KM;
	

	@Override
	public MessageTypeEnum getType() {
		// Returns null, so it has no message type of its own; SmartwatchStatus nests it under
		// "units".
		return null;
	}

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
	
	@Override
	public JSONObject toJson() throws JSONException {
		JSONObject object = new JSONObject();
		// Both keys are always present: a null unit is written as JSON null rather than dropped,
		// unlike most sections in SmartwatchStatus.
		if(temperatureUnit != null) {
			object.put("temperatureUnit",temperatureUnit.toString());
		} else {
			object.put("temperatureUnit",JSONObject.NULL);
		}
		if(distanceUnit != null) {
			object.put("distanceUnit", distanceUnit.toString());
		} else {
			object.put("distanceUnit",JSONObject.NULL);
		}
		return object;
	}

}
