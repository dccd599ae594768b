/*
 * Tracks whether the app is in the foreground and notifies registered listeners of changes. The
 * activity resume callback reports foreground, while background must be reported by calling
 * notifyAppIsInBackground. Foreground callbacks fire only on a background-to-foreground
 * transition, but background callbacks fire on every call.
 */
package de.tellero.carnet.oldapp.base;

import android.app.Activity;

import de.tellero.carnet.oldapp.legacy.util.ActivityLifecycleCallbacksAdapter;
import de.tellero.carnet.oldapp.utils.L;

import org.androidannotations.annotations.EBean;

import java.util.ArrayList;
import java.util.List;

@EBean(scope = EBean.Scope.Singleton)
public class AppLifecycleManager extends ActivityLifecycleCallbacksAdapter {

    /**
     * Guarded by listenerLock; add, remove and both notify loops synchronize on it.
     */
    private List<AppLifecycleListener> appLifecycleListeners = new ArrayList<>();
    /**
     * Starts true so the first resumed activity triggers the foreground callbacks.
     */
    private boolean appInBackground = true;
    private final Object listenerLock = new Object();

    public AppLifecycleManager() {
    }

    public void notifyAppIsInBackground() {
        L.d("App is in background");

        appInBackground = true;

        synchronized (listenerLock) {
            for (AppLifecycleListener appLifecycleListener : appLifecycleListeners) {
                appLifecycleListener.appInBackground();
            }
        }
    }

    public void notifyAppIsInForeground() {
        if (appInBackground) {
            L.d("App is in foreground");

            appInBackground = false;

            synchronized (listenerLock) {
                // Listeners run on the calling thread while the lock is held, so a slow listener
                // delays registration and removal on other threads.
                for (AppLifecycleListener appLifecycleListener : appLifecycleListeners) {
                    appLifecycleListener.appInForeground();
                }
            }
        }
    }

    public void addAppLifecycleListener(AppLifecycleListener appLifecycleListener) {
        synchronized (listenerLock) {
            appLifecycleListeners.add(appLifecycleListener);
        }
    }

    public void removeAppLifecycleListener(AppLifecycleListener appLifecycleListener) {
        synchronized (listenerLock) {
            appLifecycleListeners.remove(appLifecycleListener);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        // as we may be coming back from background, check this
        notifyAppIsInForeground();
    }

    public boolean isAppInBackground() {
        return appInBackground;
    }
}
