package de.tellero.carnet.app.smartwatch.base;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Contract for a smartwatch transport: connection status, outgoing JSON, incoming JSON dispatch
 * and lifecycle hooks.
 */
public interface SmartwatchConnector {

    /**
     * Checks the current connection status of the linked device
     * @return boolean if the device is connected
     */
    boolean isConnected();

    /**
     * Sends a JSON Object to the connected device
     * @param jsonObject - the JSON Object to be sent to the connected device
     */
    void sendData(JSONObject jsonObject) throws IOException, JSONException;

    /**
     * Handle input data received from a connected device
     * @param jsonData
     */
    void handleInputData(JSONObject jsonData) throws IOException, JSONException;

    void onConnectionLost();

    /**
     * The Android Wear connector unregisters from EventBus here.
     */
    void onDestroy();

}
