/*
 * Turns timestamps into display text. getDateTimePair builds a day label plus a short time string:
 * today, yesterday and tomorrow get their own resource strings, and any other day gets the long
 * weekday name plus a short date. The weekday helpers map a Weekday, or a Date through
 * Weekday.forDate, to short or long string resources. getDateToString formats with a fixed numeric
 * pattern.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.util.Pair;

import com.brivebex.vzt.library.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class UnitSpec {

    /**
     * Returns (day label, time). The day is compared by calendar fields through areSameDay, in the
     * order today, yesterday, tomorrow. For example, a timestamp from two days ago matches none,
     * so its label becomes "weekday, date", built from weekdayNameLong and FormatUtils.
     */
    public Pair<String, String> getDateTimePair(Context context, long timestamp){
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        String formattedTime = FormatUtils.getDateAsShortTimeString(cal.getTime());

        Calendar today = Calendar.getInstance();

        // Yesterday and tomorrow are the current instant shifted by 24 hours, so only their date
        // fields take part in the comparison.
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.HOUR, -24);

        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.HOUR, 24);


        if(areSameDay(cal,today)) {
            return new Pair<String, String>(context.getString(R.string.vzt_Overall_Time_Today), formattedTime);
        }
        if(areSameDay(cal,yesterday)) {
            return new Pair<String, String>(context.getString(R.string.vzt_Overall_Time_Yesterday), formattedTime);
        }
        if(areSameDay(cal,tomorrow)) {
            return new Pair<String, String>(context.getString(R.string.vzt_Overall_Time_Tomorrow), formattedTime);
        }
        return new Pair<String, String>(String.format("%s, %s",weekdayNameLong(context, cal.getTime()), FormatUtils.getDateAsShortDateString(cal.getTime())),formattedTime);
    }


    /**
     * Static and independent of any instance. It formats in the default time zone, so 0 ms under a
     * UTC default zone gives "1970.01.01,00:00:00". A new SimpleDateFormat is built on every call.
     */
    public static String getDateToString(long milSecond){
        Date date = new Date(milSecond);
        SimpleDateFormat format = new SimpleDateFormat("yyyy.MM.dd,HH:mm:ss");
        return format.format(date);
    }

    /**
     * True when year, month and day of month all match, each read in its own Calendar's time zone;
     * the time of day is ignored.
     */
    private boolean areSameDay(Calendar date1, Calendar date2) {
        return date1.get(Calendar.YEAR)    == date2.get(Calendar.YEAR)
                && date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH)
                && date1.get(Calendar.DATE)  == date2.get(Calendar.DATE);
    }


    public String weekdayNameShort(Context context, Weekday weekday) {
        return weekdayName(context, weekday, true);
    }

    public String weekdayNameLong(Context context, Weekday weekday) {
        return weekdayName(context, weekday, false);
    }

    public String weekdayNameLong(Context context, Date date) {
        return weekdayNameLong(context, Weekday.forDate(date));
    }

    public String weekdayNameShort(Context context, Date date) {
        return weekdayNameShort(context, Weekday.forDate(date));
    }

    /**
     * A null weekday returns the no-data string at once. Otherwise the switch picks the short or
     * long resource id, and the no-data id stays as the fallback if no case matches.
     */
    private String weekdayName(Context context, Weekday weekday, boolean short_) {
        if( weekday == null) {
            return context.getString(R.string.VALUE_NO_DATA);
        }

        int resources = R.string.VALUE_NO_DATA;
        switch(weekday) {
            case MONDAY:
                resources = short_ ? R.string.vzt_Overall_Time_Monday_short : R.string.vzt_Overall_Time_Every_Monday_long ;
                break;
            case TUESDAY:
                resources = short_ ? R.string.vzt_Overall_Time_Tuesday_short : R.string.vzt_Overall_Time_Every_Tuesday_long;
                break;
            case WEDNESDAY:
                resources = short_ ? R.string.vzt_Overall_Time_Wednesday_short : R.string.vzt_Overall_Time_Every_Wednesday_long;
                break;
            case THURSDAY:
                resources = short_ ? R.string.vzt_Overall_Time_Thursday_short : R.string.vzt_Overall_Time_Every_Thursday_long;
                break;
            case FRIDAY:
                resources = short_ ? R.string.vzt_Overall_Time_Friday_short : R.string.vzt_Overall_Time_Every_Friday_long;
                break;
            case SATURDAY:
                resources = short_ ? R.string.vzt_Overall_Time_Saturday_short : R.string.vzt_Overall_Time_Every_Saturday_long;
                break;
            case SUNDAY:
                resources = short_ ? R.string.vzt_Overall_Time_Sunday_short : R.string.vzt_Overall_Time_Every_Sunday_long;
                break;
        }
        return context.getString(resources);
    }

}
