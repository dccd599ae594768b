/*
 * Turns JSON sent by a watch into an Action or a SmartwatchMessage and passes it to the registered
 * listener. In handleInputData an "action" key wins over "message". An object with neither key, or
 * a null object, is ignored.
 */
package de.tellero.carnet.oldapp.smartwatch.base;

import de.tellero.carnet.oldapp.smartwatch.model.Action;
import de.tellero.carnet.oldapp.smartwatch.model.SmartwatchMessage;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSmartwatchConnector implements SmartwatchConnector {

    /**
     * If this is never set, parsed actions and messages are only logged.
     */
    SmartwatchConnectorListener smartwatchConnectorListener;

    public void setSmartwatchConnectorListener(SmartwatchConnectorListener smartwatchConnectorListener) {
        this.smartwatchConnectorListener = smartwatchConnectorListener;
    }

    @Override
    public void handleInputData(JSONObject jsonObject) throws IOException, JSONException {
        if (jsonObject != null) {
            if (jsonObject.has("action")) {
                handleActionFromSmartwatch(jsonObject);
            } else if (jsonObject.has("message")) {
                handleMessageFromSmartwatch(jsonObject);
            }
        }
    }

    /**
     * Parse errors while filling the message are caught and logged. A missing or non-object
     * "message" value still throws JSONException to the caller. A message with a null type is
     * dropped.
     */
    private void handleMessageFromSmartwatch(JSONObject jsonObject) throws JSONException {
        JSONObject messageObject = jsonObject.getJSONObject("message");
        try {
            SmartwatchMessage smartwatchMessage = new SmartwatchMessage();
            smartwatchMessage.fromJSONObject(messageObject);
            L.i(smartwatchMessage.toJson().toString());
            if (smartwatchMessage.getType() != null)
                if (smartwatchConnectorListener != null) {
                    this.smartwatchConnectorListener.onMessageReceived(smartwatchMessage);
                }
        } catch (Exception e) {
            L.e(e, e.getMessage());
        }
    }

    /**
     * There is no catch here, so any exception from Action parsing reaches the caller. Actions
     * with a null type are dropped.
     */
    private void handleActionFromSmartwatch(JSONObject jsonObject) throws JSONException {
        JSONObject actionJsonObject = jsonObject.getJSONObject("action");
        Action action = new Action();
        action.fromJSONObject(actionJsonObject);
        L.i(action.toJson().toString());

        if (action.getActionType() != null)
            if (smartwatchConnectorListener != null) {
                this.smartwatchConnectorListener.onActionReceived(action);
            }
    }
}
