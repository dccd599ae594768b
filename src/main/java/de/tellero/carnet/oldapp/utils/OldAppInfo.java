/*
 * Holds the app's fixed version and URL constants plus three mutable base URLs (FAL, BE, friends
 * list), and copies those URLs into the static holders of the networking layer: NIFALCommonInfo,
 * NIBusinessConstant and NISYNaviSocketConnectStrategy. The private URL fields start at
 * FAL_BASE_URL_P, NAVINFO_BE_BASE_URL_CUSTOMER and FCB_FRIENDSLIST_BASE_URL. setServerType and
 * setFalBaseUrl push their new values at once. setBackendBaseUrls only changes the fields, so
 * init() must run after it for the networking layer to see them. Only init() sets the socket host
 * and port; a separate versionType flag, FINAL by default, answers the isVersion checks.
 */
package de.tellero.carnet.oldapp.utils;

import android.os.Build;
import android.text.TextUtils;

import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.messagelinksy.strategy.NISYNaviSocketConnectStrategy;

import java.util.HashMap;
import java.util.Map;

/**
 * App info
 * Class [ APP info 定义 ]<BR>
 * <BR>
 */
public class OldAppInfo {

    /** 最新App软件的版本号 */
    public static final String APP_VERSION = "V094.4.201812270P";


    public static final String APP_HMI_VERSION = "MOSC_HMI_Android_V1.0.1_Release.pdf";

    public static final String APP_GRAPHICS_VERSION = "MOSC_HMI_GraphicSpec_Android_SGN_V1.0.0_20140306.pdf";

    public static final String APP_LAST_UPDATE = "2017-08-06, 9:00";


    /** App所需的数据库版本号 */
    public static final int APP_DB_VERSION_NUMBER = 14;

    /** App version */
    public static final int APP_VERSION_NUMBER = 23;

    //版本类型常量
    //version SOP-I
    public static final int VERSION_SOP1 = 0;
    //version SOP-II
    public static final int VERSION_SOP2 = 1;
    //version FINAL
    public static final int VERSION_FINAL = 2;
    //版本类型
    private static int versionType = VERSION_FINAL;

    /** URL信息，包括FAL和BE */
    /***Version FINAL***************************************************************************************************/
    //FAL的URL地址
    public static final String FAL_BASE_URL_S = "https://fal-secondary.example";
    public static final String FAL_BASE_URL_P = "https://fal-primary.example/";
    //BE的URL地址
    public static final String NAVINFO_BE_BASE_URL_DEVELOP = "https://203.0.113.74/ibr";
    public static final String NAVINFO_BE_BASE_URL_ONLINE = "https://backend.service.example/ibr";
    public static final String NAVINFO_BE_BASE_URL_CUSTOMER = "https://backend.service.example/ibr";
    /**
     * init() drops the port from the socket host, giving "host" for a URL of this form.
     */
    public static final String NAVINFO_BE_BASE_URL_SHENYANG = "http://203.0.113.28:9405/ibrV2";
    public static final String NAVINFO_BE_BASE_URL_SHENYANG_INNER = "http://172.19.1.234:8080/ibrV2";
    /**
     * init() always hands this port to the socket strategy, whatever port the BE URL itself names.
     */
    public static final int TCP_PORT = 8989;
    // FCB FriendsList URL
    public static final String FCB_FRIENDSLIST_BASE_URL = "https://friends.service.example/mosc/rest";//正式地址
    public static final String FCB_FRIENDSLIST_BASE_URL_TEST = "https://friends-test.service.example/mosc/rest/";//测试地址

    /*****************End**********************************************************************************************/
    //FAL的URL地址
    private static String falBaseUrl = FAL_BASE_URL_P;
    //BE的URL地址
    private static String navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_CUSTOMER;
    // FCB FriendsList URL
    private static String fcbFriendsListBaseUrl = OldAppInfo.FCB_FRIENDSLIST_BASE_URL;

    /** 站点信息提交V2**/
    public static final boolean IS_POI_SUBMIT_V2 = true;
    /** 忘记pin的链接**/
    public static final String FORGET_PIN_URL = "https://www.portal.example";

