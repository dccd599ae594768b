/*
 * Creates FavoriteManager objects and fills in their context and preferences fields. Each
 * getInstance_ call builds a fresh object that no other caller shares.
 */
package de.tellero.carnet.oldapp.cnfavorite;

import android.content.Context;

import de.tellero.carnet.oldapp.pref.OldAppPreferences_;

public final class FavoriteManager_ extends FavoriteManager {
  private Object rootFragment_;
  private Context context_;

  private FavoriteManager_(Context context) {
    super();
    context_ = context;
    init_();
  }

  private FavoriteManager_(Context context, Object rootFragment) {
    super();
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static FavoriteManager_ getInstance_(Context context) {
    return new FavoriteManager_(context);
  }

  public static FavoriteManager_ getInstance_(Context context, Object rootFragment) {
    return new FavoriteManager_(context, rootFragment);
  }

  private void init_() {
    preferences = new OldAppPreferences_(context_);
    context = context_;
  }

  /**
   * Swaps in a new context and rebuilds preferences from it, so these fields no longer hold the
   * old context.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
