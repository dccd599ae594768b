/*
 * Provides a process-wide LoginManager. The first getInstance_ call builds it with the application
 * context and wires its accountManager and demonstrator from their own singletons; every later
 * call returns the same instance.
 */
package de.tellero.carnet.oldapp.login;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginManager_
        extends LoginManager {

    private Context context_;
    private Object rootFragment_;

    private static LoginManager_ instance_;

    private LoginManager_(Context context) {
        context_ = context;
    }

    private LoginManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static LoginManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance is built and then restored,
            // so construction runs without the notifier that was active before.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new LoginManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
    }

}
