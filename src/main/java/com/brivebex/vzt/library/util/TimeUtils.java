/*
 * Date and time helpers built on shared static SimpleDateFormat instances and the default calendar
 * and time zone. getWorkDay(int, String) uses getWorkDay(Date) to find today's index with Monday
 * as 0, then formats today with sTimeFormat and parses it with the given time through
 * sFullTimeFormat to decide whether a same-day time has passed. hour24To12 converts from the
 * 24-hour pattern to the 12-hour one.
 */
package com.brivebex.vzt.library.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * @Description: 时间格式化工具
 *
 */

public class TimeUtils {


    public static SimpleDateFormat s24HourFormat = new SimpleDateFormat("HH:mm");
    /**
     * KK counts hours 0 to 11, which is why hour24To12 rewrites 00 to 12.
     */
    public static SimpleDateFormat s12HourFormat = new SimpleDateFormat("a KK:mm");

    public static SimpleDateFormat sTimeFormat = new SimpleDateFormat("EEE, yyyy年MM月dd日");
    public static final String TIME_TEMP = "EEE, yyyy年MM月dd日";
    /**
     * Must stay in step with sTimeFormat: getWorkDay appends an HH:mm time to sTimeFormat output
     * and parses the result with this pattern.
     */
    public static SimpleDateFormat sFullTimeFormat = new SimpleDateFormat("EEE, yyyy年MM月dd日 HH:mm");
    public static SimpleDateFormat sUtcFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS");
    public static SimpleDateFormat sFullDayTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * 上UTC的字符格式
     */
    public static final String UTC_TIME_TEMP = "yyyy-MM-dd'T'HH:mm:ss.SSS";
    public static final String TIME_TEMP_ENG = "EEE, yyyy/MM/dd";
    /**
     * 24小时
     */
    public static final String HOUR_24_TIME_TEMP = "HH:mm";
    /**
     * 12小时
     */
    public static final String HOUR_12_TIME_TEMP = "a KK:mm";

    /**
     * 完整日期模板格式
     */
    public static final String FULL_TIME_HOUR12_TEMP = "EEE,  yyyy年MM月dd日, a KK:mm";
    public static final String FULL_TIME_TEMP = "EEE, yyyy年MM月dd日 HH:mm";
    public static final String FULL_DAY_TEMP = "yyyy-MM-dd HH:mm:ss";

    /**
     * 时区:UTC
     */
    public static final String UTC = "UTC";

    /**
     * time 时间只是时间，不是日期时间
     * <p>
     * 获取选中的星期几下一次执行的日期
     *
     * @param selection 选中的星期几（星期一为0）
     * @param time    设定时刻，如果今天的这个时刻已过，则7天后执行
     * @return 下一次执行的日期
     */
    public static Date getWorkDay(int selection, String time) {
        Date now = new Date();
        int today = getWorkDay(now); //今天是星期几（星期一为0）
        // Example: on a Wednesday (2), selecting Monday (0) gives -2, corrected to 5 days ahead;
        // selecting Friday (4) gives 2.
        int add = selection - today; //差值，包括今天
        if (add < 0) { //如果小于0需要加7
            add = 7 + add;
        } else if (add == 0) { //选中的是今天
            try {
                //先获取要执行的时间字符文本
                String string = sTimeFormat.format(now) + " " + time;
                Date date = sFullTimeFormat.parse(string);
                int compareTo = date.compareTo(now);
                // 如果时间在现在时间之前，往后推迟7天执行
                boolean before = compareTo < 0 ? true : false;
                if (before) {
                    add = 7;
                }
            } catch (ParseException e) {
                // On a parse failure add stays 0, so today is returned even if the time has
                // passed.
                e.printStackTrace();
            }
        }
        Calendar calendar = Calendar.getInstance();
        // 从今天往后推add天
        calendar.add(Calendar.DATE, add);
        // The result keeps the current time of day; the time argument only decides which day is
        // chosen.
        return calendar.getTime();
    }


    /**
     * 获取星期几的索引
     *  星期一为0，星期日为6
     *
     * @param now 现在时间
     * @return 星期几的索引
     */
    public static int getWorkDay(Date now) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(now);
        // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7; subtracting 2 gives Monday 0 and
        // Sunday -1, which the next step turns into 6.
        int w = cal.get(Calendar.DAY_OF_WEEK) - 2; //此换算使星期一为0
        if (w < 0) {
            w = 7 + w;
        }
        return w;
    }

    /**
     * 格式化时间，不带时刻
     *
     * @param date 日期
     * @return 格式化后的日期
     */
    public static String formateWithTime(Date date) {
        return sTimeFormat.format(date);
    }

    /**
     * 24小时制时间转为12小时制
     * @param time 24小时制时间
     * @return 12小时制时间，解析失败返回null
     */
    public static String hour24To12(String time) {
        String result = null;
        try {
            Date date = s24HourFormat.parse(time);
            result = s12HourFormat.format(date);
            //12 hour format: replace hour 00 with 12
            String zeroDate = "00:";
            boolean zero = result.contains(zeroDate);
            if (zero) {
                // Example: "12:30" formats as the afternoon marker plus "00:30" and becomes
                // "12:30", and "00:15" becomes the morning marker plus "12:15"; null is returned
                // when parsing fails.
                result = result.replace(zeroDate, String.valueOf(12) + ":");
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return result;
    }
}
