/*
 * Holds one shared AppLifecycleManager, created lazily on the first getInstance_ call and bound to
 * the application context.
 */
package de.tellero.carnet.app.base;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppLifecycleManager_ extends AppLifecycleManager {

  private Context context_;
  private Object rootFragment_;

  private static AppLifecycleManager_ instance_;

  private AppLifecycleManager_(Context context) {
    context_ = context;
  }

  private AppLifecycleManager_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  /**
   * Only the first caller's context is used, reduced to its application context so no activity is
   * retained; later calls return the same instance whatever context they pass.
   */
  public static AppLifecycleManager_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current view-change notifier is cleared while the instance is built and put back
      // afterwards.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new AppLifecycleManager_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {

  }

}
