package de.tellero.carnet.oldapp.smartwatch.event;

import org.json.JSONObject;

/**
 * An event carrying JSON data received from the wearable.
 */
public class WearableInputDataReceivedEvent {

    private JSONObject jsonData;

    /**
     * Stores the reference as given; no copy is made and null is accepted.
     */
    public WearableInputDataReceivedEvent(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }
}
