/*
 * Forwards tagged messages and throwables to android.util.Log at debug, info, warning and error
 * levels, and keeps no state of its own.
 */
package com.qualatra.vw.core.common;

import android.util.Log;

/**
 * Log of the network layer, written to the Android log.
 */
public final class NILog {
	private NILog() {
	}

	public static void d(String tag, String msg) {
		// String.valueOf turns a null msg into the text "null" before it reaches Log.
		Log.d(tag, String.valueOf(msg));
	}

	public static void i(String tag, String msg) {
		Log.i(tag, String.valueOf(msg));
	}

	public static void w(String tag, String msg) {
		Log.w(tag, String.valueOf(msg));
	}

	public static void w(String tag, Throwable tr) {
		Log.w(tag, tr);
	}

	public static void e(String tag, String msg) {
		Log.e(tag, String.valueOf(msg));
	}

	public static void e(String tag, String msg, Throwable tr) {
		Log.e(tag, String.valueOf(msg), tr);
	}
}
