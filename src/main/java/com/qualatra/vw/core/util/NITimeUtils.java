/*
 * Formats, parses and converts date and time strings, pinning most of them to the GMT+8 zone
 * whatever zone the device uses. The formatDate overloads all end in the four-argument version,
 * which builds a new SimpleDateFormat per call. The trip, pattern and weekday helpers parse a
 * string in GMT+8 and format or inspect it in that same zone, returning "" or 0 when parsing
 * fails. isCurrentDay and isYesterday compare a parsed date with today or yesterday rendered in
 * the same pattern by getCurrDateTime or getYesterdayDateTime. Only getTimeFromOtherTimezone
 * touches the shared static formatter, under the class lock; the two font helpers measure text
 * with Paint.
 */
package com.qualatra.vw.core.util;

import android.graphics.Paint;

import com.qualatra.vw.core.common.NILog;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 时间显示格式工具类
 */
public class NITimeUtils
{
    private final static String TAG = NITimeUtils.class.getSimpleName();

    /**
     * 时区 ： GMT+8 ,北京时区
     */
    public static final String TIMEZONE_ID_BEIJING = "GMT+8";
    
    /**
     * This formatter is shared by every call to getTimeFromOtherTimezone, so calls from several
     * request threads take turns. The Z pattern requires a numeric offset such as -0400 in the input.
     */
    private static final SimpleDateFormat SD_FORMAT_OTHER_TIMEZONE = 
            new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSSZ");

    /**
     * Fixed to US so getCurrTripDateTime prints English weekday names and AM/PM markers on any
     * device.
     */
    public static final Locale CURRENT_LOCALE = Locale.US;

