package com.qualatra.vw.core.util;

import java.util.Calendar;

/**
 * UTC time for formatters that use the device's time zone: the current time shifted back by the
 * zone and daylight offsets, so formatting it in the local zone prints the UTC wall-clock time.
 */
public final class NIUTCTimeUtils {
    private NIUTCTimeUtils() {
    }

    public static Calendar getUTCTime() {
        Calendar cal = Calendar.getInstance();
        int offset = cal.get(Calendar.ZONE_OFFSET) + cal.get(Calendar.DST_OFFSET);
        cal.add(Calendar.MILLISECOND, -offset);
        return cal;
    }
}
