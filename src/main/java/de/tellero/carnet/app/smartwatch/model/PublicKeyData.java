/*
 * Carries a PEM-formatted certificate string as the payload of a MessageTypePushPublicKey message,
 * id 15, written under "certificate".
 */
package de.tellero.carnet.app.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * contains the certificate
 */
public class PublicKeyData implements MessageData {

    String pemFormattedCertificate;

    public PublicKeyData(String pemFormattedCertificate)
    {
        this.pemFormattedCertificate = pemFormattedCertificate;
    }

    public String getPemFormattedCertificate() {
        return pemFormattedCertificate;
    }

    @Override
    public MessageTypeEnum getType() {
        return MessageTypeEnum.MessageTypePushPublicKey;
    }

    @Override
    public JSONObject toJson() throws JSONException
    {
        JSONObject jo = new JSONObject();

        // Under org.json, a null certificate removes the key and leaves an empty object.
        jo.put("certificate", pemFormattedCertificate);

        return jo;
    }
}
