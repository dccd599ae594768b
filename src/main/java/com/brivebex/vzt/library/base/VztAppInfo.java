/*
 * Keeps the app's static configuration: fixed keys, version labels, timing values and service
 * URLs, plus mutable base URLs for the FAL, BE and friends-list services. init() pushes the
 * current bases into NIFALCommonInfo and NIBusinessConstant and derives the navigation socket host
 * from the BE URL. setServerType and setFalBaseUrl(int) change the fields and republish at once.
 * setPrimaryFalBaseUrl and setBackendBaseUrls only change fields, so they must run before the call
 * that publishes them. All state is static and unsynchronized, shared by every caller in the
 * process.
 */
package com.brivebex.vzt.library.base;

import android.os.Build;
import android.text.TextUtils;

import com.qualatra.vw.net.business.base.bean.NIFALCommonInfo;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.messagelinksy.strategy.NISYNaviSocketConnectStrategy;

import java.util.HashMap;
import java.util.Map;

public class VztAppInfo {

	//app version flag
	public final static boolean IS_POI_SUBMIT_V2 = true;//是否较上版本增加solution导航
	public final static boolean EV_FAL_URL_FROM_NAVINFO = false;//true:electric baseurl由nidao提供;false:electric baseurl由safe server提供

	public final static String FAL_BASE_URL_P = "https://fal-test.example/";
	public final static String FAL_BASE_URL_S = "https://fal-portal.example/";

	public final static String NAVINFO_BE_BASE_URL_DEVELOP = "https://203.0.113.74/ibr";//开发环境
	public final static String NAVINFO_BE_BASE_URL_ONLINE = "https://be-api.connect-service.example/ibr";//水晶宫
	public final static String NAVINFO_BE_BASE_URL_CUSTOMER = "https://be-qa.connect-service.example/ibr";
	public final static String NAVINFO_BE_BASE_URL_SHENYANG = "http://203.0.113.28:9405/ibrV2";
	public final static String NAVINFO_BE_BASE_URL_SHENYANG_INNER = "http://172.19.1.234:8080/ibrV2";

	public final static String FCB_FRIENDSLIST_BASE_URL = "https://friends.example/mosc/rest";//后台水晶宫服务器
	public final static String FCB_FRIENDSLIST_BASE_URL_TEST = "https://friends-test.example/mosc/rest/";//后台开发服务器

	/**
	 * Starts with the same text as FAL_BASE_URL_P and is what getFalBaseUrl returns; only
	 * setServerType and setFalBaseUrl(int) replace it.
	 */
	private static String falBaseUrl = "https://fal-test.example/";
	/**
	 * Read only when setFalBaseUrl(0) runs, so changing it does not move falBaseUrl by itself.
	 */
	private static String primaryFalBaseUrl = FAL_BASE_URL_P;
	/**
	 * Starts with the same text as NAVINFO_BE_BASE_URL_ONLINE; init() also parses it for the
	 * socket host.
	 */
	private static String navinfoBEBaseUrl = "https://be-api.connect-service.example/ibr";
	private static String fcbFriendsListBaseUrl = "https://friends.example/mosc/rest";

	public final static String HTTPS_PRE = "https://";



	public final static int VERSION_SOP1 = 0;
	public final static int VERSION_SOP2 = 1;
	public final static int VERSION_FINAL = 2;

	public final static long DOUBLE_CLICK_TIME = 1000;

	/**
	 * Nothing checks the range: a value outside 0 to 2 makes isVersionSop2 and isVersionFinal both
	 * false, as VERSION_SOP1 does.
	 */
	private static int versionType = VERSION_FINAL;//0:sop1, 1:sop2, 2:final

	public final static String CAR_NET_URL = "www.connect-service.example/term-of-service";

	public final static String FORGET_PIN_URL = "https://www.connect-service.example";
	
	public final static String WEB_URL = "webUrl";

	public final static String CURR_LOCATION = "curr_location";
	public final static String MY_CURR_LOCATION = "my_curr_location";
	public final static String FAVORITE_POI = "favorite_poi";

	public final static String MAIN_CONTENT_HEIGHT = "main_content_height";


	public final static int DEMO_REQUEST_TIME = 2000;//试验所请求超时时间
	public final static int DELAY_TIME = 2000;//Handler延迟的消息发送时间
	public final static int TCP_PORT = 8989;
	
	public final static String APP_GRAPHICS_VERSION = "MOSC_HMI_GraphicSpec_Android_SGN_V1.0.0_20140306.pdf";
	public final static String APP_HMI_VERSION = "MOSC_HMI_Android_V1.0.1_Release.pdf";
	public final static String APP_VERSION = "v0.94.4.201805250P";
	public final static String APP_LAST_UPDATE = "2018-05-15, 11:00";
	/** 数据库版本 **/
	public final static int APP_DB_VERSION_NUMBER = 14;
	public final static int APP_VERSION_NUMBER = 23;//int 类型的

	public final static String LAST_VERSION = "last_version";

	/** Appliaction info **/
	public final static String OS_VERSION = Build.VERSION.RELEASE;//系统版本
	public final static String DEVICE_VERSION = Build.MODEL;//手机型号
	public final static String APP_DEVICE_NAME = Build.DEVICE;

	public final static String APP_LOGIN_MODULE_NAME = "Login";//登录
	public final static String APP_FAL_MODULE_NAME = "KSOAP_FAL";
	public final static String APP_CARINFO_MODULE_NAME = "Carinfo";//车况

	private VztAppInfo() {}

