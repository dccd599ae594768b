// Stands in for the Weibo SDK's com.weibo.sdk.android.WeiboDialogError (never public on any
// registry): a page of the sign-in dialog that failed to load.
package com.weibo.sdk.android;

public class WeiboDialogError extends Throwable {
    public WeiboDialogError(String message, int errorCode, String failingUrl) {
        super(message + " (" + errorCode + ", " + failingUrl + ")");
    }
}
