package com.qualatra.vw.core.util;

import java.nio.charset.Charset;

/**
 * Base64 of UTF-8 text, used for the "bstr" fields of the getjson protocol.
 */
public final class NIBase64Codec {
	private static final Charset UTF_8 = Charset.forName("UTF-8");

	private NIBase64Codec() {
	}

	public static String encode(String value) {
		if (value == null) {
			return null;
		}
		return android.util.Base64.encodeToString(value.getBytes(UTF_8), android.util.Base64.NO_WRAP);
	}

	public static String decode(String value) {
		if (value == null) {
			return null;
		}
		return new String(android.util.Base64.decode(value, android.util.Base64.DEFAULT), UTF_8);
	}
}
