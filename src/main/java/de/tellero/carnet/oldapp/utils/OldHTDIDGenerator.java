package de.tellero.carnet.oldapp.utils;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Login credential of the legacy platform: the HTDID the back-end handed out, signed with the
 * user's PIN (HMAC-SHA256 keyed by the PIN), as lower-case hex.
 */
public class OldHTDIDGenerator {

    private static final String HASHING_ALGORITHM = "HmacSHA256";

    private OldHTDIDGenerator() {
    }

    /**
     * @return the 64-character hex hash, or null when the platform lacks HMAC-SHA256
     */
    public static String generateHTDIDHashValue(String pin, String plainHTDID) {
        try {
            Mac mac = Mac.getInstance(HASHING_ALGORITHM);
            mac.init(new SecretKeySpec(pin.getBytes(Charset.defaultCharset()), HASHING_ALGORITHM));
            return byteArrayToHexString(mac.doFinal(plainHTDID.getBytes(Charset.defaultCharset())));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            L.e(e);
            return null;
        }
    }

    private static String byteArrayToHexString(byte[] bytes) {
        StringBuilder builder = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            builder.append(String.format("%02x", b & 0xff));
        }
        return builder.toString();
    }
}
