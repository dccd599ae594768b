// Stand-in for the AMap SDK's com.amap.api.services.core.AMapException: a failed search, with the service's codes.
package com.amap.api.services.core;

public class AMapException extends Exception {
    public static final int CODE_AMAP_SUCCESS = 1000;
    /** The request's parameters are missing or invalid. */
    public static final int CODE_AMAP_INVALID_PARAMS = 1101;
    /** The search found nothing. */
    public static final int CODE_AMAP_NO_RESULT = 1901;

    private static final long serialVersionUID = 1L;
    private final int errorCode;

    public AMapException(String message, int errorCode) {
        super(message);
        this.errorCode = errorCode;
    }

    public int getErrorCode() {
        return errorCode;
    }
}
