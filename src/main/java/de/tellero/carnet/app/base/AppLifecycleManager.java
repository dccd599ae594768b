/*
 * Tracks whether the app is in the foreground or background and passes each change on to
 * registered listeners. Any activity resume reports the foreground, but the background is set only
 * by an explicit notifyAppIsInBackground call. The listener list is guarded by listenerLock for
 * add, remove and iteration, so a callback that adds or removes a listener on the same thread
 * would change the list while it is being iterated.
 */
package de.tellero.carnet.app.base;

import android.app.Activity;

import de.tellero.carnet.app.legacy.util.ActivityLifecycleCallbacksAdapter;
import de.tellero.carnet.app.utils.L;

import java.util.ArrayList;
import java.util.List;

public class AppLifecycleManager extends ActivityLifecycleCallbacksAdapter {
  private List<AppLifecycleListener> appLifecycleListeners = new ArrayList<>();

  /**
   * Starts true so that the first activity resume fires appInForeground.
   */
  private boolean appInBackground = true;
  private final Object listenerLock = new Object();

  public void notifyAppIsInBackground() {
    L.d("App is in background");
    // Unlike the foreground path there is no transition check here, so listeners hear every
    // background call, even repeated ones.
    appInBackground = true;

    synchronized (listenerLock) {
      for (AppLifecycleListener appLifecycleListener : appLifecycleListeners) {
        appLifecycleListener.appInBackground();
      }
    }
  }

  public void notifyAppIsInForeground() {
    // Only the background-to-foreground transition notifies, so resuming a second activity while
    // already in the foreground does nothing.
    if (appInBackground) {
      L.d("App is in foreground");
      appInBackground = false;

      synchronized (listenerLock) {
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
    notifyAppIsInForeground();
  }

  public boolean isAppInBackground() {
    return appInBackground;
  }
}
