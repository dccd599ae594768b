/*
 * Supplies a process-wide LoginRequestHandler whose non-Dagger collaborators come from the
 * singleton accessors of the matching AndroidAnnotations beans. getInstance_ creates it lazily on
 * the first call, always with the application context, and later calls return the same object
 * whatever context they pass.
 */
package de.tellero.carnet.oldapp.backend;

import android.content.Context;

import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.push.PushRegistrationManager_;
import de.tellero.carnet.oldapp.security.CryptoManager_;
import de.tellero.carnet.oldapp.state.persistence.UserDAO_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginRequestHandler_ extends LoginRequestHandler {
  private Context context_;

  /**
   * Only the two-argument constructor sets this; the singleton path leaves it null, and that null
   * is what CryptoManager_ receives.
   */
  private Object rootFragment_;

  private static LoginRequestHandler_ instance_;

  private LoginRequestHandler_(Context context) {
    context_ = context;
  }

  private LoginRequestHandler_(Context context, Object rootFragment) {
    context_ = context;
    rootFragment_ = rootFragment;
  }

  public static LoginRequestHandler_ getInstance_(Context context) {
    if (instance_ == null) {
      // The current view notifier is replaced with null while the beans are wired and is restored
      // afterwards, so their setup is not tied to any view being built at that moment.
      OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
      instance_ = new LoginRequestHandler_(context.getApplicationContext());
      instance_.init_();
      OnViewChangedNotifier.replaceNotifier(previousNotifier);
    }
    return instance_;
  }

  private void init_() {
    dataSyncManager = DataSyncManager_.getInstance_(context_);
    cryptoManager = CryptoManager_.getInstance_(context_, rootFragment_);
    pushRegistrationManager = PushRegistrationManager_.getInstance_(context_);
    userDAO = UserDAO_.getInstance_(context_);
    demonstrator = Demonstrator_.getInstance_(context_);
    context = context_;
    // init runs last, after the bean fields and context are assigned, to perform the Dagger
    // injection.
    init();
  }
}
