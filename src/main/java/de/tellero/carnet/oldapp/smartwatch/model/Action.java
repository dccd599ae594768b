package de.tellero.carnet.oldapp.smartwatch.model;

import de.tellero.carnet.oldapp.smartwatch.parser.JsonToActionDataParser;
import de.tellero.carnet.oldapp.smartwatch.parser.JsonToActionParserFactory;
import de.tellero.carnet.oldapp.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Represents an action triggered by the wearable application. The action might have
 *  additional data of type <code>ActionData</code> to be sent with the action.
 * @see #actionData
 */
public class Action implements JsonEntity {

    private ActionTypeEnum actionType; // The Action type as defined in ActionTypeEnum
    private long actionId; // The Action ID
    private ActionData actionData;

    /**
     * Gets the action type.
     */
    public ActionTypeEnum getActionType() {
        return actionType;
    }

    /**
     * Gets the action ID.
     * 
     * @return
     */
    public long getActionId() {
        return actionId;
    }

    /**
     * Gets the optional action data.
     * 
     * @return
     */
    public ActionData getActionData() {
        return actionData;
    }

    /**
     * Sets the action data.
     * 
     * @param actionData
     */
    public void setActionData(ActionData actionData) {
        this.actionData = actionData;
    }

    /**
     * Sets the action ID.
     * 
     * @param actionId
     */
    public void setActionId(long actionId) {
        this.actionId = actionId;
    }

    /**
     * Sets the action type.
     * 
     * @param actionType
     */
    public void setActionType(ActionTypeEnum actionType) {
        this.actionType = actionType;
    }

    /**
     * Reads actionType and actionId before setting either, so a missing or non-numeric field
     * leaves this Action unchanged. Any exception is caught and not rethrown, so callers cannot
     * tell a failed parse.
     */
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            int type = jsonObject.getInt("actionType");
            // An id with no matching constant gives null here without an error.
            ActionTypeEnum actionTypeEnum = ActionTypeEnum.valueOf(type);
            long actionId = jsonObject.getLong("actionId");

            setActionId(actionId);
            setActionType(actionTypeEnum);

            // An absent actionData key leaves any previously set data in place.
            if (jsonObject.has("actionData")) {
                JSONObject actionDataJson = jsonObject.getJSONObject("actionData");

                if (actionDataJson != null) {
                    // the parser depends on the action type; not every type has one
                    JsonToActionParserFactory actionDataParserFactory = new JsonToActionParserFactory();
                    JsonToActionDataParser actionDataParser = actionDataParserFactory
                            .getParser(actionTypeEnum);

                    if (actionDataParser != null) {
                        setActionData(actionDataParser.parse(actionDataJson));
                    }
                }
            }

        } catch (Exception e) {
            L.e(e, e.getMessage());
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // A null type is sent as -1, which no ActionTypeEnum constant uses.
        jo.put("actionType", actionType != null ? actionType.getActionTypeID() : -1);
        jo.put("actionId", actionId);

        if (actionData != null) {
            jo.put("actionData", actionData.toJson());
        }

        // The payload is wrapped, e.g. {"action":{"actionType":4,"actionId":7}}.
        JSONObject json = new JSONObject();
        json.put("action", jo);
        return json;
    }
}
