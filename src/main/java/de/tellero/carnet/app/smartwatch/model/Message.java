/*
 * Holds an action id, a message type and an optional payload, and converts them to and from JSON.
 * toJson nests the fields under a root "message" key. fromJSONObject reads actionId, type and data
 * directly from the object it is given and chooses a payload parser by type.
 */
package de.tellero.carnet.app.smartwatch.model;

import de.tellero.carnet.app.smartwatch.parser.JsonToMessageDataParser;
import de.tellero.carnet.app.smartwatch.parser.JsonToMessageDataParserFactory;
import de.tellero.carnet.app.utils.L;

import org.json.JSONException;
import org.json.JSONObject;

public class Message implements JsonEntity {

    private long actionId;
    private MessageData data;
    private MessageTypeEnum type;

    public Message() { }

    /**
     * data must be non-null because its getType supplies the type. Payloads whose getType returns
     * null, such as Units, lead toJson to write -1.
     */
    public Message(long actionId, MessageData data) {
        this.actionId = actionId;
        this.data = data;
        this.type = data.getType();
    }

    public Message(long actionId, MessageTypeEnum type) {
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

    /**
     * A JSONException, including one for a missing "data" key, is logged and swallowed, and fields
     * assigned before it keep their new values. An unknown numeric type becomes null through
     * MessageTypeEnum.valueOf.
     */
    public void fromJSONObject(JSONObject jsonObject) {
        try {
            this.setActionId(jsonObject.getLong("actionId"));
            int type = jsonObject.getInt("type");
            MessageTypeEnum typeEnum = MessageTypeEnum.valueOf(type);


            setType(typeEnum);

            JSONObject dataObject = jsonObject.getJSONObject("data");
            if ( dataObject != null ) {
                JsonToMessageDataParserFactory factory = new JsonToMessageDataParserFactory();
                JsonToMessageDataParser parser = factory.getParser(typeEnum);
                // When there is no parser for the type, data keeps its previous value.
                if ( parser != null ) {
                    MessageData messageData = parser.parse(dataObject);
                    setData(messageData);
                }
            }
        } catch (JSONException e) {
            L.e(e, e.getMessage());
        }
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();

        // For example, MessageTypeVehicleStatus writes 0.
        if(this.type != null)
            jo.put("type", type.getMessageTypeId());
        else
            jo.put("type", -1);

        jo.put("actionId", actionId);

        if (data != null)
            jo.putOpt("data", data.toJson());


        JSONObject root = new JSONObject();
        root.put("message", jo);

        return root;

    }

    public long getActionId() {
        return actionId;
    }

    public void setActionId(long actionId) {
        this.actionId = actionId;
    }

}
