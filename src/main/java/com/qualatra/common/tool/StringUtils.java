package com.qualatra.common.tool;

/**
 * String helpers.
 */
public final class StringUtils {
	private StringUtils() {
	}

	/** True for null, "" and text of blanks only. */
	public static boolean isEmpty(String str) {
		return str == null || str.trim().length() == 0;
	}
}
