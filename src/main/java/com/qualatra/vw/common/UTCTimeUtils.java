package com.qualatra.vw.common;

import com.qualatra.vw.core.util.NIUTCTimeUtils;

import java.util.Date;

/**
 * The current time as the server keeps it (UTC), for the times the program sends.
 */
public final class UTCTimeUtils {
	private UTCTimeUtils() {
	}

	public static Date getCurrentUtcDate() {
		return NIUTCTimeUtils.getUTCTime().getTime();
	}
}
