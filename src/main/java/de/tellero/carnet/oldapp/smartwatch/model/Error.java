/*
 * Holds either a text error (headline and message) or an error code, and writes it as a JSON
 * object for a watch message. Each constructor sets one form and leaves the other fields null,
 * while the setters can fill both.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An error shown on the watch: either a text (headline and message) or an error code of a failed action.
 */
public class Error implements MessageData {

    private String headline;
    private String message;
    private ErrorCodeEnum errorCode;

    public Error(String headline, String message) {
        this.headline = headline;
        this.message = message;
    }

    public Error(ErrorCodeEnum errorCode) {
        this.errorCode = errorCode;
    }

    public String getHeadline() {
        return headline;
    }

    public void setHeadline(String headline) {
        this.headline = headline;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public ErrorCodeEnum getErrorCode() {
        return errorCode;
    }

    public void setErrorCode(ErrorCodeEnum errorCode) {
        this.errorCode = errorCode;
    }

    @Override
    public MessageTypeEnum getType() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // Headline and message are always written, as JSON null when unset, so the object always
        // has both keys.
        jo.put("headline", headline != null ? headline : JSONObject.NULL);
        jo.put("message", message != null ? message : JSONObject.NULL);
        // The errorCode key appears only when a code is set; e.g. new Error("A", "B") gives
        // {"headline":"A","message":"B"}.
        if (errorCode != null) {
            jo.put("errorCode", errorCode.getErrorCode());
        }
        return jo;
    }
}
