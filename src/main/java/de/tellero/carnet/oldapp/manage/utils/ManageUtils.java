/*
 * Constants and small static helpers shared by the geofence ("boundary"), maximum-speed and
 * vehicle-settings management screens: intent keys, request and result codes, enable flags,
 * notification keys and service error codes. Besides the constants, it keeps one piece of shared
 * mutable state, the time of the last accepted click, used to drop double taps. It also clamps a
 * speed slider value to 0..160 and turns a service error code into a localized message string.
 * When that code marks an expired session, it also passes the message to CommonManager.
 */
package de.tellero.carnet.oldapp.manage.utils;

import com.qualatra.vw.R;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.oldsmartwatch.business.common.CommonManager;

/**
 * 共用变量
 ***/
public class ManageUtils {

	private ManageUtils(){
		
	}
	
	public static final String MANAGE_TYPE_BOUNDARY = "manage_type_boundary";// 电子围栏
	
	/**
	 * Request codes for starting the boundary (49) and speed (48) screens. The matching result
	 * codes sit further down in this class.
	 */
	public static final int REQUEST_CODE_MAIN_BOUNDARY = 49;
	 
	public static final String PARAMS_MANAGE_BOUNDARY_ALERT_STATUS = "params_manage_boundary_alert_status";// 电子围栏提醒开关
	public static final String MANAGE_PARMAS_BOUNDARY_ENABLE = "manage_parmas_boundary_enable";// 电子围栏提醒的消息类 中的字段enable对应的key
	
	public static final String MANAGE_TYPE_SPEED = "manage_type_speed";// 车辆最高限速
	public static final int REQUEST_CODE_MAIN_SPEED = 48;
	
	public static final String PARAMS_MANAGE_SPEED_ALERT_STATUS = "params_manage_speed_alert_status";// 车辆最高限速开关状态
	public static final String PARAMS_MANAGE_SPEED_ALERT_VALUE = "params_manage_speed_alert_value";// 车辆最高限速车速
	public static final String MANAGE_PARMAS_SPEED_ENABLE = "manage_parmas_speed_enable";// 车辆限速提醒的消息类 中的字段enable对应的key
	public static final String MANAGE_PARMAS_SPEED_VALUE = "manage_parmas_speed_value";// 车辆最高限速的消息类 中的字段value对应的key
	
	public static final String ALERT_ENABLE_TXT_ON = "alert_enable_txt_on";
	public static final String ALERT_ENABLE_TXT_OFF = "alert_enable_txt_off";
	public static final String ALERT_ENABLE_TRUE = "true";
	public static final String ALERT_ENABLE_FALSE = "false";
	/**
	 * Activation values, kept separate from the "true"/"false" alert flags above.
	 */
	public static final String MANAGE_ENABLE_ACTIVATE = "ACTIVATE";
	public static final String MANAGE_ENABLE_DEACTIVATE = "DEACTIVATE";
	
	/**
	 * Boundary crossing directions and geofence shape names, as plain string values.
	 */
	public static final String MANAGE_BOUNDARYTYPE_INTOOUT = "InToOut";
    public static final String MANAGE_GEOFENCETYPE_CIRCLE = "Circle";
    public static final String MANAGE_BOUNDARYTYPE_OUTTOIN = "OutToIn";
    public static final String MANAGE_GEOFENCETYPE_ELLIPSE = "Ellipse";
    public static final String MANAGE_GEOFENCETYPE_RECTANGLE = "Rectangle";
    
	
	
	
	/**车辆最高限速activity返回结果码**/
	public static final int RESULT_CODE_SPEED_CONFIG_OK = 64;
	public static final int RESULT_CODE_SPEED_CONFIG_CANCEL = 65;
	
	/**电子围栏activity返回结果码**/
	public static final int RESULT_CODE_BOUNDARY_CONFIG_CANCEL = 81;
	public static final int RESULT_CODE_BOUNDARY_CONFIG_OK = 80;
	
	
	/**Manage错误响应码
	 *  ***/
	public static final String MANAGE_RESPONSE_CODE_GEOFENCE_DEACTIVATION_FAILED = 	"23";// 电子围栏失效的错误响应码
	/**
	 * The geofence and speed error codes share the same values ("23" and "12"), so the code alone
	 * does not tell which feature it came from.
	 */
	public static final String MANAGE_RESPONSE_CODE_GEOFENCE_GENERIC_ERROR = 	"12";// 电子围栏通用错误响应码
	public static final String MANAGE_RESPONSE_CODE_SPEED_DEACTIVATION_FAILED = 	"23";// 车辆限速失效的错误响应码
	public static final String MANAGE_RESPONSE_CODE_SPEED_GENERIC_ERROR = 	"12";// 车辆限速通用错误响应码
	
	
	
	/**
	 * 1000 * 60 * 2 = 120000 milliseconds, that is two minutes.
	 */
	public static final int REQUESTTIMEOUT = 1000*60*2;

	
	/**
	 * Time in milliseconds of the last click that isRepeatClick accepted. It starts at 0, so the
	 * first check always passes.
	 */
	private static long clickTime = 0;

