package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * this interface represents a JSON converter for model instances
 */

public interface JsonEntity {
    /**
     * Message places each data object's result under its "data" key.
     */
    JSONObject toJson() throws JSONException;
}
