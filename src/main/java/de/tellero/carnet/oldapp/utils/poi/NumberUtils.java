/*
 * Static helpers for percentages and for pattern-based number formatting; the String overload
 * converts the text to a double through OldCommonUtils before formatting.
 */
package de.tellero.carnet.oldapp.utils.poi;

import de.tellero.carnet.oldapp.utils.OldCommonUtils;

import java.text.DecimalFormat;

public class NumberUtils {

	private NumberUtils() {
	}

	public static double getPercent(double value, double total) {
		return 100.0 * value / total;
	}

	public static int getFloorIntegerPercent(double value, double total) {
		// Rounds down, so 1 of 3 gives 33.33... and then 33; a total of 0 makes the double
		// division infinite or NaN before the cast.
		return (int) Math.floor(getPercent(value, total));
	}

	public static String formatNumber(String formatMask, double value) {
		DecimalFormat df = new DecimalFormat(formatMask);
		return df.format(value);
	}
	
	public static String formatNumber(String formatMask, String value) {
		return formatNumber(formatMask, OldCommonUtils.toDouble(value));
	}
}
