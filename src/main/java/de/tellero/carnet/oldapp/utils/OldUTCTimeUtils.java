/*
 * Gives the current time as a UTC Calendar or as a Date, through static methods only.
 */
package de.tellero.carnet.oldapp.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class OldUTCTimeUtils {
	private OldUTCTimeUtils(){
		OldLogUtils.println("UTCTimeUtils()");
	}
	
	
    public static Calendar getUTCTime() {
        return Calendar.getInstance(TimeZone.getTimeZone("UTC"));
    }
    
    /**
     * @brief 获取UTC日期
     */
    public static Date getCurrentUtcDate() {
        // A Date holds no time zone, so this is simply the current instant.
        return new Date();
    }
}
