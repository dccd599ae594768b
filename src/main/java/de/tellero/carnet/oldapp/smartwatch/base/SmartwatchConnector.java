/*
 * The contract each watch transport meets: report its connection state, send JSON to the watch,
 * accept JSON from it and release its resources in onDestroy.
 */
package de.tellero.carnet.oldapp.smartwatch.base;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public interface SmartwatchConnector {

    boolean isConnected();

    void onConnectionLost();

    void sendData(JSONObject jsonObject) throws IOException, JSONException;

    void  onDestroy();

    void handleInputData(JSONObject jsonData) throws IOException, JSONException;
}
