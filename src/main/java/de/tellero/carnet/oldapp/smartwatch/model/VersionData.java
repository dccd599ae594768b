/*
 * Carries a version string as the payload of a MessageTypeVersionNumber message.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class VersionData implements MessageData {

    private String version;

    public VersionData(String version) {
        this.version = version;
    }

    @Override
    public MessageTypeEnum getType() {
        return MessageTypeEnum.MessageTypeVersionNumber;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        // putOpt skips a null value, so a null version yields an empty object.
        object.putOpt("version", version);

        return object;
    }
}
