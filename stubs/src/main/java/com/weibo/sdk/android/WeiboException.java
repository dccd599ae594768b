// Stands in for the Weibo SDK's com.weibo.sdk.android.WeiboException (never public on any registry):
// an error answered by the service.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    private final int statusCode;

    public WeiboException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
