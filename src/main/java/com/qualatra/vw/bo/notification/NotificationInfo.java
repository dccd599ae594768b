/*
 * Defines string ids for notifications raised by vehicle info, login password and pairing,
 * long-term, short-term and navigation trip settings, and sending a POI to the car. Each value is
 * spelled the same as its constant name, so the ids stay distinct as long as the names do. Most
 * operations have separate PROCESS, OK and FAILURE ids, so each stage can be looked up, checked
 * with isExistMessage or removed under its own id.
 */
package com.qualatra.vw.bo.notification;

public class NotificationInfo
{
	// 车辆信息
	public static final String NOTIFICATION_CARINFO_OK_ID = "NOTIFICATION_CARINFO_OK_ID";
	public static final String NOTIFICATION_CARINFO_PROCESS_ID = "NOTIFICATION_CARINFO_PROCESS_ID";
	public static final String NOTIFICATION_CARINFO_FAILURE_ID = "NOTIFICATION_CARINFO_FAILURE_ID";
	/**
	 * Driving data has only a PROCESS id, unlike the general vehicle info group above it.
	 */
	public static final String NOTIFICATION_CARINFO_DRIVINGDATA_PROCESS_ID = "NOTIFICATION_CARINFO_DRIVINGDATA_PROCESS_ID";
	// 注册密码工具，发送密码提示
	public static final String NOTIFICATION_LOGIN_PASSWORD_ID = "NOTIFICATION_LOGIN_PASSWORD_ID";
	// 注册密码工具，配对申请提示
	public static final String NOTIFICATION_LOGIN_PAIRING_REQUEST_ID = "NOTIFICATION_LOGIN_PAIRING_REQUEST_ID";
	// 配对完成后提示
	public static final String NOTIFICATION_LOGIN_PAIRING_ID = "NOTIFICATION_LOGIN_PAIRING_ID";
	// 长期行程设置
	public static final String NOTIFICATION_SETTING_LONGTERM_TRIP_PROCESS_ID = "NOTIFICATION_SETTING_LONGTERM_TRIP_PROCESS_ID";
	/**
	 * OK and FAILURE ids for the long-term trip setting; the short-term and navigation groups
	 * below follow the same three-stage pattern.
	 */
	public static final String NOTIFICATION_SETTING_LONGTERM_TRIP_OK_ID = "NOTIFICATION_SETTING_LONGTERM_TRIP_OK_ID";
	public static final String NOTIFICATION_SETTING_LONGTERM_TRIP_FAILURE_ID = "NOTIFICATION_SETTING_LONGTERM_TRIP_FAILURE_ID";
	// 短期行程设置
	public static final String NOTIFICATION_SETTING_SHORTTERM_TRIP_PROCESS_ID = "NOTIFICATION_SETTING_SHORTTERM_TRIP_PROCESS_ID";
	public static final String NOTIFICATION_SETTING_SHORTTERM_TRIP_OK_ID = "NOTIFICATION_SETTING_SHORTTERM_TRIP_OK_ID";
	public static final String NOTIFICATION_SETTING_SHORTTERM_TRIP_FAILURE_ID = "NOTIFICATION_SETTING_SHORTTERM_TRIP_FAILURE_ID";
	// 导航行程设置
	public static final String NOTIFICATION_SETTING_NAVIGATE_TRIP_PROCESS_ID = "NOTIFICATION_SETTING_NAVIGATE_TRIP_PROCESS_ID";
	public static final String NOTIFICATION_SETTING_NAVIGATE_TRIP_OK_ID = "NOTIFICATION_SETTING_NAVIGATE_TRIP_OK_ID";
	public static final String NOTIFICATION_SETTING_NAVIGATE_TRIP_FAILURE_ID = "NOTIFICATION_SETTING_NAVIGATE_TRIP_FAILURE_ID";
	// 发送POI到车端
	public static final String NOTIFICATION_SERVICE_SENDTOCAR_PROCESS_ID = "NOTIFICATION_SERVICE_SENDTOCAR_PROCESS_ID";
	
	
}
