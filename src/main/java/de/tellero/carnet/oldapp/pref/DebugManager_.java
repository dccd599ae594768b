/*
 * Subclass that supplies DebugManager's fields from a Context: init_ creates the push preferences
 * and then runs setup, which injects the AuthTokenManager.
 */
package de.tellero.carnet.oldapp.pref;

import android.content.Context;

import de.tellero.carnet.oldapp.push.OldPushSharedPrefs_;

public final class DebugManager_ extends DebugManager {
  private Context context_;
  private Object rootFragment_;

  private DebugManager_(Context context) {
    context_ = context;
    init_();
  }

  private DebugManager_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static DebugManager_ getInstance_(Context context) {
    return new DebugManager_(context);
  }

  public static DebugManager_ getInstance_(Context context, Object rootFragment) {
    return new DebugManager_(context, rootFragment);
  }

  private void init_() {
    pushSharedPrefs = new OldPushSharedPrefs_(context_);
    setup();
  }

  /**
   * Switching the context rebuilds the preferences object for the new context and repeats the
   * injection.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