    public static final String CAR_NET_URL = "www.portal.example/term-of-service";

    /** 网址分隔符 **/
    public static final String HTTPS_PRE = "https://";

    //公用
    public static final String OS_VERSION = Build.VERSION.RELEASE;//手机操作系统版本
    /**
     * These are read from android.os.Build once, when the class is initialised.
     */
    public static final String DEVICE_VERSION = Build.MODEL;
    public static final String APP_DEVICE_NAME = Build.DEVICE;

    /** 常用全局常量 **/
    //extr里面的key
    public static final String WEB_URL = "webUrl";
    //登陆所需模块名字
    public static final String APP_LOGIN_MODULE_NAME = "Login";
    //获取车辆信息所需模块名字
    public static final String APP_CARINFO_MODULE_NAME = "Carinfo";
    public static final String APP_FAL_MODULE_NAME = "KSOAP_FAL";

    //Delay时间
    public static final int DELAY_TIME = 2 * 1000;
    //Demo模式下的请求时间
    public static final int DEMO_REQUEST_TIME = 2 * 1000;
    public static final long DOUBLE_CLICK_TIME = 1000L;
    public static final boolean EV_FAL_URL_FROM_NAVINFO = false;

    private OldAppInfo() {
    }

    /** 数据库版本号与App版本的对应表 */
    public static Map<Integer, String> getDBVersionList() {
        // A new map is built on every call, so a caller may change the result without affecting
        // later calls.
        Map<Integer, String> dbVersionList = new HashMap<>();
        dbVersionList.put(1, "V1.0.201311060P");
        dbVersionList.put(2, "V0.40.201311040P");
        dbVersionList.put(3, "v0.80.201402190P");
        dbVersionList.put(4, "v0.80.201403140");
        dbVersionList.put(5, "v0.90.201406030");
        dbVersionList.put(6, "v0.90.201410070P");
        dbVersionList.put(7, "v0.90.201410310P");
        dbVersionList.put(8, "v0.90.201502270P");
        dbVersionList.put(9, "v0.90.201504140P");
        dbVersionList.put(10, "v0.90.201507160P");
        dbVersionList.put(11, "v0.90.201507160P_PATCH");
        dbVersionList.put(12, "v0.90.201511160P");
        dbVersionList.put(13, "v0.90.201512180P");
        dbVersionList.put(14, "v0.90.201602180P");
        // Key 14 is put twice, and HashMap.put replaces the value, so 14 maps to this later string
        // and the map holds 14 entries.
        dbVersionList.put(14, "v0.93.201610110P");
        return dbVersionList;
    }

    /** 是否是FCB的Url */
    public static boolean isFCBUrl() {
        // Returns true whatever server or version type is set.
        return true;
    }


    /** 返回FAL服务器URL地址 */
    public static String getFalBaseUrl() {
        return falBaseUrl;
    }

    /** 返回BE服务器URL地址 */
    public static String getNavinfoBEBaseUrl() {
        return navinfoBEBaseUrl;
    }

    /**
     * @return FCB friends list base Url.
     */
    public static String getFcbFriendsListBaseUrl() {
        return fcbFriendsListBaseUrl;
    }

    /** 返回版本的type */
    public static boolean isVersionSop2() {
        // Only an exact match counts; VERSION_SOP1 or any other int makes both this and
        // isVersionFinal return false.
        return versionType == VERSION_SOP2;
    }

    public static boolean isVersionFinal() {
        return versionType == VERSION_FINAL;
    }

    public static void setVersionType(int versionType) {
        // Any int is stored without a range check.
        OldAppInfo.versionType = versionType;

    }