    private NITimeUtils()
    {

    }
    
    
    /**
     * 格式化日期字符串
     * 
     * @param date 待格式化的日期
     * @param timeZone 待格式化的日期所在时区
     * @param pattern 待格式化的日期需要转换的格式,譬如"yyyy-MM-dd HH:mm:ss E"
     * @param locale 待格式化的日期需要转换的语言和国家
     * @return 返回字符串:既需要转换的格式
     */
    public static String formatDate(Date date, TimeZone timeZone, String pattern, Locale locale)
    {
        /**
         * 按指定的语言和国家创建格式化对象
         */
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, locale);
        /**
         * 设置格式化所用的时区
         */
        sdf.setTimeZone(timeZone);
        // A fresh formatter per call means concurrent callers share no formatter state.
        return sdf.format(date);
    }
    
    
    /**
     * 格式化日期字符串
     * 
     * @param date 待格式化的日期
     * @param timeZone 待格式化的日期所在时区
     * @param pattern 待格式化的日期需要转换的格式,譬如"yyyy-MM-dd HH:mm:ss E"
     * @return 返回字符串:既需要转换的格式
     */
    public static String formatDate(Date date, TimeZone timeZone, String pattern)
    {
        // Keeps the given zone but takes the device's default locale for names such as weekdays.
        return formatDate(date, timeZone, pattern, Locale.getDefault());
    }
    
    
    /**
     * 格式化日期字符串,注意：该时区已经变更为北京时区(也就是GMT+8)，无论用户手机设置的哪个时区.
     * 
     * @param date 待格式化的日期
     * @param pattern 待格式化的日期需要转换的格式,譬如"yyyy-MM-dd HH:mm:ss"
     * @param locale 待格式化的日期需要转换的语言和国家,譬如"中国"和"中文",就是 <code>"zh_CN"</code>.
     * @return 返回字符串:既需要转换的格式
     */
    public static String formatDate(Date date, String pattern, Locale locale)
    {
        // The zone is always GMT+8 here, and the two-argument overload also ends in this path.
        return formatDate(date, TimeZone.getTimeZone(TIMEZONE_ID_BEIJING), pattern, locale);
    }

    /**
     * 格式化日期字符串,注意：该时区已经变更为北京时区(也就是GMT+8)，无论用户手机设置的哪个时区;
     * 该函数只根据用户手机设置的Locale进行该时区的格式化，譬如,如果用户设置手机的国家是中国，
     * 语言是中文,则会根据这种设置进行格式化
     * 
     * @param date 待格式化的日期
     * @param pattern 待格式化的日期需要转换的格式,譬如"yyyy-MM-dd HH:mm:ss"
     * @return 返回字符串:既需要转换的格式
     */
    public static String formatDate(Date date, String pattern)
    {
        /**
         * 获取当前手机系统的Locale，该Locale按国家和语言设定，譬如国家为
         * 中国(CHINA)，语言为中文(简体)，得到的就是"zh_CN".
         * 该Locale用于格式化
         */
        Locale currentLocale = Locale.getDefault();
        return formatDate(date, pattern, currentLocale);
    }

    
    /**
     * UTC时区时间的时分转为北京时区时间的时分
     * 
     * @param timeStr 格式为HH:mm
     * @return 格式为HH:mm
     */
    public static String adjustTimezoneUtcToBj(String timeStr)
    {
        // Null, empty or blank input is returned unchanged; input without a colon or with
        // non-digit parts throws a runtime exception instead.
        String adjustedTimeStr = timeStr;
        if (NIStringUtils.isEmpty(timeStr))
        {
            return adjustedTimeStr;
        }

        String[] timeArr = adjustedTimeStr.split(":");

        // The calendar keeps today's UTC date and the current seconds; only hour and minute are
        // replaced.
        Calendar utcCalendar = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utcCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArr[0]));
        utcCalendar.set(Calendar.MINUTE, Integer.parseInt(timeArr[1]));

        // formatDate(Date, String) renders in GMT+8, so "20:30" UTC gives "04:30"; the day change
        // is dropped because only HH:mm is printed.
        return NITimeUtils.formatDate(utcCalendar.getTime(), PatternFormat.HHMM);

    }

    /**
     * 北京时区时间的时分转为UTC时区时间的时分
     * 
     * @param timeStr 格式为HH:mm
     * @return 格式为HH:mm
     */
    public static String adjustTimezoneBjToUtc(String timeStr)
    {
        String adjustedTimeStr = timeStr;
        if (NIStringUtils.isEmpty(timeStr))
        {
            return adjustedTimeStr;
        }
        String[] timeArr = adjustedTimeStr.split(":");

        // Hour and minute are read as GMT+8 and printed in UTC, so "09:15" gives "01:15" and
        // "00:30" gives "16:30".
        Calendar bjCalendar = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
        bjCalendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(timeArr[0]));
        bjCalendar.set(Calendar.MINUTE, Integer.parseInt(timeArr[1]));

        return NITimeUtils.formatDate(bjCalendar.getTime(), TimeZone.getTimeZone("UTC"), PatternFormat.HHMM);
    }

    /**
     * 获取指定毫秒时间
     * 
     * @param times
     *            毫秒数的时间点
     * @return 毫秒数的时间点的时间
     */

    public static Date getDateTime(long times)
    {
        // The calendar zone does not change the instant, so the returned Date holds exactly times
        // milliseconds.
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
        cal.setTimeInMillis(times);
        return cal.getTime();
    }

   

    /**
     * 获得当前的时间毫秒数
     * 
     * @return 毫秒数的时间点
     */
    public static long getCurrentTimeMillis()
    {
        // The current instant in epoch milliseconds; the default calendar zone does not affect
        // this value.
        return Calendar.getInstance().getTimeInMillis();
    }

    /**
     * 获取UTC当前时间
     * 
     * @param pattern 需要返回的格式
     */
    public static String getCurrUTCDateTime(String pattern)
    {
        // This formatter uses the device zone and locale; NIUTCTimeUtils shifts the instant back
        // by the zone and DST offsets, so on a GMT+2 device at 14:00 local the output reads 12:00,
        // the UTC wall clock.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        Calendar cal = NIUTCTimeUtils.getUTCTime();
        return sdf.format(cal.getTime());
    }

    /**
     * 获取当前时间
     * 
     * @param pattern 需要返回的格式
     * @param locale 将该时间转换为指定语言和国家的时间
     */
    public static String getCurrDateTime(String pattern, Locale locale)
    {
        // The text uses GMT+8 and the device default locale; the locale argument only reaches
        // Calendar.getInstance, and the formatted instant is the current time either way.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
        Calendar cal = Calendar.getInstance(locale);
        return sdf.format(cal.getTime());
    }
    
    /**
     * 获取UTC当前时间
     */
    public static String getCurrUTCDateTime()
    {
        // Default pattern gives text such as "... 14:05:07" with a space between date and time.
        return getCurrUTCDateTime("yyyy-MM-dd HH:mm:ss");
    }

    /**
     * 获取当前时间
     * 
     * @param pattern 需要返回的格式
     */
    public static String getCurrDateTime(String pattern)
    {
        return getCurrDateTime(pattern, Locale.getDefault());
    }

    /**
     * 获取当前时间
     */
    public static String getCurrDateTime()
    {
        return getCurrDateTime("yyyy-MM-dd HH:mm:ss");
    }
    
    /**
     * 获取昨天的日期和时间
     * 
     * @param pattern 需要返回的格式
     */
    public static String getYesterdayDateTime(String pattern)
    {
        // Subtracts one calendar day in the device zone, then prints that instant in GMT+8;
        // isYesterday relies on this text.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern);
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
        Calendar cal = Calendar.getInstance();
        cal.add(Calendar.DATE, -1);
        return sdf.format(cal.getTime());
    }

    /**
     * 获取当前时间
     */
    public static String getCurrDateTime2()
    {
        // Milliseconds follow a colon rather than a dot, so 12:05:07 and 42 ms prints as
        // "12:05:07:042".
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");
        sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
        Calendar cal = Calendar.getInstance();
        return sdf.format(cal.getTime());
    }

    /**
     * 获得当前的行程时间
     * 
     * @param dateTime 待该时间转换的时间
     */
    public static String getCurrTripDateTime(String dateTime)
    {
        // Stays "" for empty input or a ParseException, so callers never get null.
        String currTripDateTime = "";
        if (!NICommonUtils.isEmpty(dateTime))
        {
            try
            {
                // 获取原始时间格式和时区信息
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy HH:mm:ss");
                // HH is a 24-hour field, so for example "12:05:00" parses as 12:05.
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

                // 根据原始时间格式化
                Date date = sdf.parse(dateTime);

                // 转换时间格式
                sdf = new SimpleDateFormat("EEEE dd.MM.yy, h:mm a", CURRENT_LOCALE);
                // The output uses GMT+8, the same zone the input was read in.
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
                // Reformats with US names and a 12-hour clock, so an input time of 18:05:00 prints
                // as the weekday name, the date and "6:05 PM".
                currTripDateTime = sdf.format(date);

                // 将最后一个空格后的上下午标记换成小写 AM->am,PM->pm
                int index = currTripDateTime.lastIndexOf(" ");
                // The pattern always contains spaces, so the last one precedes the marker and
                // "6:05 PM" becomes "6:05 pm".
                currTripDateTime = currTripDateTime.substring(0, index) + currTripDateTime.substring(index).toLowerCase();

            }
            catch (ParseException e)
            {
                NILog.e(TAG, e.getMessage(), e);
            }
        }

        return currTripDateTime;
    }

    /**
     * 获得行程关联日期
     * 
     * @param dateTime 待格式化的日期
     */
    public static String getTripDate(String dateTime)
    {
        String tripDate = "";
        if (!NICommonUtils.isEmpty(dateTime))
        {
            try
            {
                // 获取原始时间格式和时区信息
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm:ss");
                // Input is read in GMT+8 so the printed day below is the same calendar day as
                // written.
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

                // 根据原始时间格式化
                Date date = sdf.parse(dateTime);

                // The date is formatted back in GMT+8, as in getTripDateTime.
                sdf = new SimpleDateFormat("dd.MM.yy");
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
                // Only day, month and two-digit year are kept; "" on empty or unparsable input.
                tripDate = sdf.format(date);
            }
            catch (ParseException e)
            {
                NILog.e(TAG, e.getMessage(), e);
            }
        }

        return tripDate;
    }

    /**
     * 获得行程完整时间
     * 
     * @param dateTime  待格式化的日期
     */
    public static String getTripDateTime(String dateTime)
    {
        String tripDate = "";
        if (!NICommonUtils.isEmpty(dateTime))
        {
            try
            {
                // 获取原始时间格式和时区信息
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yy hh:mm:ss");
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

                // 根据原始时间格式化
                Date date = sdf.parse(dateTime);

                // h has no AM/PM marker here, so 18:05 and 06:05 both print as "6:05".
                sdf = new SimpleDateFormat("dd.MM.yy, h:mm");
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
                tripDate = sdf.format(date);
            }
            catch (ParseException e)
            {
                NILog.e(TAG, e.getMessage(), e);
            }
        }

        return tripDate;
    }

    /**
     * 计算字体所占有的高度
     * 
     * @param fontSize 系统字体的大小,用于计算字体所占有的高度
     * @return 在屏幕上呈现出字体的实际高度(单位:pixel)
     */
    public static int getFontHeight(float fontSize)
    {
        Paint paint = new Paint();
        paint.setTextSize(fontSize);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // top is negative above the baseline, so descent - top spans the full glyph box; ceil
        // rounds up, e.g. top -10.6 and descent 2.7 give 13.3, returned as 14.
        return (int) Math.ceil(fm.descent - fm.top);
    }

    /**
     * 计算显示字体的实际宽度
     * 
     * @param paint     用于测量文字的画笔
     * @param text      将要显示的文字
     * @return 在屏幕呈现该文字后实际占用的宽度(单位:pixel)
     */
    public static int getFontWidth(Paint paint, String text)
    {
        // The cast truncates, so a width of 12.8 pixels returns 12.
        return (int) paint.measureText(text);
    }

    /**
     * 获取新格式的日期
     * 
     * @param date 需要格式化的日期字符串
     * @param oldPattern 旧格式
     * @param pattern 新格式
     */
    public static String getPatternDate(String date, String oldPattern, String pattern)
    {
        String dateStr = "";
        try
        {
            // The old pattern is read with the device default locale, so month or weekday names in
            // the input must match that locale.
            SimpleDateFormat sdf = new SimpleDateFormat(oldPattern);
            sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
            Date d = sdf.parse(date);

            sdf = new SimpleDateFormat(pattern);
            // Input and output both use GMT+8; output uses the device locale. A parse
            // failure returns "".
            sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
            dateStr = sdf.format(d);
        }
        catch (ParseException e)
        {
            NILog.e(TAG, e.getMessage(), e);
        }

        return dateStr;
    }

    /**
     * 获取指定日期是星期几
     * 
     * 参数可传入yyyy-MM-dd，也可传入yyyy-MM-dd HH:mm:ss 具体根据个人需求 1代表星期日，2代表星期一,
     * 3代表星期二,4代表星期三,5代表星期四,6代表星期五,7代表星期六
     * 
     * @param date 需要判断的日期
     * @param pattern 需要判断的指定日期对应的格式
     */
    public static int getWeekDay(String date, String pattern)
    {
        int dayForWeek = 0;
        try
        {
            // Parsing and the Calendar below share GMT+8, so a time such as 00:30 stays on the day
            // written instead of shifting to the previous one.
            SimpleDateFormat sdf = new SimpleDateFormat(pattern);
            sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
            Date d = sdf.parse(date);

            // The weekday comes from GMT+8: 1 is Sunday through 7 is
            // Saturday, and 0 means parsing failed.
            Calendar cal = Calendar.getInstance(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
            cal.setTime(d);
            dayForWeek = cal.get(Calendar.DAY_OF_WEEK);

        }
        catch (ParseException e)
        {
            NILog.e(TAG, e.getMessage(), e);
        }
        return dayForWeek;
    }

    /**
     * 判断指定日期是否是当天的日期 
     * 
     * @param date 需要判断的日期
     * @param pattern 需要判断的指定日期对应的格式
     */
    public static boolean isCurrentDay(String date, String pattern)
    {
        boolean isCurrDay = false;

        // Missing date or pattern gives false without parsing.
        if (NICommonUtils.isEmpty(date) || NICommonUtils.isEmpty(pattern))
        {
            isCurrDay = false;
        }
        else
        {
            try
            {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
                Date d = sdf.parse(date);

                // Today's time is printed and reparsed with the same pattern, which drops fields
                // the pattern lacks; with "yyyy-MM-dd" both sides become midnight of their day,
                // while a pattern with seconds would require the same second.
                String currDay = getCurrDateTime(pattern);
                Date d2 = sdf.parse(currDay);

                // True only when both instants are identical; a parse failure also gives false.
                if (d.before(d2) || d.after(d2))
                {
                    isCurrDay = false;
                }
                else
                {
                    isCurrDay = true;
                }

            }
            catch (ParseException e)
            {
                NILog.e(TAG, e.getMessage(), e);

                isCurrDay = false;
            }
        }

        return isCurrDay;
    }

    /**
     * 判断指定日期是否是昨天的日期
     * 
     * @param date 需要判断的日期
     * @param pattern 需要判断的指定日期对应的格式
     */
    public static boolean isYesterday(String date, String pattern)
    {
        boolean isYesterday = false;

        if (NICommonUtils.isEmpty(date) || NICommonUtils.isEmpty(pattern))
        {
            return isYesterday = false;
        }
        else
        {
            try
            {
                SimpleDateFormat sdf = new SimpleDateFormat(pattern);
                sdf.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
                Date d = sdf.parse(date);

                // Yesterday is rendered in the same pattern and reparsed, so as in isCurrentDay
                // the comparison covers only the fields the pattern contains.
                String yesterday = getYesterdayDateTime(pattern);
                Date d2 = sdf.parse(yesterday);

                if (d.before(d2) || d.after(d2))
                {
                    isYesterday = false;
                }
                else
                {
                    isYesterday = true;
                }

            }
            catch (ParseException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                isYesterday = false;
            }
        }

        return isYesterday;
    }

    /**
     * 日期的字符转换，将"MM/dd/yyyy HH:mm:ss"的格式转为"yyyy-MM-dd HH:mm:ss"
     * 
     * @param source 可填0或其他
     * @param in_time 需要格式化的时间
     * 
     * @throws ParseException
     * 
     * @return 返回格式化的时间
     */
    public static String changeDateFormat(int source, String in_time) throws ParseException
    {
        String ret = null;
        // Only source 0 converts; any other value returns null without reading in_time.
        if (source == 0)
        {
            SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            sdformat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

            SimpleDateFormat sdformat_new = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            sdformat_new.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

            // sdformat_new parses the "MM/dd/yyyy HH:mm:ss" input and sdformat prints "yyyy-MM-dd
            // HH:mm:ss", both in GMT+8 so the clock time is unchanged; bad input throws
            // ParseException.
            Date date = sdformat_new.parse(in_time);
            ret = sdformat.format(date);
        }
        return ret;
    }

    public static String getDateFromString(String in_time) throws ParseException
    {

        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdformat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

        SimpleDateFormat sdformat_new = new SimpleDateFormat("MMM dd yyyy");
        sdformat_new.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

        // Input must match "yyyy-MM-dd HH:mm:ss" or ParseException propagates; the month
        // abbreviation in the output follows the device default locale.
        Date date = sdformat.parse(in_time);
        return sdformat_new.format(date);
    }

    public static String getTimeFromString(String in_time) throws ParseException
    {
        SimpleDateFormat sdformat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdformat.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

        // Pairs 12-hour hh with a marker, so 18:04 prints as "06:04 PM".
        SimpleDateFormat sdformat_new = new SimpleDateFormat("hh:mm a", Locale.US);
        sdformat_new.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));

        // Bad input throws ParseException to the caller; both formatters use GMT+8, so the clock
        // time itself is not shifted.
        Date date = sdformat.parse(in_time);
        return sdformat_new.format(date);
    }
    
    /**
     * 解析其他时区的时间
     * 
     * @param in_time 待转换的时间,譬如"2017-08-04T18:04:59.000-0400"
     * 
     * @return 返回北京时区的时间
     * 
     * @throws ParseException
     */
    public static synchronized Date getTimeFromOtherTimezone(String in_time) throws ParseException {
        // Null, empty or blank input returns null instead of throwing.
        if (NIStringUtils.isEmpty(in_time)) {
            return null;
        }
        // With the Z pattern the offset in the text fixes the instant; this zone only sets the
        // formatter's default, and the class lock keeps other callers from using the formatter
        // meanwhile.
        SD_FORMAT_OTHER_TIMEZONE.setTimeZone(TimeZone.getTimeZone(TIMEZONE_ID_BEIJING));
        // The Date is an absolute instant: 18:04:59.000-0400 is 22:04:59 UTC, which is 06:04:59 on
        // the next day in GMT+8.
        return SD_FORMAT_OTHER_TIMEZONE.parse(in_time);
    }

    /**
     * 时间模式
     */
    public static final class PatternFormat
    {
        private PatternFormat()
        {
        }

        /**
         * 24-hour hour and minute, used by both timezone adjusters.
         */
        public static final String HHMM = "HH:mm";
    }
}
