/*
 * Formats and parses dates, times, durations, numbers and prices as display strings. It also
 * builds day labels such as today or yesterday, and weekday names, from string resources. Each
 * call creates its own formatter, so no formatter state is shared between calls or threads. Many
 * methods catch exceptions and return null or a partly built string instead of throwing. The
 * time-string methods move a parsed clock time onto the current day in a chosen time zone.
 */
package com.brivebex.vzt.library.util;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.MyApplication;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Currency;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class FormatUtils {
    /**
     * 定义格式化相关的工具类
     */

    public static final String GOOGLE_PLACE_24h_OPENED = "00:00 - 23:59";

    private static final int MINUTES_PER_HOUR = 60;

    /**
     * Uses the date pattern from system settings when one is set, otherwise the context's date
     * format, then appends the context's time format after a space. On failure it returns what was
     * built so far, which is "" or the date part alone.
     */
    public static String getDateAsLocaleString(Context context, Date date) {
        String dateTimeString = "";
        try {
            String dateFormatString = Settings.System.getString(context.getContentResolver(), Settings.System.DATE_FORMAT);
            DateFormat mediumDateFormat;

            if (TextUtils.isEmpty(dateFormatString)) {
                mediumDateFormat = android.text.format.DateFormat.getDateFormat(context);
            } else {
                mediumDateFormat = new SimpleDateFormat(dateFormatString);
            }
            dateTimeString = mediumDateFormat.format(date);
            mediumDateFormat = android.text.format.DateFormat.getTimeFormat(context);
            dateTimeString += " " + mediumDateFormat.format(date);
            return dateTimeString;
        } catch (Exception exception) {
/* Return default string */
        }
        return dateTimeString;
    }

    public static String getUTCDateAsDateString(Date date) {
        // Writes the time in UTC with a literal Z suffix. It returns null if formatting throws.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return dateFormat.format(date);
        } catch (Exception exception) {
            return null;
        }
    }

    public static String getDateAsShortDateString(Date date) {
        // Uses the short date style of the default locale and the default time zone.
        DateFormat dateFormat = SimpleDateFormat.getDateInstance(DateFormat.SHORT);
        try {
            return dateFormat.format(date);
        } catch (Exception exception) {
            return null;
        }
    }

    public static String getDateddMMyyyy(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd.MM.yyyy");
        return dateFormat.format(date);
    }

    public static String getDateHHmm(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("HH:mm");
        return dateFormat.format(date);
    }

    /**
     * hh gives a 12-hour value from 01 to 12 with no marker. getDateAMPM supplies the matching
     * marker.
     */
    public static String getDatehhmm(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
        return dateFormat.format(date);
    }

    /**
     * Joins the date and the time with ", ", and returns null if either part failed.
     */
    public static String getDateAsShortDateTimeString(Date date) {
        String dateString = getDateAsShortDateString(date);
        String timeString = getDateAsShortTimeString(date);
        if (dateString != null && timeString != null)
            return dateString + ", " + timeString;
        else
            return null;
    }

    /**
     * Gives a 12-hour time followed by " am " or " pm ", with a space on each side of the marker.
     * Hours from 12 on count as pm, so 12:30 gives "12:30 pm " and 00:15 gives "12:15 am ".
     */
    public static String getDateAsShortTimeString(Date date) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("hh:mm");
        String tempDataStr;
        if (date.getHours() >= 12) {
            tempDataStr = " pm ";
        } else {
            tempDataStr = " am ";
        }
        try {
            return dateFormat.format(date).toLowerCase() + tempDataStr;
        } catch (Exception exception) {
            return null;
        }
    }

    public static String getDateAMPM(Date date) {
        String tempDataStr;
        if (date.getHours() >= 12) {
            tempDataStr = " pm ";
        } else {
            tempDataStr = " am ";
        }
        return tempDataStr;
    }

    /**
     * Does the inverse of getUTCDateAsDateString and returns null for text that does not parse.
     */
    public static Date getUTCDateStringAsDate(String dateString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");
        dateFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        try {
            return dateFormat.parse(dateString);
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Parses in the default time zone with the caller's pattern. A bad pattern or bad text gives
     * null.
     */
    public static Date getTimeStringAsDate(String dateString, String dateFormatString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        try {
            return dateFormat.parse(dateString);
        } catch (Exception exception) {
            return null;
        }
    }

    public static Date getLocalTimeStringAsDate(String dateString, String dateFormatString) {
        return getTimeStringAsDate(dateString, dateFormatString, TimeZone.getDefault());
    }

    public static Date getUTCTimeStringAsDate(String dateString, String dateFormatString) {
        return getTimeStringAsDate(dateString, dateFormatString, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Keeps only the hour and minute of the parsed text and places them on today's date in the
     * given zone, with seconds zeroed and milliseconds left at their current value. For example,
     * "08:30" with UTC gives today at 08:30:00 UTC. Any failure gives null.
     */
    public static Date getTimeStringAsDate(String dateString, String dateFormatString, TimeZone timeZone) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        Calendar calendar;
        try {
            calendar = Calendar.getInstance();
            calendar.setTime(dateFormat.parse(dateString));
            Calendar current = Calendar.getInstance(timeZone);
            current.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            current.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            current.set(Calendar.SECOND, 0);
            return current.getTime();
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Reads the hour, minute and second of the date in UTC and copies them onto today's date in
     * the default zone before formatting. The output therefore shows UTC clock time whatever the
     * device zone. For example, 10:15 UTC on a device at UTC+8 prints 10:15, not 18:15.
     */
    public static String getDateAsUTCTimeString(Date date, String dateFormatString) {
        SimpleDateFormat dateFormat = new SimpleDateFormat(dateFormatString);
        Calendar calendar;
        try {
            calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            calendar.setTime(date);
            Calendar current = Calendar.getInstance();
            current.set(Calendar.HOUR_OF_DAY, calendar.get(Calendar.HOUR_OF_DAY));
            current.set(Calendar.MINUTE, calendar.get(Calendar.MINUTE));
            current.set(Calendar.SECOND, calendar.get(Calendar.SECOND));
            return dateFormat.format(current.getTime());
        } catch (Exception exception) {
            return null;
        }
    }

    /**
     * Below 60 the result is plain minutes, and from 60 on it is hours followed by two-digit
     * minutes. For example, 45 gives "45" and 135 gives "2:15".
     */
    public static String getTimeStringFromMinutes(long timeInMinutes) {
        int minutes = (int) timeInMinutes % MINUTES_PER_HOUR;
        if (timeInMinutes < MINUTES_PER_HOUR)
            return String.format("%d", minutes);
        else {
            int hour = (int) (timeInMinutes / MINUTES_PER_HOUR);
            return String.format("%d:%02d", hour, minutes);
        }
    }

    /**
     * Picks the largest unit that keeps the value under 60, rounding up at each step. The second
     * element is the unit's string resource id. For example, 59 s stays 59, and 61 s becomes 2
     * minutes. 3601 s is 61 minutes, which becomes 2 hours.
     */
    public static Pair<Integer, Integer> timeUnitValuePair(int timeInSec) {
        if (timeInSec < 60)
            return new Pair<>(timeInSec, R.string.Overall_Units_87);
        else {
            double timeInMin = Math.ceil((double) timeInSec / 60);
            if (timeInMin < 60)
                return new Pair<>((int) timeInMin, R.string.Overall_Units_86);
            else {
                double timeInH = Math.ceil(timeInMin / 60);
                return new Pair<>((int) timeInH, R.string.Overall_Units_85);
            }
        }
    }

    public static String doubleToStringWithFraction(double value, int fraction) {
        if (fraction == 0) {
            // Math.round rounds half up before the cast, so 2.5 gives "3".
            return Integer.toString((int) Math.round(value));
        } else {
            // Uses default-locale grouping and drops trailing zeros, so 3.10 with fraction 2 gives
            // "3.1".
            NumberFormat format = NumberFormat.getInstance();
            format.setMaximumFractionDigits(fraction);
            return format.format(value);
        }
    }

    /**
     * For non-negative input, rounds up to the next multiple of 5. For example, 12 becomes 15, and
     * 15 stays 15.
     */
    public static long roundMinutesUpTo5MinutesStep(long minutes) {
        return (minutes % 5 == 0) ? minutes : ((minutes / 5) + 1) * 5;
    }

    /**
     * Formats in the default locale with the given ISO 4217 currency. A null code gives null, and
     * an unknown code makes Currency.getInstance throw IllegalArgumentException.
     */
    public static String getCurrencyPriceString(int price,
                                                String currencyCode) {
        if (currencyCode == null)
            return null;

        NumberFormat format = NumberFormat.getCurrencyInstance(Locale.getDefault());
        format.setCurrency(Currency.getInstance(currencyCode));
        return format.format(price);
    }

    //保留小数
    public static String decimalPoint(double d, int n) {
        StringBuilder str = new StringBuilder();
        str.append("0.");
        for (int i = 0; i < n; i++) {
            str.append("0");
        }
        DecimalFormat df = new DecimalFormat(str.toString());
        return df.format(d);
    }

    /**
     * Replaces two known operator names with English names, and only when the app language is
     * English. Any other name passes through unchanged.
     */
    public static String getStringCPONameFormat(String CPOName) {
        String cpoFormat = CPOName;
        if (MyApplication.getInstance().isENLanguage()) {
            if ("星星充电".equals(CPOName)) {
                cpoFormat = "Star Charge";
            } else if ("特来电".equals(CPOName)) {
                cpoFormat = "TGood";
            }
        }
        return cpoFormat;
    }

    /**
     * The first element is a day label and the second is the 12-hour time. The label is today,
     * yesterday or tomorrow from resources, or else the long weekday name and the short date
     * joined by ", ". Yesterday and tomorrow come from shifting now by 24 hours and comparing
     * calendar dates.
     */
    public static Pair<String, String> getDateTimePair(Context context, long timestamp) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(timestamp);
        String formattedTime = getDateAsShortTimeString(cal.getTime());
        Calendar today = Calendar.getInstance();
        Calendar yesterday = Calendar.getInstance();
        yesterday.add(Calendar.HOUR, -24);
        Calendar tomorrow = Calendar.getInstance();
        tomorrow.add(Calendar.HOUR, 24);
        if (areSameDay(cal, today)) {
            return new Pair<>(context.getString(R.string.vzt_Overall_Time_Today), formattedTime);
        } else if (areSameDay(cal, yesterday)) {
            return new Pair<>(context.getString(R.string.vzt_Overall_Time_Yesterday), formattedTime);
        } else if (areSameDay(cal, tomorrow)) {
            return new Pair<>(context.getString(R.string.vzt_Overall_Time_Tomorrow), formattedTime);
        } else {
            return new Pair<>(String.format("%s, %s",
                    weekdayNameLong(context, cal.getTime()),
                    getDateAsShortDateString(cal.getTime())), formattedTime);
        }
    }

    private static boolean areSameDay(Calendar date1, Calendar date2) {
        // Compares only year, month and day of month, so times on the same date match.
        return (date1.get(Calendar.YEAR) == date2.get(Calendar.YEAR)) && (date1.get(Calendar.MONTH) == date2.get(Calendar.MONTH))
                && (date1.get(Calendar.DAY_OF_MONTH) == date2.get(Calendar.DAY_OF_MONTH));
    }

    /**
     * Maps a weekday to its short or long string resource. A null weekday or an unmatched value
     * gives the VALUE_NO_DATA string.
     */
    private static String weekdayName(Context context, Weekday weekday, boolean shortType) {
        int resId;
        if (weekday == null) {
            return context.getString(R.string.VALUE_NO_DATA);
        }
        switch (weekday) {
            case MONDAY:
                resId = shortType ? R.string.vzt_Overall_Time_Monday_short : R.string.vzt_Overall_Time_Every_Monday_long;
                break;

            case TUESDAY:
                resId = shortType ? R.string.vzt_Overall_Time_Tuesday_short : R.string.vzt_Overall_Time_Every_Tuesday_long;
                break;

            case WEDNESDAY:
                resId = shortType ? R.string.vzt_Overall_Time_Wednesday_short : R.string.vzt_Overall_Time_Every_Wednesday_long;
                break;

            case THURSDAY:
                resId = shortType ? R.string.vzt_Overall_Time_Thursday_short : R.string.vzt_Overall_Time_Every_Thursday_long;
                break;

            case FRIDAY:
                resId = shortType ? R.string.vzt_Overall_Time_Friday_short : R.string.vzt_Overall_Time_Every_Friday_long;
                break;

            case SATURDAY:
                resId = shortType ? R.string.vzt_Overall_Time_Saturday_short : R.string.vzt_Overall_Time_Every_Saturday_long;
                break;

            case SUNDAY:
                resId = shortType ? R.string.vzt_Overall_Time_Sunday_short : R.string.vzt_Overall_Time_Every_Sunday_long;
                break;
            default:
                resId = R.string.VALUE_NO_DATA;
        }
        return context.getString(resId);
    }

    public static String weekdayNameLong(Context context, Weekday weekday) {
        return weekdayName(context, weekday, false);
    }

    public static String weekdayNameLong(Context context, Date date) {
        return weekdayNameLong(context, Weekday.forDate(date));
    }


}
