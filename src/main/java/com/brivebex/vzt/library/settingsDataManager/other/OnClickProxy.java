package com.brivebex.vzt.library.settingsDataManager.other;

import android.os.SystemClock;
import android.view.View;

/**
 * Passes clicks on to the listener, dropping a click that follows the last one passed within
 * DOUBLE_CLICK_TIME milliseconds (a double tap opens a screen or dialog once).
 */
public class OnClickProxy implements View.OnClickListener {
    public static final long DOUBLE_CLICK_TIME = 1000;

    private final View.OnClickListener mOrigin;
    private long mLastClick;

    public OnClickProxy(View.OnClickListener origin) {
        mOrigin = origin;
    }

    @Override
    public void onClick(View v) {
        long now = SystemClock.uptimeMillis();
        if (mLastClick != 0 && now - mLastClick < DOUBLE_CLICK_TIME) {
            return;
        }
        mLastClick = now;
        mOrigin.onClick(v);
    }
}
