/*
 * Creates CryptoManager instances: every getInstance_ call builds a new object. init_ copies the
 * given context into the base class and fetches the keyguard service, and rebind repeats that with
 * a new context.
 */
package de.tellero.carnet.oldapp.security;

import android.app.KeyguardManager;
import android.content.Context;

public final class CryptoManager_ extends CryptoManager {


  private Context context_;
  private Object rootFragment_;

  private CryptoManager_(Context context) {
    context_ = context;
    init_();
  }

  private CryptoManager_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
    init_();
  }

  public static CryptoManager_ getInstance_(Context context) {
    return new CryptoManager_(context);
  }

  public static CryptoManager_ getInstance_(Context context, Object rootFragment) {
    return new CryptoManager_(context, rootFragment);
  }

  private void init_() {
    // The "keyguard" service name yields the KeyguardManager that isDeviceSecured reads.
    keyguardManager = ((KeyguardManager) context_.getSystemService("keyguard"));
    context = context_;
  }

  public void rebind(Context context) {
    context_ = context;
    init_();
  }

}
