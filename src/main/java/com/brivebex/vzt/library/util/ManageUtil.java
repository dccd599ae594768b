/*
 * Holds a shared click-debounce check, a clamp for a progress value, and the string keys, type
 * names and numeric codes used by the manage screens and their requests. The debounce state is one
 * static timestamp shared by every caller in the process.
 */
package com.brivebex.vzt.library.util;

public class ManageUtil {

    private ManageUtil() {
    }

    /**
     * Time in milliseconds of the last accepted click; starting at 0 means the first check always
     * passes.
     */
    private static long clickTime = 0;

    /**
     * Lets callers move the reference time; for example setClickTime(0) makes the next check pass.
     */
    public static void setClickTime(long clickTime) {
        ManageUtil.clickTime = clickTime;
    }

    /**
     * 判断是否快速点击
     */
    public static boolean isRepeatClick() {
        // With clickTime 5000, a call at 5600 gives 600 < 1000 and returns true; a call at 6200
        // gives 1200 and returns false.
        long currTime = System.currentTimeMillis();
        if ((currTime - clickTime) < 1000) {
            return true;
        } else {
            // Only accepted clicks refresh the timestamp, so rapid repeats do not extend the
            // one-second window. The stored value comes from a fresh clock reading rather than
            // currTime.
            clickTime = System.currentTimeMillis();
            return false;
        }
    }


    /**
     * Clamps to 0..160: -5 becomes 0, 200 becomes 160, 80 stays 80.
     */
    public static int getValidProgress(int progress) {
        int currentProgress = progress;
        if (currentProgress < 0) {
            currentProgress = 0;
        } else if (currentProgress >= 160) {
            currentProgress = 160;
        }
        return currentProgress;
    }


    public static final String MANAGE_PARMAS_SPEED_ENABLE = "manage_parmas_speed_enable";

    public static final String MANAGE_PARMAS_SPEED_VALUE = "manage_parmas_speed_value";

    public static final String MANAGE_PARMAS_BOUNDARY_ENABLE = "manage_parmas_boundary_enable";

    public static final String MANAGE_SAVE_GEOFENCE_SUCCESS = "manage_save_geofence_success";

    public static final String MANAGE_SAVE_SPEED_SUCCESS = "manage_save_speed_success";

    public static final String MANAGE_SAVE_GEOFENCE_FAIL = "manage_save_geofence_fail";

    public static final String MANAGE_SAVE_SPEED_FAIL = "manage_save_speed_fail";


    public static final String MANAGE_GET_GEOFENCE_SUCCESS = "manage_get_geofence_success";

    public static final String MANAGE_GET_SPEED_SUCCESS = "manage_get_speed_success";

    public static final String MANAGE_GET_GEOFENCE_FAIL = "manage_get_geofence_fail";

    public static final String MANAGE_GET_SPEED_FAIL = "manage_get_speed_fail";

    public static final String MANAGE_TYPE_SPEED = "manage_type_speed";

    public static final String MANAGE_TYPE_BOUNDARY = "manage_type_boundary";

    public static final String MANAGE_TYPE_PHONE = "manage_type_phone";
    public static final String MANAGE_TYPE_SMS = "manage_type_sms";
    public static final String MANAGE_TYPE_EMAIL = "manage_type_email";

    public static final String MANAGE_SAVE_NOTIVEHISET_SUCCESS = "manage_save_notivehiset_success";
    public static final String MANAGE_SAVE_NOTIVEHISET_SMS_TXT = "manage_save_notivehiset_sms_txt";
    public static final String MANAGE_SAVE_NOTIVEHISET_EMAIL_TXT = "manage_save_notivehiset_email_txt";

    public static final String MANAGE_GET_NOTIVEHISET_SUCCESS = "manage_get_notivehiset_success";


    public static final String MANAGE_GET_NOTIVEHISET_FAIL = "manage_get_notivehiset_fail";
    public static final String MANAGE_GET_NOTIVEHISET_NODATA = "manage_get_notivehiset_nodata";


    public static final String MANAGE_GEOFENCETYPE_CIRCLE = "VztCircle";


    public static final String MANAGE_GEOFENCETYPE_RECTANGLE = "Rectangle";


    public static final String MANAGE_GEOFENCETYPE_ELLIPSE = "Ellipse";

    public static final String MANAGE_BOUNDARYTYPE_INTOOUT = "InToOut";


    public static final String MANAGE_BOUNDARYTYPE_OUTTOIN = "OutToIn";

    public static final String MANAGE_ENABLE_ACTIVATE = "ACTIVATE";


    public static final String MANAGE_ENABLE_DEACTIVATE = "DEACTIVATE";


    /**
     * Speed and geofence share the codes "12" and "23", so a code alone cannot tell which feature
     * reported it.
     */
    public static final String MANAGE_RESPONSE_CODE_SPEED_GENERIC_ERROR = "12";

    public static final String MANAGE_RESPONSE_CODE_SPEED_DEACTIVATION_FAILED = "23";

    public static final String MANAGE_RESPONSE_CODE_GEOFENCE_GENERIC_ERROR = "12";

    public static final String MANAGE_RESPONSE_CODE_GEOFENCE_DEACTIVATION_FAILED = "23";

    /**
     * Equals 120000.
     */
    public static final int REQUESTTIMEOUT = 120 * 1000;

    /**
     * The two request codes and the four result codes are distinct, so a returning result can be
     * matched to its request and outcome.
     */
    public static final int REQUEST_CODE_MAIN_SPEED = 48;
    public static final int REQUEST_CODE_MAIN_BOUNDARY = 49;
    public static final int RESULT_CODE_SPEED_CONFIG_OK = 64;
    public static final int RESULT_CODE_SPEED_CONFIG_CANCEL = 65;
    public static final int RESULT_CODE_BOUNDARY_CONFIG_OK = 80;
    public static final int RESULT_CODE_BOUNDARY_CONFIG_CANCEL = 81;
    /**
     * The stored value is spelled differently from the constant name; anything compared with it
     * must use this exact string.
     */
    public static final String MANAGE_TYPE_MOBILEAPP="manage_type_bobileapp";
    public static final String MANAGE_TYPE_SETTINGS="manage_type_vehicle_settings";

    public static final String PARAMS_MANAGE_SPEED_ALERT_STATUS = "params_manage_speed_alert_status";
    public static final String PARAMS_MANAGE_BOUNDARY_ALERT_STATUS = "params_manage_boundary_alert_status";
    public static final String PARAMS_MANAGE_SPEED_ALERT_VALUE ="params_manage_speed_alert_value";
    /**
     * Alert state is carried as the text "true" or "false", so comparisons must be string
     * comparisons.
     */
    public static final String ALERT_ENABLE_TRUE ="true";
    public static final String ALERT_ENABLE_FALSE ="false";

    //选中boundary alert 的text TurnOn
    public static final String ALERT_ENABLE_TXT_ON ="alert_enable_txt_on";
    //未选中boundary alert 的text TurnOff
    public static final String ALERT_ENABLE_TXT_OFF ="alert_enable_txt_off";

}
