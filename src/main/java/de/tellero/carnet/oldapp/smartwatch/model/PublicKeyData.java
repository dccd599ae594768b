/*
 * Wraps a PEM certificate string as the payload of a MessageTypePushPublicKey message, serialized
 * as {"certificate": ...}.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

public class PublicKeyData implements MessageData {

    public PublicKeyData(String pemFormattedCertificate) {
        this.pemFormattedCertificate = pemFormattedCertificate;
    }

    String pemFormattedCertificate;

    public String getPemFormattedCertificate() {
        return pemFormattedCertificate;
    }

    @Override
    public MessageTypeEnum getType() {
        return MessageTypeEnum.MessageTypePushPublicKey;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject object = new JSONObject();

        // With org.json, putting a null value removes the key, so a null certificate yields an
        // empty object.
        object.put("certificate", pemFormattedCertificate);

        return object;
    }
}
