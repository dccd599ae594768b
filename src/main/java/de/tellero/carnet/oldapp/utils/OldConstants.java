/*
 * Shared constants: broadcast action strings, a MODULE_TYPE key with its two values, timeout and
 * polling intervals, and string keys for meet and social-share data. It holds no state, and the
 * private constructor only writes a log line.
 */
package de.tellero.carnet.oldapp.utils;

/**
 * APP constants
 * Class [ APP广播常量 ]<BR>
 * <BR>
 */
public class OldConstants {
    /** Broadcast Action */
    public static final String ACTION_NAME_FRIEND_SYNC = "broadcast_friend_sync";
    public static final String ACTION_NAME_FRIEND_DETAIL = "broadcast_friend_detail";

    public static final int DEMO_DELAY_TIME = 2 * 1000;

    /**
     * The MODULE_TYPE_MMF (0) and MODULE_TYPE_SERVICE (1) values below go with this key.
     */
    public static final String MODULE_TYPE = "MODULE_TYPE";

    /**
     * MODULE_TYPE参数的值固定
     */
    public static final int MODULE_TYPE_MMF = 0;
    public static final int MODULE_TYPE_SERVICE = 1;

    /**
     * EV ACTION
     */
    public static final String ACTION_NAME = "broadcast_ev_charging";
    public static final String ACTION_NAME_CHARING_REFRESH = "broadcast_ev_charging_refresh";
    public static final String ACTION_NAME_CLIMATE_BTN = "broadcast_ev_climate_btn";

    public static final String ACTION_NAME_COMFORT = "broadcast_ev_comfort";
    public static final String ACTION_NAME_COMFORT_REFRESH = "broadcast_ev_comfort_refresh";
    /**
     * These three action strings end with a space that is part of the value. A receiver filtering
     * on the action matches only the exact string, space included, so the constants should be used
     * rather than retyped text.
     */
    public static final String ACTION_CHARGING_SETTING_BTN = "broadcast_charging_setting_btn ";
    public static final String ACTION_CLIMATE_SETTING_BTN = "broadcast_climate_setting_btn ";
    public static final String ACTION_TIMER_SETTING_BTN = "broadcast_timer_setting_btn ";


    public static final int EV_REQUEST_TIMEOUT = 3 * 60 * 1000;//180秒
    public static final int REQUEST_TIMEOUT = 3 * 60 * 1000;//180秒
    public static final int RESULT_NUM_MAX = 1000000;
    //新流程的扫描时间为5秒
    public static final int REQUEST_TIME_INTERVAL = 5 * 1000;
    /**
     * Polling every 5 * 1000 = 5000 ms against the 3 * 60 * 1000 = 180000 ms timeout allows at
     * most 180000 / 5000 = 36 polls.
     */
    public static final int GETJOBSTATUS_TIME_INTERVAL = 5 * 1000;
    public static final int GETJOBSTATUS_TIME_OUT = 3 * 60 * 1000;

    /** CloudFunction相关参数键 **/
    public static final String NOTIFICATION_MEET_LIST = "notification_meet_list";
    public static final String TITLE_MEET_DETAIL_CREATE = "title_meet_detail_create";
    public static final String PHOTO_MEET_DETAIL_CREATE = "photo_meet_detail_create";
    public static final String POI_MEET_DETAIL_CREATE = "poi_meet_detail_create";
    public static final String LOCATION_MEET_DETAIL_CREATE = "location_meet_detail_create";
    public static final String FRIENDSID_MEET_DETAIL_CREATE = "friendsid_meet_detail_create";
    public static final String FRIENDSNAME_MEET_DETAIL_CREATE = "friendsname_meet_detail_create";
    public static final String POI_MEET_CREATE = "poi_meet_create";
    public static final String FRIENDSID_MEET_CREATE = "friendsid_meet_create";
    public static final String FRIENDSNAME_MEET_CREATE = "friendsname_meet_create";
    public static final String POI_DESTINATION_MEET_DETAIL = "poi_destination_meet_detail";
    public static final String SOCIAL_POI = "social_poi";
    public static final String SOCIAL_SHARE_CODE = "social_share_code";
    public static final String SOCIAL_SHARE_EVENT_TITLE = "social_share_event_title";
    public static final String SOCIAL_SHARE_EVENT_DESC = "social_share_event_desc";
    public static final String SOCIAL_SHARE_NAME = "social_share_name";

    /**
     * Private, so no other class can create an instance; the log line runs only if this class
     * constructs itself.
     */
    private OldConstants() {
        OldLogUtils.println("Constants");

    }
}
