/*
 * Holds the shared run flag and the broadcast action names. IS_BEGIN is volatile so that the loop
 * thread sees the service's writes.
 */
package com.qualatra.common.service;

public class ServiceUtil {
	
	public static volatile boolean IS_BEGIN = false;
	
	public static String ALERT_RECEIVER = "NAVINFO_ALERT";
	
	public static String PROGRESSDIALOG_RECEIVER = "NAVINFO_PROGRESSDIALOG";
	
	
	
	

}
