/*
 * Shared violation helpers: parsing UTC timestamp strings, formatting them briefly, and ordering
 * by getTimestampForComparison.
 */
package de.tellero.carnet.app.alerts.base.model;

import android.content.Context;

import de.tellero.carnet.app.legacy.util.DateHelper;
import de.tellero.carnet.app.utils.FormatUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public abstract class ViolationBase implements Violation {

    /**
     * Returns null for a null or unparseable string. Otherwise it shows only the time when the
     * instant falls on today's local date, and the date and time when it does not.
     */
    protected String getShortDateTime(Context context, String timezonedDateString) {

        Long timestamp = getTimestampFromTimezonedDateString(timezonedDateString);

        if (null == timestamp) {
            return null;
        }

        Calendar calendarTimestamp = Calendar.getInstance();
        calendarTimestamp.setTimeInMillis(timestamp);

        Calendar calendarCurrent = Calendar.getInstance();

        if (DateHelper.areSameDate(calendarCurrent, calendarTimestamp)) {
            return FormatUtils.getDateAsShortTimeString(context, calendarTimestamp.getTime());
        } else {
            return FormatUtils.getDateAsShortDateTimeString(context, new Date(timestamp));
        }
    }

    /**
     * Expects yyyy-MM-dd'T'HH:mm:ss'Z' read as UTC; a parse failure returns null rather than
     * throwing.
     */
    protected Long getTimestampFromTimezonedDateString(String timezonedDateString) {

        if (timezonedDateString == null) {
            return null;
        }

        SimpleDateFormat dateFormatOut = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormatOut.setTimeZone(TimeZone.getTimeZone("UTC"));

        try {
            Date date = dateFormatOut.parse(timezonedDateString);

            return date.getTime();
        } catch (ParseException e) {
            // parsing error --> ignore
        }

        return null;
    }


    /**
     * thisTimestamp holds the other violation's value, so the other's timestamp is compared with
     * this one's. Sorting therefore puts the newest first, and a violation without a timestamp
     * sorts after any that has one.
     */
    @Override
    public int compareTo(Violation another) {
        Long thisTimestamp = another.getTimestampForComparison();
        Long anotherTimestamp = getTimestampForComparison();

        if (thisTimestamp == null) {
            if (anotherTimestamp == null) {
                return 0;
            } else {
                return -1;
            }
        }

        if (anotherTimestamp == null) {
            return 1;
        }

        return thisTimestamp.compareTo(anotherTimestamp);
    }
}
