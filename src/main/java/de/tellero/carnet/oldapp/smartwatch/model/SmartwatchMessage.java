/*
 * Envelope for messages exchanged with the watch: an action id, a message type and an optional
 * MessageData payload. toJson nests these under a "message" key. fromJSONObject reads the three
 * keys directly from the object it is given, so it expects the inner object rather than the whole
 * output of toJson. It then asks the factory for a payload parser that matches the decoded type.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import de.tellero.carnet.oldapp.smartwatch.parser.JsonToMessageDataParser;
import de.tellero.carnet.oldapp.smartwatch.parser.JsonToMessageDataParserFactory;
import de.tellero.carnet.oldapp.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class SmartwatchMessage implements JsonEntity {
    private long            actionId;
    private MessageData     data;
    private MessageTypeEnum type;

    public SmartwatchMessage() {

    }

    /**
     * Takes the type from the payload, so data must not be null; a payload whose getType returns
     * null leaves the message without a type.
     */
    public SmartwatchMessage(long actionId, MessageData data) {
        this.actionId = actionId;
        this.data = data;
        this.type = data.getType();
    }

    public SmartwatchMessage(long actionId, MessageTypeEnum type) {
        this.actionId = actionId;
        this.data = null;
        this.type = type;
    }

    public MessageData getData() {
        return data;
    }

    public MessageTypeEnum getType() {
        return type;
    }

    public void setData(MessageData data) {
        this.data = data;
    }

    public void setType(MessageTypeEnum type) {
        this.type = type;
    }

    public void fromJSONObject(JSONObject object) {
        try {
            // Fields are set one after another, so a JSONException at a later key leaves actionId
            // and type already overwritten; the exception is passed to L.e and not rethrown.
            setActionId(object.getLong("actionId"));

            int messageTypeId = object.getInt("type");
            MessageTypeEnum type = MessageTypeEnum.valueOf(messageTypeId);
            setType(type);

            JSONObject json_data = object.getJSONObject("data");
            if (json_data != null) {
                JsonToMessageDataParserFactory factory = new JsonToMessageDataParserFactory();
                JsonToMessageDataParser parser = factory.getParser(type);
                // Without a parser for the type, data keeps whatever value it had before.
                if (parser != null) {
                    setData(parser.parse(json_data));
                }
            }
        } catch (JSONException e) {
            L.e(e, e.getMessage());
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {

        JSONObject message = new JSONObject();

        if (type != null) {
            message.put("type", type.getMessageTypeId());
        } else {
            // -1 marks a message without type
            message.put("type", -1);
        }
        message.put("actionId", actionId);

        if (data != null) {
            message.putOpt("data", data.toJson());
        }

        JSONObject smartwatchObject = new JSONObject();
        smartwatchObject.put("message", message);

        return smartwatchObject;
    }

    public long getActionId() {
        return actionId;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }
}
