/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch milliseconds, and describes how long
 * ago a time string was as days, hours or minutes. A new SimpleDateFormat is built on each call,
 * using the default time zone and locale.
 */
package com.qualatra.vw.bo.navigate;

import android.annotation.SuppressLint;

import com.qualatra.vw.common.CommonUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

@SuppressLint("SimpleDateFormat") public class NavigateDataFunction
{

	/**
	 * 将String类型转换为Long类型
	 * 
	 * @param inVal
	 * @return
	 */
	public long fromDateStringToLong( String inVal )
	{
		// Stays null when parsing fails, and the method then returns 0 instead of throwing.
		Date date = null; // 定义时间类型
		SimpleDateFormat inputFormat = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );
		try
		{
			date = inputFormat.parse( inVal ); // 将字符型转换成日期型
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}
		return date == null ? 0 : date.getTime();
	}

	/**
	 * 将long类型转化为String类型
	 * 
	 * @param inVal
	 * @return
	 */
	public String fromLongToDate( long inVal )
	{

		SimpleDateFormat sdf = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" ); // 设置时间格式
		Date currentTime = new Date( inVal );
		return sdf.format( currentTime );

	}

	/**
	 * 根据入参计算该时间离当前时间间隔多久。
	 * 
	 * @param inTime
	 */
	public static String countTime( String inTime )
	{
		String resultTime = "";
		NavigateDataFunction df = new NavigateDataFunction();
		SimpleDateFormat dfnow = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

		// The current time is formatted and reparsed, so both times drop milliseconds before they
		// are subtracted.
		long startT = df.fromDateStringToLong( dfnow.format( new Date() ) );
		long endT = df.fromDateStringToLong( inTime );

		long secd = ( ( startT - endT ) / 1000 );

		// Example: 93,780 seconds gives 3 minutes, 2 hours and 1 day; only the largest nonzero
		// unit is returned, here "1day".
		int mint = (int)secd / 60 % 60;
		int hor = (int)secd / 60 / 60 % 24;

		int day = (int)secd / 60 / 60 / 24;

		// 打印到命令行提示信息
		CommonUtils.println( dfnow.format( new Date() ) );
		CommonUtils.println( inTime );
		CommonUtils.println( "共" + day + "天   准确时间是：" + day + "days," + hor + "小时," + mint + "分钟" );

		// If inTime fails to parse, endT is 0 and the gap is measured from the epoch, which yields
		// a large day count.
		if ( day > 0 )
		{
			if ( day == 1 )
			{
				CommonUtils.println( day + "day" );
				resultTime = day + "day";
			}
			else
			{
				CommonUtils.println( day + "days" );
				resultTime = day + "days";
			}
		}
		else if ( hor > 0 )
		{
			CommonUtils.println( hor + " h" );
			resultTime = hor + " h";
		}
		else
		{
			CommonUtils.println( mint + "min" );
			resultTime = mint + "min";
		}
		return resultTime;
	}

	public static String toShortTime( String inTime )
	{
		return inTime;
	}

	/**
	 * 获取当前时间
	 * 
	 * @return
	 */
	public static String getCurrentTime()
	{
		SimpleDateFormat dfnow = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss" );

		return dfnow.format( new Date() );
	}

}
