// Stands in for the Weibo SDK's com.weibo.sdk.android.WeiboException (never public on any registry):
// an error answered by the service.
package com.weibo.sdk.android;

public class WeiboException extends Exception {
    public WeiboException(String message, int statusCode) {
        super(statusCode == 0 ? message : message + " (" + statusCode + ")");
    }
}
