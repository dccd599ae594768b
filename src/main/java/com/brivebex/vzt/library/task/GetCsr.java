package com.brivebex.vzt.library.task;

import android.util.Base64;

import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.spec.PKCS8EncodedKeySpec;

/**
 * Stores and restores the user's private key (made with the certificate request) as Base64 of
 * its PKCS#8 encoding.
 */
public class GetCsr {
    private GetCsr() {
    }

    public static String encodePrivateKey(PrivateKey key) {
        return Base64.encodeToString(key.getEncoded(), Base64.NO_WRAP);
    }

    /** The RSA private key stored by encodePrivateKey, or null when there is none or it is unreadable. */
    public static PrivateKey getPrivateKey(String encoded) {
        if (encoded == null || encoded.isEmpty()) {
            return null;
        }
        try {
            byte[] bytes = Base64.decode(encoded, Base64.NO_WRAP);
            return KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(bytes));
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
