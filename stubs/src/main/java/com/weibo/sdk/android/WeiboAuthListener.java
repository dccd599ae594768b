// Stands in for the Weibo SDK's com.weibo.sdk.android.WeiboAuthListener (never public on any
// registry): the outcome of a sign-in.
package com.weibo.sdk.android;

import android.os.Bundle;

public interface WeiboAuthListener {
    void onComplete(Bundle values);

    void onWeiboException(WeiboException e);

    void onError(WeiboDialogError e);

    void onCancel();
}
