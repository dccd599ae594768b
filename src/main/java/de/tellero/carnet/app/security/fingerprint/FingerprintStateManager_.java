/*
 * Generated, lazily created singleton of FingerprintStateManager bound to the application context.
 * The first getInstance_ call builds it, injects the lifecycle manager and runs init, which
 * registers it as a lifecycle listener. Later calls return the same object whatever context they
 * pass.
 */
package de.tellero.carnet.app.security.fingerprint;

import android.content.Context;

import de.tellero.carnet.app.base.AppLifecycleManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FingerprintStateManager_
    extends FingerprintStateManager
{

    private Context context_;
    private Object rootFragment_;
    private static FingerprintStateManager_ instance_;

    private FingerprintStateManager_(Context context) {
        context_ = context;

    }

    private FingerprintStateManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;

    }

    public static FingerprintStateManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's, so the singleton does not
            // hold on to an activity.
            instance_ = new FingerprintStateManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        appLifecycleManager = AppLifecycleManager_.getInstance_(context_);
        init();
    }

}
