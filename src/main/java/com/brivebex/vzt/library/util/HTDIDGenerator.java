package com.brivebex.vzt.library.util;

import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Hashes the device id with the user's PIN (HmacSHA256 keyed by the PIN), as the security
 * service expects it; the result is lower-case hex, or null when hashing fails.
 */
public class HTDIDGenerator {
    private static final String HASHING_ALGORITHM = "HmacSHA256";
    private static final String HASHING_ALGORITHM_KEY = "HmacSHA1";

    private HTDIDGenerator() {
    }

    public static String generateHTDIDHashValue(String pin, String planHTDID) {
        try {
            Mac shaMac = Mac.getInstance(HASHING_ALGORITHM);
            shaMac.init(new SecretKeySpec(pin.getBytes(), HASHING_ALGORITHM_KEY));
            return byteArrayToHexString(shaMac.doFinal(planHTDID.getBytes()));
        } catch (NoSuchAlgorithmException | InvalidKeyException e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String byteArrayToHexString(byte[] buf) {
        StringBuilder sb = new StringBuilder(buf.length * 2);
        for (byte b : buf) {
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }
}
