/*
 * EV constants: charging and comfort-temperature ranges, intent and bundle keys for the profile
 * and setting screens, request and result codes, and three checks that compare an int FAL result
 * with the FAL_RESPONSE_REUSLT_* codes. It holds no state and cannot be instantiated.
 */
package de.tellero.carnet.oldapp.utils;

/**
 * EV constants
 * Class [ EV常量 ]<BR>
 * <BR>
 */
public class OldEVConstant {

    /**
     * @brief 默认系统数（OG）
     */
    public static final int MAX_BATTERY = 16;

    /**
     * @brief 最大充电值，即充电开关左右滑动的最大值
     */
    public static final float MAX_CHARGING_VALUE = 16.0F;
    /**
     * @brief 最小充电值，用宏表达
     */
    public static final float MIN_CHARGING_VALUE = 5.0F;

    /**
     * @brief 最大舒适温度值
     */
    public static final float MAX_COMFORT_VALUE = 30F;
    /**
     * @brief 最小舒适温度值
     */
    public static final float MIN_COMFORT_VALUE = 15.5F;
    public static final float C = 273.0F;
    public static final float MIN_COMFORT_TARGETTEMP_VALUE = -75F;
    public static final float MAX_COMFORT_OUTDOORTEMP_VALUE = 75F;

    /**
     * @brief 延时同步时间
     */
    public static final int REQUEST_TIME_DELAY = 5000;

    /** 跳转到创建Profile页面 **/
    public static final String START_PROFILE_DETAIL_TYPE = "START_PROFILE_DETAIL_TYPE";
    /** profile id **/
    public static final String PROFILE_ID_BUNDLE_NAME = "PROFILE_ID";
    public static final String REQUEST_TYPE = "requestType";

    public static final String PROFILE_DETAIL_POSITION = "PROFILE_DETAIL_POSITION";

    public static final String PROFILE_DETAIL_KEY = "PROFILE_DETAIL_KEY";
    public static final String PROFILE_BACK_KEY = "PROFILE_BACK_KEY";


    /** Other **/
    public static final String INTENT_COMFORT_CONFIG_SUCCESS = "comfortConfigSuccess";

    public static final String INTENT_COMFORT_CONFIG_SUCCESS_NAME = "comfortConfigSuccessName";
    /**
     * The three INTENT_*_SETTING_BTN keys end with a space that is part of the key. Extras put and
     * read with retyped strings that lack the space will not match.
     */
    public static final String INTENT_TIMER_SETTING_BTN = "timerSettingBtn ";
    public static final String INTENT_CLIMATE_SETTING_BTN = "climateSettingBtn ";
    public static final String INTENT_CHARGING_SETTING_BTN = "chargingSettingBtn ";

    public static final String FAL_RESPONSE_RESULT = "falResponseResult";

    /**
     * These codes feed the isFALResult* checks. A value outside 0, 1 and 2 makes all three checks
     * return false.
     */
    public static final int FAL_RESPONSE_REUSLT_FAILED = 0;
    public static final int FAL_RESPONSE_REUSLT_SUCCESS = 1;
    public static final int FAL_RESPONSE_REUSLT_TIMEOUT = 2;

    public static final String IS_DEMO = "isDemo";

    /** profile请求的创建或者更新或者删除**/
    public static final int PROFILE_ADD_FLAG = 10;
    /**
     * The numbers do not follow the order of the lines: add is 10, update is 20 and delete is 30.
     */
    public static final int PROFILE_DELETE_FLAG = 30;
    public static final int PROFILE_UPDATE_FLAG = 20;

    //add for Profile
    public static final int REQUEST_CODE_PROFILE_DETAIL = 100;
    public static final int RESULT_CODE_PROFILE_DETAIL = 200;
    public static final int PROFILE_DETAIL = 1000;
    public static final int PROFILE_CREATE = 2000;
    public static final int PROFILE_SET_NIGHT_CHARGE_TIME_INTERVAL = 30;


    //Profile Delete Way that should show customized hint.
    public static final int CAN_DELETE_PROFILE = 3;
    /**
     * Together with CAN_DELETE_PROFILE (3), these give the three delete outcomes: 2 and 1 are the
     * two refusals that each get their own hint.
     */
    public static final int CAN_NOT_DELETE_PROFILE_IS_USED = 2;
    public static final int CAN_NOT_DELETE_PROFILE_DEFAULT = 1;

    public static final int MONITOR_TIME = 2 * 1000;//EV模块中断监听,2秒钟


    public static final String BROADCAST_ACTION_PROFILE_CONFIG_SUCCESS = "PROFILE_CONFIG_SUCCESS";
    public static final String BROADCAST_ACTION_TIMER_CONFIG_SUCCESS = "TIMER_CONFIG_SUCCESS";


    /**
     * An exact comparison with 1. A timeout result (2) counts as neither success nor failure.
     */
    public static boolean isFALResultSuccess(int result) {
        return (result == FAL_RESPONSE_REUSLT_SUCCESS);
    }

    public static boolean isFALResultFailed(int result) {
        return (result == FAL_RESPONSE_REUSLT_FAILED);
    }

    public static boolean isFALResultTimeout(int result) {
        return (result == FAL_RESPONSE_REUSLT_TIMEOUT);
    }

    private OldEVConstant() {
    }

}
