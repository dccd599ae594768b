/*
 * Forwards log messages unchanged to CommonUtils.println, giving the program one logging entry
 * point.
 */
package com.qualatra.vw.common;

public class LogManager {

	public static void println(String msg) {
		CommonUtils.println(msg);
	}
	
}