    /**初始化 */
    public static void init() {
        // Pushes the current field values; URLs changed later through setBackendBaseUrls reach the
        // networking layer only through another init() call.
        NIFALCommonInfo.setFalBaseUrl(OldAppInfo.getFalBaseUrl());
        NIBusinessConstant.setNavinfoBeBaseUrl(OldAppInfo.getNavinfoBEBaseUrl());
        NIBusinessConstant.setFcbFriendsListBaseUrl(OldAppInfo.getFcbFriendsListBaseUrl());

        //初始化socket参数
        String host = "";
        if(!TextUtils.isEmpty(OldAppInfo.getNavinfoBEBaseUrl())){
            int start = 0;
            // Without a "//" the host starts at index 0.
            if(OldAppInfo.getNavinfoBEBaseUrl().indexOf("//") != -1){
                start = OldAppInfo.getNavinfoBEBaseUrl().indexOf("//") + 2;
            }

            int end = 0;
            if(OldAppInfo.getNavinfoBEBaseUrl().lastIndexOf("/") != -1){
                end = OldAppInfo.getNavinfoBEBaseUrl().lastIndexOf("/");
            }
            if(end < start){
                end = OldAppInfo.getNavinfoBEBaseUrl().length();
            }
            host = OldAppInfo.getNavinfoBEBaseUrl().substring(start, end).replaceFirst(":\\d+$", "");
        }

        // The socket host is recomputed only here, so a later change of the BE URL leaves the old
        // host in place until init() runs again.
        NISYNaviSocketConnectStrategy.setHost(host);
        NISYNaviSocketConnectStrategy.setPort(OldAppInfo.TCP_PORT);

    }

    /**
     * set the server type of the FAL server, BE server and FCB friends list server.
     *
     * @param serverIndex official server=0, test server=1
     * @param serverUrl  string url of the FAL server
     */
    public static void setServerType(int serverIndex, String serverUrl) {

        // The FAL URL is stored as given. The BE URL is NAVINFO_BE_BASE_URL_CUSTOMER for every
        // index. The friends list starts at the production URL, so an index other than 0 or 1
        // keeps these defaults.
        falBaseUrl = serverUrl;
        navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_CUSTOMER;
        // FCB FriendsList
        fcbFriendsListBaseUrl = FCB_FRIENDSLIST_BASE_URL;
        if (serverIndex == 0) {
            navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_CUSTOMER;
            fcbFriendsListBaseUrl = FCB_FRIENDSLIST_BASE_URL;
        } else if (serverIndex == 1) {
            navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_CUSTOMER;
            // Index 1 differs from 0 only in the friends-list URL, which switches to the test
            // address.
            fcbFriendsListBaseUrl = FCB_FRIENDSLIST_BASE_URL_TEST;
        }
        OldLogUtils.println("appinfo falBaseUrl " + falBaseUrl);
        // All three URLs are pushed at once, but the socket host is not recomputed here.
        NIFALCommonInfo.setFalBaseUrl(OldAppInfo.getFalBaseUrl());
        OldLogUtils.println("appinfo NIFALCommonInfo-->>> " + NIFALCommonInfo.getFalBaseUrl());

        NIBusinessConstant.setNavinfoBeBaseUrl(OldAppInfo.getNavinfoBEBaseUrl());
        NIBusinessConstant.setFcbFriendsListBaseUrl(OldAppInfo.getFcbFriendsListBaseUrl());

    }

    /** The BE and friends-list bases init() hands on; runs and tests point them at this machine. */
    public static void setBackendBaseUrls(String navinfoBEBaseUrl, String fcbFriendsListBaseUrl) {
        // Only stores the values; nothing reaches the networking layer until init() runs.
        OldAppInfo.navinfoBEBaseUrl = navinfoBEBaseUrl;
        OldAppInfo.fcbFriendsListBaseUrl = fcbFriendsListBaseUrl;
    }

    /**
     * 0 selects FAL_BASE_URL_P and 1 selects FAL_BASE_URL_S. Any other value leaves falBaseUrl
     * unchanged, but it is still pushed again.
     */
    public static void setFalBaseUrl(int serverType) {
        //FAL服务器：0：FAL_BASE_URL_P；1：FAL_BASE_URL_S
        if (serverType == 0) {
            falBaseUrl = FAL_BASE_URL_P;
        } else if (serverType == 1) {
            falBaseUrl = FAL_BASE_URL_S;
        }
        NIFALCommonInfo.setFalBaseUrl(OldAppInfo.getFalBaseUrl());

    }
}
