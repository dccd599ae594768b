/*
 * Collects the business layer's fixed values: numeric error codes, FAL reply codes, result flags,
 * key and app id strings, and URL paths. The only changeable state is three private statics: the
 * view base URL, the friends-list base URL and a friend-data flag. Each is read and replaced only
 * through its own static getter and setter, and starts as an empty string or false.
 */
package com.qualatra.vw.business.base.exception;

/**
 * This class is for setting the constant value of business layer
 * 
 */
public final class NIBusinessConstant
{
	
	/**
	 * Error codes follow HTTP-style numbering: 401 for bad input, 500 for internal errors, and 501
	 * to 506 for network, empty-reply, protocol, reply-parameter, server and socket configuration
	 * failures.
	 */
	public final static int NET_ERROR = 501;
	public final static int INPUT_PARAM_ERROR = 401;// 入参错误
	public final static int RETURN_EMPTY = 502;
	public final static int RETURN_PROTOCOL_ERROR = 503;
	public final static int RETURN_PARAM_ERROR = 504;
	public final static int SERVER_ERROR = 505;
	public final static int SOCKET_SERVER_CONFIGURATION_ERROR = 506;
	public final static int INNER_ERROR = 500;
	public static final String NAVINFO_BE_KEY = "YOUR_BE_KEY";
	public static final String NAVINFO_BE_APPID = "YOUR_BE_APP_ID";
	public static final String NAVINFO_BE_DEMO_DEFAULT_KEY = "YOUR_BE_DEMO_KEY";
	public static final String NAVINFO_BE_DEMO_APP_ID = "YOUR_BE_DEMO_APP_ID";
	
	/**navinfo view iteration interface	  url*/
	private static final String NAVINFO_BE_BASE_URL = "";
	public final static String NAVINFO_BE_URL = "/getjson";
	/**
	 * Starts as the empty private default until setNavinfoBeBaseUrl replaces it; the setter stores
	 * any value it is given, null included.
	 */
	private static String navinfoBeBaseUrl = NAVINFO_BE_BASE_URL;
	public final static String NAVINFO_BE_DOWNLOAD_URL = "/getVehicleImg";
	public static String getNavinofBeBaseUrl()
	{
		return navinfoBeBaseUrl;
	}
	
	public static void setNavinfoBeBaseUrl(String navinfoBeBaseUrl)
	{
		NIBusinessConstant.navinfoBeBaseUrl = navinfoBeBaseUrl;
	}
	
	/** Friendslist		url*/
	public final static String FCB_SYNCHRONIZEFRIENDSLIST_URL = "http://sso.example/mosc/rest/synchronizeFriendslist";
	public final static String FCB_GETFRIENDSLIST_URL = "http://203.0.113.10:8080/mosc/getFriendslist";
	/**
	 * Stays empty until setFcbFriendsListBaseUrl is called.
	 */
	private static String fcbFriendsListBaseUrl = "";
	public static String getFcbFriendsListBaseUrl()
	{
		return fcbFriendsListBaseUrl;
	}
	public static void setFcbFriendsListBaseUrl(String fcbFriendsListBaseUrl)
	{
		NIBusinessConstant.fcbFriendsListBaseUrl = fcbFriendsListBaseUrl;
	}

	private static boolean fcbFriendData = false;
	public static boolean isFcbFriendData()
	{
		return fcbFriendData;
	}
	public static void setFcbFriendData(boolean fcbFriendData)
	{
		NIBusinessConstant.fcbFriendData = fcbFriendData;
	}

	
	/**FAL Http 应答错误码*/
	public final static int FAL_RESPONSE_RESULT_OK = 0;
	public final static int FAL_RESPONSE_RESULT_REQUEST_ERROR = 1;
	public final static int FAL_RESPONSE_RESULT_DOWNLOAD_ERROR = 2;
	public final static int FAL_RESPONSE_RESULT_UNKNOWN_ERROR = 3;
	
	
	public final static int NAVINFO_RESULT_SUCCESS = 0;
	public final static int NAVINFO_RESULT_FAIL = 1;
	
	
}
