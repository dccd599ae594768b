/*
 * Wraps JSON parsed from a wear message; the listener service posts it and the connector consumes
 * it.
 */
package de.tellero.carnet.app.smartwatch.event;

import org.json.JSONObject;

public class WearableInputDataReceivedEvent {
    private JSONObject jsonData;

    public WearableInputDataReceivedEvent(JSONObject jsonData) {
        this.jsonData = jsonData;
    }

    public JSONObject getJsonData() {
        return jsonData;
    }
}
