package com.brivebex.vzt.library.util;

import android.content.Context;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Parsing of back-end time stamps and durations as text.
 */
public class DateUtil {
    public static final String PATTERN_ALL = "yyyy-MM-dd HH:mm:ss";

    private DateUtil() {
    }

    /** Milliseconds since the epoch of a time written in pattern (default time zone). */
    public static long stringToLong(String time, String pattern) throws ParseException {
        if (time == null) {
            throw new ParseException("null time", 0);
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).parse(time).getTime();
    }

    /** The time from start to end as HH:mm:ss; a negative span counts as zero. */
    public static String timeDifferenceToString(long start, long end, Context context) {
        long seconds = Math.max(0, (end - start) / 1000);
        return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, (seconds / 60) % 60, seconds % 60);
    }
}
