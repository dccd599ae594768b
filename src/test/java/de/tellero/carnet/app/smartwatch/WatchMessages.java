package de.tellero.carnet.app.smartwatch;

import com.google.android.gms.wearable.MessageEvent;

import de.tellero.carnet.app.smartwatch.model.Action;
import de.tellero.carnet.app.smartwatch.model.ActionData;
import de.tellero.carnet.app.smartwatch.model.ActionTypeEnum;
import de.tellero.carnet.app.smartwatch.model.MessageTypeEnum;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;

import standin.backend.VehicleGateway;

/** The requests a watch sends the app, and the app's messages among what a stand-in watch got (as texts). */
final class WatchMessages {
    private WatchMessages() {
    }

    /** A request as the watch sends it, with its data if any. */
    static String action(ActionTypeEnum type, long actionId, ActionData data) throws JSONException {
        Action action = new Action();
        action.setActionType(type);
        action.setActionId(actionId);
        action.setActionData(data);
        return action.toJson().toString();
    }

    /** What a Wear watch got, as texts (the JSON in each message's path). */
    static List<String> texts(List<MessageEvent> received) {
        return received.stream().map(MessageEvent::getPath).collect(Collectors.toList());
    }

    /** The app's messages of this type the watch got, in order. */
    static List<JSONObject> messages(List<String> received, MessageTypeEnum type) {
        List<JSONObject> messages = new ArrayList<>();
        for (String text : received) {
            try {
                JSONObject message = new JSONObject(text).getJSONObject("message");
                if (message.getInt("type") == type.getMessageTypeId()) {
                    messages.add(message);
                }
            } catch (JSONException e) {
                // not a message of the app
            }
        }
        return messages;
    }

    /** The last message of this type and action id the watch got, or null. */
    static JSONObject last(List<String> received, MessageTypeEnum type, long actionId) {
        JSONObject found = null;
        for (JSONObject message : messages(received, type)) {
            if (message.optLong("actionId") == actionId) {
                found = message;
            }
        }
        return found;
    }

    /** The data of the last message of this type the watch got whose data matches, or null. */
    static JSONObject lastData(List<String> received, MessageTypeEnum type, Predicate<JSONObject> matches) {
        JSONObject found = null;
        for (JSONObject message : messages(received, type)) {
            JSONObject data = data(message);
            if (data != null && matches.test(data)) {
                found = data;
            }
        }
        return found;
    }

    /**
     * The data of a vehicle status for the test car (with its VIN) the watch got that matches, or null. The app sends
     * each message on a thread of its own, so the watch may get an earlier status last.
     */
    static JSONObject carStatus(List<String> received, Predicate<JSONObject> matches) {
        return lastData(received, MessageTypeEnum.MessageTypeVehicleStatus,
                data -> data.optJSONObject("metaData") != null
                        && VehicleGateway.VIN.equals(data.optJSONObject("metaData").optString("vin")) && matches.test(data));
    }

    /** The car's charge in a vehicle status's data, or -1. */
    static int soc(JSONObject status) {
        return status == null ? -1 : status.optJSONObject("chargingStatus").optInt("soc", -1);
    }

    /** The data of a message, or null. */
    static JSONObject data(JSONObject message) {
        return message == null ? null : message.optJSONObject("data");
    }
}
