package de.ixmevex.legacyutility.util;

import java.util.Calendar;
import java.util.Date;

/**
 * Date arithmetic helpers.
 */
public final class DateUtils {

    private DateUtils() {
    }

    /**
     * Returns a new date that lies the given number of calendar days after date (before it for a
     * negative amount).
     */
    public static Date addDays(Date date, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        return calendar.getTime();
    }
}
