/*
 * Tracks whether the app is in the foreground and passes each change on to registered listeners.
 * An activity resume drives the foreground side through onActivityResumed, while the background
 * side fires only when a caller invokes notifyAppIsInBackground. Foreground events go out only on
 * a background-to-foreground change, so resumes across several activities produce one callback;
 * background events go out on every call. The listener list is locked for add, remove and
 * iteration.
 */
package com.brivebex.vzt.library.security.fingerprint;

import android.app.Activity;

import com.brivebex.vzt.library.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.LogUtil;

public class VZTAppLifecycleManager extends VZTActivityLifecycleCallbacksAdapter {

    private static VZTAppLifecycleManager instance = null;

    private List<VZTAppLifecycleListener> appLifecycleListeners = new ArrayList<>();
    /**
     * Starts true, so the first activity resume after the process starts counts as a change and
     * notifies listeners.
     */
    private boolean appInBackground = true;
    private final Object listenerLock = new Object();

    public static VZTAppLifecycleManager getInstance() {
        if (instance == null) {
            instance = new VZTAppLifecycleManager();
            instance.init();
        }
        return instance;
    }

    private void init() {
    }

    /**
     * Marks the app as being in the background and notifies all listeners.
     */
    public void notifyAppIsInBackground() {
        LogUtil.d("App is in background");
        LogUtils.eInfo("fingerprint","VZTAppLifecycleManager  notifyAppIsInBackground  ");
        appInBackground = true;
        synchronized (listenerLock) {
            for (VZTAppLifecycleListener listener : appLifecycleListeners) {
                listener.appInBackground();
            }
        }
    }

    /**
     * This method will be called after the application resumes from a previous background state.
     */
    public void notifyAppIsInForeground() {
        // Guards against repeated resumes: an activity resumed while the app is already in the
        // foreground leaves this false and sends nothing.
        if (appInBackground) {
            LogUtil.d("App is in foreground");
            appInBackground = false;
            synchronized (listenerLock) {
                for (VZTAppLifecycleListener listener : appLifecycleListeners) {
                    listener.appInForeground();
                }
            }
        }
    }

    public void addAppLifecycleListener(VZTAppLifecycleListener listener) {
        synchronized (listenerLock) {
            appLifecycleListeners.add(listener);
        }
    }

    public void removeAppLifecycleListener(VZTAppLifecycleListener listener) {
        synchronized (listenerLock) {
            appLifecycleListeners.remove(listener);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        notifyAppIsInForeground();
    }

    public boolean isAppInBackground() {
        return appInBackground;
    }

}
