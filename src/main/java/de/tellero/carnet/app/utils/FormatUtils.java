/*
 * Converts dates, durations, numbers and prices to display strings and parses time strings back to
 * Date values. Date helpers build a new SimpleDateFormat per call. Most failures are logged
 * through L and returned as null or an empty string rather than thrown, so callers must check the
 * result.
 */
package de.tellero.carnet.app.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Pair;

import de.tellero.carnet.app.R;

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

    public final static String GOOGLE_PLACE_24h_OPENED = "00:00 - 23:59";
    private static final int MINUTES_PER_HOUR = 60;

    /**
     * Formats the instant in UTC with a literal Z. Any exception, such as one from a null date, is
     * logged and yields null.
     */
    public static String getUTCDateAsDateString(Date pDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");//2014-11-09T22:00:00Z
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        String s = null;
        try {
            s = sdf.format(pDate);
        } catch (Exception e) {
            L.e(e);
        }
        return s;
    }

    /**
     * Returns the Date as a string in the short date format, e.g., 10/12/12
     */
    public static String getDateAsShortDateString(Date date) {
        DateFormat dateFormat = DateFormat.getDateInstance(DateFormat.SHORT);

        try {
            return dateFormat.format(date);
        } catch (Exception e) {
            L.e(e);
            return null;
        }
    }

    public static String getDateAsLocaleString(Context context,Date date){
        String dateTimeString = "";
        try {
            ContentResolver cv = context.getContentResolver();
            // A date pattern chosen in the system settings wins; without one, the context's locale
            // date format is used.
            String strDateFormat = Settings.System.getString(cv, Settings.System.DATE_FORMAT);
            DateFormat df = null;

            if (TextUtils.isEmpty(strDateFormat)) {
                df = android.text.format.DateFormat.getDateFormat(context);
            } else {
                df = new SimpleDateFormat(strDateFormat);
            }
            String s = df.format(date);


            dateTimeString = s;

            // The time part is appended after a space. If it fails, only the date part is
            // returned; if the date fails, an empty string is returned.
            df = android.text.format.DateFormat.getTimeFormat(context);
            s = df.format(date);
            dateTimeString = dateTimeString + " " + s;

        } catch(Exception e){
            L.e(e);
        }

        return dateTimeString;
    }

    /**
     * Return the date as a short date and short time string, e.g., 10/12/12, 05:00 pm
     */
    public static String getDateAsShortDateTimeString(Context context, Date date) {
        String dateString = getDateAsShortDateString(date);
        String timeString = getDateAsShortTimeString(context, date);

        // Null comes only from a failed date part, because the time helper returns an empty string
        // on failure.
        String dateAndTimeString = null;
        if (dateString != null && timeString != null)
            dateAndTimeString = dateString + ", " + timeString;

        return dateAndTimeString;
    }

    /**
     * Returns the Date as a time string, e.g., 17:00 or 05:00 pm
     */
    public static String getDateAsShortTimeString(Context context, Date date) {
        String s = "";

        SimpleDateFormat simpleDateFormat = null;

        // The 12-hour pattern uses the English locale, so the marker is AM or PM, lowercased to
        // give e.g. 05:00 pm. The return inside finally turns every failure into an empty string.
        boolean is24hFormat = android.text.format.DateFormat.is24HourFormat(context);

        if (is24hFormat) {
            simpleDateFormat = new SimpleDateFormat("HH:mm");
        } else {
            simpleDateFormat = new SimpleDateFormat("hh:mm a", Locale.ENGLISH);
        }

        try {
            s = simpleDateFormat.format(date).toLowerCase();
        } catch (Exception e) {
            L.e(e);
        } finally {
            return s;
        }
    }

    /**
     * Parses what getUTCDateAsDateString writes, reading the text as UTC. Unparseable or null
     * input is logged and gives null.
     */
    public static Date getUTCDateStringAsDate(String pDate) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'");//2014-11-09T22:00:00Z
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Date s = null;
        try {
            s = sdf.parse(pDate);
        } catch (Exception e) {
            L.e(e);
        }
        return s;
    }

    /**
     * Parses in the default zone and keeps the whole parsed date, so a pattern without date fields
     * gives a day in January 1970.
     */
    public static Date getTimeStringAsDate(String time, String timeFormat) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);
        try {
            return sdf.parse(time);
        } catch (Exception e) {
            L.e(e);
            return null;
        }
    }

    /**
     * Return the date time in default time zone in specified time format
     *
     * @param time        Date time as string
     * @param timeFormat: e.g. "hh:mm" or "hh".
     */
    public static Date getLocalTimeStringAsDate(String time, String timeFormat) {
        return getTimeStringAsDate(time, timeFormat, TimeZone.getDefault());
    }

    public static Date getUTCTimeStringAsDate(String time, String timeFormat) {
        return getTimeStringAsDate(time, timeFormat, TimeZone.getTimeZone("UTC"));
    }

    /**
     * Takes only hour and minute of the parsed value, read in the default zone, and places them on
     * today in tz. Seconds become 0, while milliseconds keep their current value. Example: "07:30"
     * with UTC gives today 07:30:00 UTC. Failures return null without logging.
     */
    public static Date getTimeStringAsDate(String time, String timeFormat, TimeZone tz) {
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);

        try {
            Calendar inputCal = Calendar.getInstance();
            inputCal.setTime(sdf.parse(time));

            Calendar currentTimeCal = Calendar.getInstance(tz);
            currentTimeCal.set(Calendar.HOUR_OF_DAY, inputCal.get(Calendar.HOUR_OF_DAY));
            currentTimeCal.set(Calendar.MINUTE, inputCal.get(Calendar.MINUTE));
            currentTimeCal.set(Calendar.SECOND, 0);

            return currentTimeCal.getTime();

        } catch (Exception ex) {
            return null;
        }


    }


    /**
     * Convert local time to UTC time
     *
     * @param localTime The time that should be converted to UTC
     * @param timeFormat format which is used for localTime
     * @return localtime as utc time
     */
    public static String getDateAsUTCTimeString(Date localTime, String timeFormat) {
        // Reads the UTC clock fields of localTime, writes them onto today in the default zone and
        // formats there. Example: in UTC+1, 09:15 formats as 08:15 with HH:mm.
        SimpleDateFormat sdf = new SimpleDateFormat(timeFormat);

        try {
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
            cal.setTime(localTime);
            Calendar currentTimeCal = Calendar.getInstance();
            currentTimeCal.set(Calendar.HOUR_OF_DAY, cal.get(Calendar.HOUR_OF_DAY));
            currentTimeCal.set(Calendar.MINUTE, cal.get(Calendar.MINUTE));
            currentTimeCal.set(Calendar.SECOND, cal.get(Calendar.SECOND));
            return sdf.format(currentTimeCal.getTime());
        } catch (Exception e) {
            L.e(e);
            return null;
        }
    }



    /**
     * Under one hour only the minutes are returned, so 45 gives "45". Otherwise the result is
     * hours and padded minutes, so 125 gives "2:05".
     */
    public static String getTimeStringFromMinutes(long minutes) {
        final int minutesLeft = (int) minutes % 60;
        if(minutes<60) {
            return String.format("%d", minutesLeft);
        }
        final int hoursUp = (int) (minutes / 60);
        return String.format("%d:%02d", hoursUp, minutesLeft);
    }

    /**
     * Pairs an amount with a unit string resource. Minutes round up, and hours round up from those
     * minutes: 90 s gives 2 minutes, 3541 s gives 60 minutes and so 1 hour, and 3601 s gives 2
     * hours.
     */
    public static Pair<Integer, Integer> timeUnitValuePair(int seconds) {
        Pair<Integer, Integer> pairPrettyTime;
        if (seconds < 60) {
            pairPrettyTime = new Pair<>(seconds, R.string.Overall_Units_87);
        } else {
            double minutes = Math.ceil(seconds / 60.0);
            if (minutes < 60) {
                pairPrettyTime = new Pair<>((int)minutes, R.string.Overall_Units_86);
            } else {
                double hours = Math.ceil(minutes / 60);
                pairPrettyTime = new Pair<>((int)hours, R.string.Overall_Units_85);
            }
        }
        return pairPrettyTime;
    }

    public static long roundMinutesUpTo5MinutesStep(long startTimeAsMinutes){
        // Rounds up to a multiple of five: 12 gives 15, and 15 stays 15.
        long mod = startTimeAsMinutes % 5;
        if(mod == 0)
            return startTimeAsMinutes;
        else
            return (startTimeAsMinutes / 5 + 1) * 5;
    }

    /**
     * Zero digits gives a plain rounded integer. Otherwise the default-locale format groups
     * thousands and drops trailing zeros, so 1234.5 with 2 digits gives 1,234.5 in English.
     */
    public static String doubleToStringWithFraction(double value, int fractionsDigits) {
        if(fractionsDigits == 0)
            return Integer.toString((int)Math.round(value));
        NumberFormat formatter = NumberFormat.getInstance();
        formatter.setMaximumFractionDigits(fractionsDigits);
        return formatter.format(value);
    }


    public static String decimalPoint(float value, int digits){
        // Always prints exactly the requested number of decimals with the locale's separator, so
        // 2.5 with 2 gives 2.50.
        return String.format("%." + digits + "f", value);
    }

    public static String decimalPoint(double value, int digits){
        // Builds a pattern such as 0.00 for two digits. DecimalFormat rounds half-even, so 2.125
        // gives 2.12.
        StringBuilder builder = new StringBuilder();
        builder.append("0.");
        for (int i=0; i< digits;i++){
            builder.append("0");
        }

        DecimalFormat decimalFormat = new DecimalFormat(builder.toString());
        return decimalFormat.format(value);
    }

    public static String getCurrencyPriceString(int price, String isoCurrencyCode) {
        if (isoCurrencyCode == null) {
            // we can't format currencies without knowing which one to use
            return null;
        }

        // show the price in the necessary currency with the currency sign, depending on the specified currency and the current locale
        NumberFormat currencyFormat = NumberFormat.getCurrencyInstance(Locale.getDefault());
        // An unknown code makes Currency.getInstance throw IllegalArgumentException. The symbol
        // placement follows the default locale.
        currencyFormat.setCurrency(Currency.getInstance(isoCurrencyCode));
        String formattedCurrencyPrice = currencyFormat.format(price);

        return formattedCurrencyPrice;
    }
}