	/**
	 * Builds a new map on every call, so callers may change it freely; keys run 1 to 15, each
	 * mapped to a version label.
	 */
	public static Map<Integer, String> getDBVersionList(){
		Map<Integer, String> versionList = new HashMap<Integer, String>();
		versionList.put(1, "V1.0.201311060P");
		versionList.put(2, "V0.40.201311040P");
		versionList.put(3, "v0.80.201402190P");
		versionList.put(4, "v0.80.201403140");
		versionList.put(5, "v0.90.201406030");
		versionList.put(6, "v0.90.201410070P");
		versionList.put(7, "v0.90.201410310P");

		versionList.put(8, "v0.90.201502270P");
		versionList.put(9, "v0.90.201504140P");
		versionList.put(10, "v0.90.201507160P");
		versionList.put(11, "v0.90.201507160P_PATCH");
		versionList.put(12, "v0.90.201511160P");
		versionList.put(13, "v0.90.201512180P");
		versionList.put(14, "v0.90.201602180P");
		versionList.put(15, "v0.93.201610110P");


		return versionList;
	}

	/** The FAL base that setFalBaseUrl(0) selects: FAL_BASE_URL_P unless a run or test sets another. */
	public static void setPrimaryFalBaseUrl(String url) {
		// Only stores the value; NIFALCommonInfo sees it after the next setFalBaseUrl(0).
		primaryFalBaseUrl = url;
	}

	/** The BE and friends-list bases init() hands on; runs and tests point them at this machine. */
	public static void setBackendBaseUrls(String navinfoBEBaseUrl, String fcbFriendsListBaseUrl) {
		// Only stores the values; they reach the collaborators at the next init(), and a later
		// setServerType overwrites both with its fixed constants.
		VztAppInfo.navinfoBEBaseUrl = navinfoBEBaseUrl;
		VztAppInfo.fcbFriendsListBaseUrl = fcbFriendsListBaseUrl;
	}

	public static void init(){

		// Publishes whatever the fields hold now, so any setter meant to affect startup must run
		// before this.
		NIFALCommonInfo.setFalBaseUrl(getFalBaseUrl());
		NIBusinessConstant.setNavinfoBeBaseUrl(getNavinfoBEBaseUrl());
		NIBusinessConstant.setFcbFriendsListBaseUrl(getFcbFriendsListBaseUrl());

		// host part of the BE url, between "//" and the last "/" (or the end when there is no path)
		String host = "";
		if(!TextUtils.isEmpty(navinfoBEBaseUrl)){
			int star = 0;
			if(navinfoBEBaseUrl.indexOf("//") != -1){
				star = navinfoBEBaseUrl.indexOf("//") + 2;
			}
			int end = 0;
			if(navinfoBEBaseUrl.lastIndexOf("/") != -1){
				end = navinfoBEBaseUrl.lastIndexOf("/");
			}
			if(end < star){
				end = navinfoBEBaseUrl.length();
			}
			host = navinfoBEBaseUrl.substring(star, end).replaceFirst(":\\d+$", "");
		}
		NISYNaviSocketConnectStrategy.setHost(host);
		// The socket always uses TCP_PORT (8989), never the port stripped from the BE URL.
		NISYNaviSocketConnectStrategy.setPort(VztAppInfo.TCP_PORT);
	}

	public static void setServerType(int item, String falServerUrl){
		falBaseUrl = falServerUrl;
		// These are the defaults for every item: the BE base is the online one in all branches,
		// and only item 1 switches the friends list to the test server; values other than 0 and 1
		// keep these defaults.
		navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_ONLINE;
		fcbFriendsListBaseUrl = FCB_FRIENDSLIST_BASE_URL;

		if(item == 0){
			navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_ONLINE;
			fcbFriendsListBaseUrl = FCB_FRIENDSLIST_BASE_URL;
		}else if(item == 1){
			navinfoBEBaseUrl = NAVINFO_BE_BASE_URL_ONLINE;
			fcbFriendsListBaseUrl = FCB_FRIENDSLIST_BASE_URL_TEST;
		}

		// Unlike init(), this leaves the socket host and port untouched, so they still reflect the
		// BE URL at the last init().
		NIFALCommonInfo.setFalBaseUrl(getFalBaseUrl());
		NIBusinessConstant.setNavinfoBeBaseUrl(getNavinfoBEBaseUrl());
		NIBusinessConstant.setFcbFriendsListBaseUrl(getFcbFriendsListBaseUrl());
	}

	//fcb启动状态
	public static boolean isFCBUrl(){
		return true;
	}

	public static String getFalBaseUrl() {
		return falBaseUrl;
	}

	public static void setFalBaseUrl(int  item) {

		// Item 0 takes primaryFalBaseUrl and item 1 takes FAL_BASE_URL_S; any other value keeps
		// the current base but still republishes it below.
		if(item == 0){
			falBaseUrl = primaryFalBaseUrl;
		}else if(item == 1){
			falBaseUrl = FAL_BASE_URL_S;
		}

		NIFALCommonInfo.setFalBaseUrl(getFalBaseUrl());
	}


	public static String getNavinfoBEBaseUrl() {
		return navinfoBEBaseUrl;
	}

	public static String getFcbFriendsListBaseUrl() {
		return fcbFriendsListBaseUrl;
	}

	public static boolean isVersionSop2(){
		return versionType == VERSION_SOP2;
	}

	public static boolean isVersionFinal(){
		return versionType == VERSION_FINAL;
	}

	public static void setVersionType(int versionType){
		VztAppInfo.versionType = versionType;
	}
}
