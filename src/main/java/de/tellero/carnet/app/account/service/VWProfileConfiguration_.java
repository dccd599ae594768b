/*
 * Subclass that binds the static stageSelector to a StageSelector_ for a given context and
 * optional root fragment, both at construction and again on rebind(). Because the field is static,
 * each new instance or rebind replaces the selector seen through every VWProfileConfiguration.
 */
package de.tellero.carnet.app.account.service;

import android.content.Context;

import de.tellero.carnet.app.account.model.StageSelector_;

public final class VWProfileConfiguration_ extends VWProfileConfiguration {
  private Context context_;

  private VWProfileConfiguration_(Context context) {
    context_ = context;
    init_();
  }

  private VWProfileConfiguration_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static VWProfileConfiguration_ getInstance_(Context context) {
    return new VWProfileConfiguration_(context);
  }

  public static VWProfileConfiguration_ getInstance_(Context context, Object rootFragment) {
    return new VWProfileConfiguration_(context, rootFragment);
  }

  /**
   * Has no initializer, so even though it is declared after the constructors it keeps the value
   * the two-argument constructor assigns; the one-argument constructor leaves it null.
   */
  private Object rootFragment_;

  private void init_() {
    stageSelector = StageSelector_.getInstance_(context_, rootFragment_);
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }
}
