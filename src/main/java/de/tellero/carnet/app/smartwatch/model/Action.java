/*
 * Models a watch command. fromJSONObject fills in the type, the id and an optional typed payload
 * from incoming JSON, and toJson writes them back wrapped under an action key.
 */
package de.tellero.carnet.app.smartwatch.model;

import de.tellero.carnet.app.smartwatch.parser.JsonToActionDataParser;
import de.tellero.carnet.app.smartwatch.parser.JsonToActionParserFactory;
import de.tellero.carnet.app.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Action implements JsonEntity {
    public ActionTypeEnum getActionType() {
        return actionType;
    }

    private ActionTypeEnum actionType;
    private ActionData actionData;
    private long actionId;

    public long getActionId() {
        return actionId;
    }

    public ActionData getActionData() {
        return actionData;
    }

    public void setActionData(ActionData actionData) {
        this.actionData = actionData;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }

    public void setActionType(ActionTypeEnum actionType) {
        this.actionType = actionType;
    }

    public void fromJSONObject(JSONObject jsonData) {

        // Both values are read before any setter runs, so a missing or mistyped actionType or
        // actionId leaves the fields unchanged. The exception is logged, not thrown.
        try {
            int actionClassId = jsonData.getInt("actionType");
            ActionTypeEnum action = ActionTypeEnum.valueOf(actionClassId);
            long actionId = jsonData.getLong("actionId");
            setActionId(actionId);
            setActionType(action);

            // The payload parser is chosen by action type; when no parser exists for that type,
            // actionData stays null.
            if (jsonData.has("actionData")) {
                JSONObject actionData = jsonData.getJSONObject("actionData");
                if (actionData != null) {
                    JsonToActionParserFactory factory = new JsonToActionParserFactory();
                    JsonToActionDataParser parser = factory.getParser(action);
                    if (parser != null) {
                        setActionData(parser.parse(actionData));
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

        // A null type is written as -1. Example: ActionTypeStartClima with id 7 gives
        // {"action":{"actionType":4,"actionId":7}}.
        int actionTypeID = -1;
        if (actionType != null) {
            actionTypeID = actionType.getActionTypeID();
        }
        jo.put("actionType", actionTypeID);
        jo.put("actionId", actionId);
        if (actionData != null) {
            jo.put("actionData", actionData.toJson());
        }

        // This wrapper matches the top-level key that handleInputData dispatches on.
        JSONObject action = new JSONObject();
        action.put("action", jo);

        return action;
    }


}
