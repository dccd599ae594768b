package de.tellero.carnet.oldapp.alerts.base.model;

import android.content.Context;

import de.tellero.carnet.oldapp.legacy.util.DateHelper;
import de.tellero.carnet.oldapp.utils.FormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * Violations sort newest first, and ones without a readable timestamp go last.
 */
public abstract class ViolationBase implements Violation {

    /**
     * Format date to short time without date, if it is on the same day,
     * or short date and time when it is not.
     */
    protected String getShortDateTime(Context context, String timezonedDateString) {
        //returns null if cannot parse
        Long timestamp = getTimestampFromTimezonedDateString(timezonedDateString);
        if (timestamp == null) {
            return null;
        }

        //convert timestamp
        Calendar dateCalendar = Calendar.getInstance();
        dateCalendar.setTimeInMillis(timestamp);

        //get current date
        Calendar now = Calendar.getInstance();

        //short time if it is on the same day
        if (DateHelper.areSameDate(now, dateCalendar)) {
            // "Same day" is judged in the device's zone.
            return FormatUtils.getDateAsShortTimeString(context, dateCalendar.getTime());
        } else { //short date and time if not on same day
            return FormatUtils.getDateAsShortDateTimeString(context, new Date(timestamp));
        }
    }

    /**
     * Only the literal form "yyyy-MM-dd'T'HH:mm:ss'Z'" parses. Fractional seconds or offsets such
     * as "+01:00" give null, as does null input.
     */
    protected Long getTimestampFromTimezonedDateString(String timezonedDateString) {
        if (timezonedDateString == null) {
            return null;
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        //parse to java time, then to timestamp in UTC
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));

        Date date;
        try {
            // parse(String) does not require the whole string to be consumed, so text after 'Z' is
            // ignored.
            date = sdf.parse(timezonedDateString);
            return date.getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * Reversed order: when this is 2000 and the other is 1000, the result is -1, so this sorts
     * first.
     */
    @Override
    public int compareTo(Violation violation) {
        Long violationTs = violation.getTimestampForComparison();
        Long thisTs = getTimestampForComparison();
        //first check for null (invalid timestamp-timezone pairs)
        if (violationTs == null) {
            if (thisTs == null) {
                return 0; //Both are null
            } else {
                return -1; //Put violation with null-timestamp last
            }
        }
        if (thisTs == null) {
            return 1; //Put this violation (but not violation) with null-timestamp last
        }
        //newest is at the top, so reverse
        return violationTs.compareTo(thisTs);
    }
}
