/*
 * Thin wrappers over android.util.Log for map code: error logs with a throwable, and info logs
 * under the fixed tag "Map Log ".
 */
package de.tellero.carnet.oldapp.maputils;

import android.util.Log;

public class MapLogUtils {
	
	public static final String TAG = "Map Log ";
	
	public static final String MAP_EXCEPTION = "Exception ";

	/**
	 * 输出Error标识的异常信息
	 * 
	 * @param exption
	 *            需要将异常表现出来的信息
	 */
	public static void eInfo(Throwable exption) {
		// Uses the default tag and the "Exception " title, and leads to the three-argument
		// overload.
		eInfo(TAG, MAP_EXCEPTION, exption);
	}

	public static void eInfo(String tag, Throwable exption) {
		eInfo(tag, MAP_EXCEPTION, exption);
	}

	/**
	 * 输出Error标识的异常信息
	 * 
	 * @param msgTitle
	 *            在需要将异常表现出来的文字信息之后跟随
	 * @param throwable
	 *            需要将异常表现出来的信息
	 */
	public static void eInfo(String tag, String msgTitle, Throwable throwable) {
		Log.e(tag, msgTitle, throwable);
	}
	
	/**
	 * 输出Info信息
	 * 
	 * @param msg
	 *            要显示的信息
	 */
	public static void iInfo(String msg) {
		Log.i(TAG, msg);
	}
}
