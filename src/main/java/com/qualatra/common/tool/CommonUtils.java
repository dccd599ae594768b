package com.qualatra.common.tool;

import android.util.Log;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

/**
 * 工具类
 *
 */
public class CommonUtils {
    public static final boolean IS_OUTPUT=true;
    private CommonUtils(){}
	
	/**
	 * 调试信息
	 * @param msg
	 */
	public static void println(String msg) {
    	// Logging is gated on the IS_OUTPUT constant; setting it to false silences every println
    	// call.
    	if(IS_OUTPUT)
    	{
    		Log.i("vwinfo:", msg);
    	}
    }
	
	/**
	 * 判断字符串是否唯空或null
	 * @param str
	 * @return
	 */
	public static boolean isEmpty(String str)
	{
		return str == null || str.length() <= 0;
	}
	
	/**
	 * 获取系统时间
	 * @param pattern：如yyyy-MM-dd HH:mm:ss
	 * @return
	 */
	public static String getCurrDateTime(String pattern)
	{
		// A new formatter is built on each call, so no SimpleDateFormat, which is not thread-safe,
		// is shared. An invalid pattern throws IllegalArgumentException.
		SimpleDateFormat sdf = new SimpleDateFormat(pattern); 
		return sdf.format(new Date());
	}
	
	/**
	 * 获取指定格式的系统时间
	 * @return 
	 */
	public static String getCurrDateTime()
	{
		return getCurrDateTime("yyyy-MM-dd HH:mm:ss");
	}
	/**
	 * 获取带前缀的UUID
	 * @param pre 前缀字符串
	 * @return
	 */
	public static String getUUID(String pre)
	{
		// A null prefix yields "null" followed by the UUID. Otherwise the prefix is followed
		// directly by the 36-character UUID text.
		pre=pre+UUID.randomUUID();
		return pre;
	}
	/**
	 * 获取UUID
	 * @return
	 */
	public static String getUUID()
	{
		return getUUID("");
	}
	/**
	 * 将int类型数字转换成float类型
	 * @param val
	 * @return
	 */

	public static float toFloat(int val)
	{
		BigDecimal bd = new BigDecimal(val);
		return bd.floatValue();
	}


}
