/*
 * Builds the adapter through static factories and fills its inherited activity and unitSpec fields
 * from a Context. init_ runs on construction and again on rebind, so a new Context gets a fresh
 * UnitSpec. If the Context is not an Activity, activity is left unchanged (null on first init) and
 * only a warning is logged.
 */
package de.tellero.carnet.oldapp.main.cnsearch.adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;

public final class GoogleSearchResultListAdapter_
    extends GoogleSearchResultListAdapter {
  private Context context_;
  /**
   * Only passed on to UnitSpec_; it stays null when the one-argument factory is used.
   */
  private Object rootFragment_;

  private GoogleSearchResultListAdapter_(Context context) {
    context_ = context;
    init_();
  }

  private GoogleSearchResultListAdapter_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static GoogleSearchResultListAdapter_ getInstance_(Context context) {
    return new GoogleSearchResultListAdapter_(context);
  }

  public static GoogleSearchResultListAdapter_ getInstance_(Context context, Object rootFragment) {
    return new GoogleSearchResultListAdapter_(context, rootFragment);
  }

  private void init_() {
    unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
    if (context_ instanceof Activity) {
      activity = ((Activity) context_);
    } else {
      Log.w("GoogleSearchResultListA", "Due to Context class " + context_.getClass().getSimpleName() + ", the @RootContext Activity won't be populated");
    }
  }

  /**
   * Resets the Context but keeps rootFragment_ from construction.
   */
  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
