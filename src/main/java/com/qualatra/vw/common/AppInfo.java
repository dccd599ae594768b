/*
 * Holds app-wide constants and some mutable static state: module labels, device details read from
 * Build, version strings, the database version table and the back-end base URLs. The three active
 * base URLs start at their online values and change only through setBaseUrls. init then pushes
 * them into NIFALCommonInfo and NIBusinessConstant, so setBaseUrls must run before init for a
 * change to reach the business layer. A version-type flag, SOP2 by default, drives the isVersion
 * checks.
 */
package com.qualatra.vw.common;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;

import com.qualatra.vw.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;

import java.util.HashMap;

public class AppInfo {
    /*--------------建立在不同MODULE 所用的标志情况------------*/
    public static final String APP_CARINFO_MODULE_NAME = "Carinfo";
    public static final String APP_LOGIN_MODULE_NAME = "Login";
    public static final String APP_GPS_MODULE_NAME = "GPS";
    public static final String APP_HTTP_MODULE_NAME = "KSOAP_HTTP";
    public static final String APP_FAL_MODULE_NAME = "KSOAP_FAL";
    public static final String APP_NAVIGATE_MODULE_NAME = "Navigate";
    public static final String APP_SETTING_MODULE_NAME = "Setting";
    public static final String APP_POI_SEARCH_MODULE_NAME = "POI SEARCH";
    public static final String APP_GET_CATEGORYI_CON_MODULE_NAME = "GET CATEGORY ICON";

    /* ----------------手机系统相关的信息---------------------- */
    public static String OS_VERSION = Build.VERSION.RELEASE;
    /**
     * Like OS_VERSION, these Build values are read once, when the class is first loaded, and they
     * are not final.
     */
    public static String DEVICE_VERSION = Build.MODEL;
    public static String APP_DEVICE_NAME = Build.DEVICE;

    /**
     * Equals the highest key in getDBVersionList.
     */
    public static final int APP_DB_VERSION_NUMBER = 5;

    /* ----------------app的相关信息---------------------- */
    public static String APP_HMI_VERSION = "MOSC_HMI_Android_V1.0.1_Release.pdf";
    public static String APP_GRAPHICS_VERSION = "MOSC_HMI_GraphicSpec_Android_SGN_V1.0.0_20140306.pdf";

    public static String APP_VERSION = "v0.80.201409080P";
    public static String APP_LAST_UPDATE = "2014-09-08, 14:00";

    // 数据库应该与APP版本对应的表
    @SuppressLint("UseSparseArrays")
    public static HashMap<Integer, String> getDBVersionList() {
        // A new map is built on each call, so a caller can change its copy without affecting
        // others; keys 1 to 5 map to app version strings.
        HashMap<Integer, String> dbVersionList = new HashMap<Integer, String>();

        dbVersionList.put(1, "V1.0.201311060P");
        dbVersionList.put(2, "V0.40.201311040P");
        dbVersionList.put(3, "v0.80.201402190P");
        dbVersionList.put(4, "v0.80.201403140");
        dbVersionList.put(5, "v0.90.201406030");

        return dbVersionList;
    }

    public static int APP_VERSION_NUMBER = 18;


    /**
     * 用来选择是否采用自己定制的提醒，还是使用系统自带的，true代表使用自定义的，false代表使用自带的
     */
    public static final boolean isCustomNotifi = false;

    /*--------------网络相关的BASE URL------------*/
    public static final String HTTPS_PRE = "https://";

    public static final String FAL_BASE_URL_P = "https://fal-primary.example/";
    public static final String FAL_BASE_URL_S = "https://fal-secondary.example/";
    //测试开发环境地址
    public static final String NAVINFO_BE_BASE_URL_DEVELOP = HTTPS_PRE + "203.0.113.20/ibr";
    //测试环境地址
    public static final String NAVINFO_BE_BASE_URL_CUSTOMER = HTTPS_PRE + "backend-qa.carportal.example/ibr";
    //线上地址
    public static final String NAVINFO_BE_BASE_URL_ONLINE = HTTPS_PRE + "backend.carportal.example/ibr";

    public static final boolean isPoiSubmitV2 = true;

    /**
     * As the friends-list URL this value makes isFCBUrl return false, just as any non-online URL
     * does.
     */
    public static final String FCB_GETFRIENDSLIST_URL_SY = "http://203.0.113.10:8080/mosc";
    //线上地址
    public static final String FCB_FRIENDSLIST_BASE_URL = HTTPS_PRE + "friends.example/mosc/rest";

    public static final String CAR_NET_URL = "www.carportal.example/term-of-service";
    public static final String FORGET_PIN_URL = "https://www.carportal.example";

