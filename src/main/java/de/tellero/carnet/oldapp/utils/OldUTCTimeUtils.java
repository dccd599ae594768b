package de.tellero.carnet.oldapp.utils;

import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class OldUTCTimeUtils {
	/**
	 * Only static methods are offered, so no instance is needed.
	 */
	private OldUTCTimeUtils(){
		OldLogUtils.println("UTCTimeUtils()");
	}
	
	
    public static Calendar getUTCTime() {
        Calendar cal = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        return cal;
    }
    
    /**
     * @brief 获取UTC日期
     */
    public static Date getCurrentUtcDate() {
        Date date = new Date();
        return date;
    }
}
