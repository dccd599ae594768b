package com.qualatra.vw.core.util;

import java.nio.charset.Charset;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Signing helpers of the request protocols: HMAC-SHA1 of a parameter string and its hex text.
 */
public final class NICodecUtils {
	private static final String HMAC_SHA1 = "HmacSHA1";
	private static final char[] HEX_LOWER = "0123456789abcdef".toCharArray();
	private static final char[] HEX_UPPER = "0123456789ABCDEF".toCharArray();

	private NICodecUtils() {
	}

	/** HMAC-SHA1 of the UTF-8 bytes of data under key; null when the platform lacks it. */
	public static byte[] encryptBySha1(String data, byte[] key) {
		try {
			Mac mac = Mac.getInstance(HMAC_SHA1);
			mac.init(new SecretKeySpec(key, HMAC_SHA1));
			return mac.doFinal(data.getBytes(Charset.forName("UTF-8")));
		} catch (NoSuchAlgorithmException e) {
			return null;
		} catch (InvalidKeyException e) {
			return null;
		}
	}

	public static byte[] decodeByBase64(String value) {
		return android.util.Base64.decode(value, android.util.Base64.DEFAULT);
	}

	/** Lower-case hex text of the bytes. */
	public static String convertString(byte[] bytes) {
		return hex(bytes, HEX_LOWER);
	}

	/** Upper-case hex text of the bytes. */
	public static String convertStringOne(byte[] bytes) {
		return hex(bytes, HEX_UPPER);
	}

	private static String hex(byte[] bytes, char[] digits) {
		if (bytes == null) {
			return "";
		}
		StringBuilder sb = new StringBuilder(bytes.length * 2);
		for (byte b : bytes) {
			sb.append(digits[(b >> 4) & 0x0f]).append(digits[b & 0x0f]);
		}
		return sb.toString();
	}
}