    /**
     * Active endpoints, changed only through setBaseUrls; only init() hands them to the business
     * layer.
     */
    private static String falBaseUrl = FAL_BASE_URL_P;
    private static String navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_ONLINE;
    private static String fcbFriendsListBaseUrl = FCB_FRIENDSLIST_BASE_URL;

    /** Points the endpoints at another stage (the gateway, the navinfo back end, the friends list). */
    public static void setBaseUrls(String fal, String navinfoBE, String fcbFriendsList) {
        // Only the stored fields change here; the business layer keeps the old endpoints until
        // init is called again.
        falBaseUrl = fal;
        navinfoBEBaseUrl = navinfoBE;
        fcbFriendsListBaseUrl = fcbFriendsList;
    }

    public static void init() {
        // Each call copies the three current endpoints into the business layer and overwrites
        // whatever an earlier call set there.
        NIFALCommonInfo.setFalBaseUrl(getFalBaseUrl());
        NIBusinessConstant.setNavinfoBeBaseUrl(getNavinfoBEBaseUrl());
        NIBusinessConstant.setFcbFriendsListBaseUrl(getFcbFriendsListBaseUrl());
    }

    public static String getAppInfo() {
        // Builds one comma-separated line such as "Product: x, CPU_ABI: y, ..." from fifteen Build
        // fields, reading them anew on each call.
        String info = "Product: " + Build.PRODUCT;
        info += ", CPU_ABI: " + Build.CPU_ABI;
        info += ", TAGS: " + Build.TAGS;
        info += ", VERSION_CODES.BASE: " + Build.VERSION_CODES.BASE;
        info += ", MODEL: " + Build.MODEL;
        info += ", SDK: " + Build.VERSION.SDK;
        info += ", VERSION.RELEASE: " + Build.VERSION.RELEASE;
        info += ", DEVICE: " + Build.DEVICE;
        info += ", DISPLAY: " + Build.DISPLAY;
        info += ", BRAND: " + Build.BRAND;
        info += ", BOARD: " + Build.BOARD;
        info += ", FINGERPRINT: " + Build.FINGERPRINT;
        info += ", ID: " + Build.ID;
        info += ", MANUFACTURER: " + Build.MANUFACTURER;
        info += ", USER: " + Build.USER;
        return info;
    }

    public static String getAppLanugage(Context context) {
        // 获取语言的内容
        String lanugage = "";
        // A null context gives the empty string; otherwise the method returns the language code of
        // the configuration locale.
        if (context != null) {
            Configuration lConf = context.getResources().getConfiguration();
            lanugage = lConf.locale.getLanguage();
        }
        return lanugage;

    }

    public static boolean isFCBUrl() {
        boolean isFcb = false;
        // Only the online friends-list URL gives true. The else branch leaves the value false, so
        // FCB_GETFRIENDSLIST_URL_SY and any other URL passed to setBaseUrls also give false.
        if (FCB_FRIENDSLIST_BASE_URL.equals(fcbFriendsListBaseUrl)) {
            isFcb = true;
        } else if (FCB_GETFRIENDSLIST_URL_SY.equals(fcbFriendsListBaseUrl)) {
            isFcb = false;
        }
        return isFcb;
    }

    public static String getFalBaseUrl() {
        return falBaseUrl;
    }

    public static String getNavinfoBEBaseUrl() {
        return navinfoBEBaseUrl;
    }

    public static String getFcbFriendsListBaseUrl() {
        return fcbFriendsListBaseUrl;
    }

    /*--------------设置demo版本的时间------------*/

    public static final int DEMO_REQUEST_TIME = 2000;
    public static final String WEB_URL = "webUrl";

	/* ---------设置VW项目针对需求的不同版本的标志位------ */

    public static final int VERSION_SOP1 = 0;
    public static final int VERSION_SOP2 = 1;
    public static final int VERSION_FINAL = 2;

    /**
     * setVersionType accepts any int, and a value other than 0, 1 or 2 makes all three isVersion
     * checks return false.
     */
    private static int versionType = VERSION_SOP2;

    public static boolean isVersionSop1() {
        return versionType == VERSION_SOP1 ? true : false;
    }

    public static boolean isVersionSop2() {
        return versionType == VERSION_SOP2 ? true : false;
    }

    public static boolean isVersionFinal() {
        return versionType == VERSION_FINAL ? true : false;
    }

    public static void setVersionType(int type) {
        versionType = type;
    }

    /*--------------设置双击的时间------------*/
    public static long DOUBLE_CLICK_TIME = 1 * 1000;

}
