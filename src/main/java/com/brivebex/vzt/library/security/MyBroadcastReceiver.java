/*
 * Registers itself at run time for four system broadcasts and maps each one to a
 * ScreenStateListener callback. The close-system-dialogs broadcast counts only when its reason
 * extra is the home key. startObserver and endObserver pair up through mRegistered, so repeated
 * starts register once, and an end without a start does not unregister. Events that arrive after
 * endObserver are dropped because the listener is then null.
 */
package com.brivebex.vzt.library.security;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * Watches the screen going on and off, the user unlocking the device and the home key, and
 * passes them to a ScreenStateListener between startObserver and endObserver.
 */
public class MyBroadcastReceiver extends BroadcastReceiver {

    public interface ScreenStateListener {
        void onUserPresent();

        void onScreenOn();

        void onScreenOff();

        void onHomePressed();
    }

    /**
     * Extra key and value that mark a close-system-dialogs broadcast caused by the home key; any
     * other reason is ignored.
     */
    private static final String SYSTEM_DIALOG_REASON_KEY = "reason";
    private static final String SYSTEM_DIALOG_REASON_HOME_KEY = "homekey";

    private final Context mContext;
    private ScreenStateListener mListener;
    private boolean mRegistered;

    public MyBroadcastReceiver(Context context) {
        mContext = context;
    }

    /**
     * Always replaces the listener, even when already registered, so a second call only redirects
     * events.
     */
    public void startObserver(ScreenStateListener listener) {
        mListener = listener;
        if (mRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_USER_PRESENT);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mContext.registerReceiver(this, filter);
        mRegistered = true;
    }

    public void endObserver() {
        if (mRegistered) {
            // Guarded by mRegistered because unregistering a receiver that is not registered
            // throws IllegalArgumentException.
            mContext.unregisterReceiver(this);
            mRegistered = false;
        }
        mListener = null;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (mListener == null || intent == null) {
            return;
        }
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_ON.equals(action)) {
            mListener.onScreenOn();
        } else if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            mListener.onScreenOff();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            mListener.onUserPresent();
        } else if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equals(action)
                && SYSTEM_DIALOG_REASON_HOME_KEY.equals(intent.getStringExtra(SYSTEM_DIALOG_REASON_KEY))) {
            mListener.onHomePressed();
        }
    }
}