    /**
     * Lets callers set or reset the reference time. Passing 0 makes the next click count as a new
     * one.
     */
    public static void setClickTime(long clickTime) {
        ManageUtils.clickTime = clickTime;
    }

    /**判断点击间隔是否小于1000ms**/
    public static boolean isRepeatClick(){
    	
    	// A click within 1000 ms of the last accepted click returns true and leaves clickTime
    	// unchanged, so the gap is always measured from the accepted click. Example: accepted at
    	// 5000, click at 5600 gives true, click at 6100 gives false and stores about 6100.
    	long currTime = System.currentTimeMillis();
    	if(currTime - clickTime < 1000){
    		return true;
    	}else{
    		clickTime = System.currentTimeMillis();
        	return false;
    	}
    }
	
	/**电子围栏状态通知文本**/
	public static final String MANAGE_SAVE_GEOFENCE_SUCCESS = "manage_save_geofence_success";
	public static final String MANAGE_SAVE_GEOFENCE_FAIL = "manage_save_geofence_fail";
	public static final String MANAGE_GET_GEOFENCE_SUCCESS = "manage_get_geofence_success";
	public static final String MANAGE_GET_GEOFENCE_FAIL = "manage_get_geofence_fail";
	public static final String MANAGE_TYPE_SMS = "manage_type_sms";
	public static final String MANAGE_TYPE_PHONE = "manage_type_phone";
	public static final String MANAGE_TYPE_EMAIL = "manage_type_email";
	public static final String MANAGE_TYPE_MOBILEAPP = "manage_type_bobileapp";
	
	/** 车辆限速 **/
	// 快照车型状态
	public static final String MANAGE_GET_SPEED_SUCCESS = "manage_get_speed_success";
	public static final String MANAGE_GET_SPEED_FAIL = "manage_get_speed_fail";
	// 更新是否成功
	public static final String MANAGE_SAVE_SPEED_SUCCESS = "manage_save_speed_success";
	public static final String MANAGE_SAVE_SPEED_FAIL = "manage_save_speed_fail";
	
	/** 车辆设置开关通知文本 **/
	// 快照车型状态
	public static final String MANAGE_GET_NOTIVEHISET_SUCCESS = "manage_get_notivehiset_success";
	public static final String MANAGE_GET_NOTIVEHISET_NODATA = "manage_get_notivehiset_nodata";
	public static final String MANAGE_GET_NOTIVEHISET_FAIL = "manage_get_notivehiset_fail";
	// 更新是否成功
	public static final String MANAGE_SAVE_NOTIVEHISET_SUCCESS = "manage_save_notivehiset_success";
	//邮箱
	public static final String MANAGE_SAVE_NOTIVEHISET_EMAIL_TXT  = "manage_save_notivehiset_email_txt";
	//短信
	public static final String MANAGE_SAVE_NOTIVEHISET_SMS_TXT = "manage_save_notivehiset_sms_txt";
	/** 车辆设置通知文本 **/
	public static final String MANAGE_TYPE_SETTINGS = "manage_type_vehicle_settings";//车辆设置key
	
	
	/**
	 * 取在车速范围内的值
	 */
	public static int getValidProgress(int progress){
		// Clamps to the inclusive range 0..160. Example: -5 becomes 0, 200 becomes 160, and 80
		// stays 80.
		int result = progress;
		if(progress < 0){
			result = 0;
		}else if(progress >= 160){
			result = 160;
		}
		
		return result;
	}
	/**
	 * 通过错误代码获取错误的文本信息
	 */
	public static String getSpeedNotiTextByErrorCode(String errorCode){
		// Starts from the generic speed-alert error text. A null or unknown code keeps it, because
		// "1041".equals(null) is false.
		String txtInfo = ModApp.getInstance().getApplicationContext().getString(R.string.error_services_speedalert);
		// Only "1041" swaps in the session-token-expired text, which is also sent to CommonManager
		// before it is returned.
		if("1041".equals(errorCode)){
			txtInfo = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
			// current session token is expired
			CommonManager.deliverExpiredSessionMsg(txtInfo);
		}
			
		return txtInfo;
	}
	
	/**
	 * 通过错误代码获取错误的文本信息
	 */
	public static String getBoundaryNotiTextByErrorCode(String errorCode){
		// Same pattern as getSpeedNotiTextByErrorCode, but the fallback is the geofencing error
		// text.
		String txtInfo = ModApp.getInstance().getApplicationContext().getString(R.string.error_services_geofencing);
		if("1041".equals(errorCode)){
			txtInfo = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
			// current session token is expired
			CommonManager.deliverExpiredSessionMsg(txtInfo);
		}
		return txtInfo;
	}
	
	/**
	 * 通过错误代码获取车辆设置开关错误的文本信息
	 */
	public static String getVehiSetNotiTextByErrorCode(String errorCode){
		// Same pattern again, with the notification error text as the fallback.
		String txtInfo = ModApp.getInstance().getApplicationContext().getString(R.string.error_services_notification);
		if("1041".equals(errorCode)){
			txtInfo = ModApp.getInstance().getApplicationContext().getString(R.string.error_session_tokenexpired);
			// current session token is expired
			CommonManager.deliverExpiredSessionMsg(txtInfo);
		}
		return txtInfo;
	}
	

}
