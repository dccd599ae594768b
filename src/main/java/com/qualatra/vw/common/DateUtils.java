package com.qualatra.vw.common;

import java.util.Calendar;

/**
 * Today's date in parts, as date pickers take them (the month counts from 0).
 */
public final class DateUtils {
	private DateUtils() {
	}

	public static int getCurrYear() {
		return Calendar.getInstance().get(Calendar.YEAR);
	}

	public static int getCurrMonth() {
		return Calendar.getInstance().get(Calendar.MONTH);
	}

	public static int getCurrDayOfMonth() {
		return Calendar.getInstance().get(Calendar.DAY_OF_MONTH);
	}
}
