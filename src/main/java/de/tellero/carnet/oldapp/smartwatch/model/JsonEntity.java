package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Marks a model entity that can be serialized to JSON.
 */
public interface JsonEntity {
	
	/**
	 * Serializes the {@link JsonEntity} to a JSON object.
	 * 
	 * @return
	 * @throws JSONException
	 */
	public JSONObject toJson() throws JSONException;
}
