/*
 * Holds process-wide settings and codes for the business network layer. These are integer error
 * codes for NIBusinessException, result codes for the JSON and FAL services, fixed service paths
 * and keys, and mutable static base URLs and flags. A setter changes its value for every caller at
 * once. resolveFixedUrl reads the host override stored by setFixedUrlHost and points a full URL at
 * it, returning URLs unchanged while that override is null.
 */
package com.qualatra.vw.net.business.base.exception;

public final class NIBusinessConstant {
	private NIBusinessConstant() {
	}

	private static final String NAVINFO_BE_BASE_URL = "";
	
	/**
	 * Error codes passed as the first argument of NIBusinessException; the JSON protocol handlers
	 * use RETURN_PROTOCOL_ERROR when response text does not parse as JSON.
	 */
	public static final int INPUT_PARAM_ERROR = 401;
	public static final int INNER_ERROR = 500;
	public static final int NET_ERROR = 501;
	public static final int RETURN_EMPTY = 502;
	public static final int RETURN_PROTOCOL_ERROR = 503;
	public static final int SERVER_ERROR = 505;
    public static final int SOCKET_SERVER_CONFIGURATION_ERROR = 506;

	
	public static final String NAVINFO_BE_URL = "/getjson";
	public static final String NAVINFO_BE_DOWNLOAD_URL = "/getVehicleImgV2";
	public static final String NAVINFO_BE_APPID = "YOUR_APP_ID";
	public static final String NAVINFO_BE_KEY = "YOUR_APP_KEY";
	public static final String NAVINFO_BE_DEMO_APP_ID = "YOUR_DEMO_APP_ID";
	public static final String NAVINFO_BE_DEMO_DEFAULT_KEY = "YOUR_DEMO_APP_KEY";
	/**
	 * Compared with the JSON response header code; only NAVINFO_RESULT_SUCCESS lets
	 * NIJsonBaseProtocolHandler read the "r" body.
	 */
	public static final int NAVINFO_RESULT_SUCCESS = 0;
	public static final int NAVINFO_RESULT_FAIL = 1;
	/**
	 * FAL服务器返回状态码.
	 */
	public static final int FAL_RESPONSE_RESULT_OK = 0;
	public static final int FAL_RESPONSE_RESULT_REQUEST_ERROR = 1;
	public static final int FAL_RESPONSE_RESULT_DOWNLOAD_ERROR = 2;
	public static final int FAL_RESPONSE_RESULT_UNKNOWN_ERROR = 3;

    public static final String FCB_GETFRIENDSLIST_URL = "http://203.0.113.10:8080/mosc/getFriendslist";
    public static final String FCB_SYNCHRONIZEFRIENDSLIST_URL = "http://sso-test.example/mosc/rest/synchronizeFriendslist";

    private static String navinfoBeBaseUrl = NAVINFO_BE_BASE_URL;
    private static String fcbFriendsListBaseUrl = "";

    public static String getNavinofBeBaseUrl() {
        return navinfoBeBaseUrl;
    }

    public static void setNavinfoBeBaseUrl(String navinfoBeBaseUrl) {
        NIBusinessConstant.navinfoBeBaseUrl = navinfoBeBaseUrl;
    }

    public static String getFcbFriendsListBaseUrl() {
        return fcbFriendsListBaseUrl;
    }

    public static void setFcbFriendsListBaseUrl(String fcbFriendsListBaseUrl) {
        NIBusinessConstant.fcbFriendsListBaseUrl = fcbFriendsListBaseUrl;
    }

    private static boolean fcbFriendData = false;

    public static boolean isFcbFriendData() {
        return fcbFriendData;
    }

    public static void setFcbFriendData(boolean friendData) {
        fcbFriendData = friendData;
    }

    /**
     * Addresses written into the code (the POI, geocode, reverse-geocode and weather services, the
     * friends list) keep their own values unless this is set: then their scheme, host and port are
     * replaced by it, e.g. "http://127.0.0.1:8080" to reach a server on this machine.
     */
    private static String fixedUrlHost;

    public static String getFixedUrlHost() {
        return fixedUrlHost;
    }

    public static void setFixedUrlHost(String fixedUrlHost) {
        NIBusinessConstant.fixedUrlHost = fixedUrlHost;
    }

    public static String resolveFixedUrl(String url) {
        if (fixedUrlHost == null || url == null) {
            return url;
        }
        // The pattern matches the scheme, "://" and everything up to the first slash, so only
        // scheme, host and port are swapped while path and query stay. For example, a friends-list
        // URL keeps "/mosc/getFriendslist" after the new host. A URL without a scheme has no match
        // and comes back as given. Because replaceFirst reads "$" and "\" in the replacement
        // specially, the override text should not contain them.
        return url.replaceFirst("^[a-zA-Z]+://[^/]*", fixedUrlHost);
    }
}
