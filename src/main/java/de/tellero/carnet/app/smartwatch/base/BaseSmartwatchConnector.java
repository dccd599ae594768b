/*
 * Shared decoding for watch input. handleInputData picks the top-level key, the matching handler
 * builds an Action or Message model from the nested object, and the result goes to the registered
 * SmartwatchConnectorListener. With no listener set, decoded input is only logged and then
 * dropped.
 */
package de.tellero.carnet.app.smartwatch.base;

import de.tellero.carnet.app.smartwatch.model.Action;
import de.tellero.carnet.app.smartwatch.model.Message;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSmartwatchConnector implements SmartwatchConnector {

    SmartwatchConnectorListener smartwatchConnectorListener;

    public void setSmartwatchConnectorListener(
            SmartwatchConnectorListener smartwatchConnectorListener) {
        this.smartwatchConnectorListener = smartwatchConnectorListener;
    }


    @Override
    public void handleInputData(JSONObject jsonData) throws IOException, JSONException {


        //start handling input data
        if (jsonData != null) {

            // An object with both keys is treated only as an action, and one with neither key is
            // ignored.
            if (jsonData.has("action")) {
                handleActionFromSmartwatch(jsonData);
            } else if (jsonData.has("message")) {
                handleMessageFromSmartwatch(jsonData);
            }

        }
    }

    private void handleMessageFromSmartwatch(JSONObject jsonData) throws JSONException {
        // This is read outside the try, so a message value that is not an object throws
        // JSONException to the caller.
        JSONObject messageData = jsonData.getJSONObject("message");

        // Failures while building or logging the message are caught and logged here.
        try {
            Message message = new Message();
            message.fromJSONObject(messageData);
            L.i(message.toJson().toString());
            if (message != null && message.getType() != null && smartwatchConnectorListener != null) {
                smartwatchConnectorListener.onMessageReceived(message);
            }
        } catch (Exception e) {
            L.e(e, e.getMessage());
        }

    }


    private void handleActionFromSmartwatch(JSONObject jsonData) throws JSONException {

        JSONObject actionData = jsonData.getJSONObject("action");
        Action action = new Action();
        action.fromJSONObject(actionData);
        L.i(action.toJson().toString());
        // An unknown actionType id, such as 2, makes ActionTypeEnum.valueOf return null, so the
        // action is not delivered.
        if (action != null && action.getActionType() != null && smartwatchConnectorListener != null) {
            smartwatchConnectorListener.onActionReceived(action);
        }

    }



}
