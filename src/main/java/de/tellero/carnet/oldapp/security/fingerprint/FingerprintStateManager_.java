/*
 * Lazily creates one process-wide instance bound to the application context. It wires the shared
 * AppLifecycleManager_ before the instance registers itself as a lifecycle listener.
 */
package de.tellero.carnet.oldapp.security.fingerprint;

import android.content.Context;

import de.tellero.carnet.oldapp.base.AppLifecycleManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class FingerprintStateManager_
    extends FingerprintStateManager
{

    private static FingerprintStateManager_ instance;
    private Context context;
    private Object rootFragment_;

    private FingerprintStateManager_(Context context) {
        this.context = context;
    }

    private FingerprintStateManager_(Context context, Object rootFragment) {
        this.context = context;
        this.rootFragment_ = rootFragment;
    }

    public static FingerprintStateManager_ getInstance_(Context context) {
        if (instance == null) {
            // The current view-change notifier is swapped for null while the instance is built and
            // put back afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance = new FingerprintStateManager_(context.getApplicationContext());
            instance.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance;
    }

    private void init_() {
        // Must come before init(), which registers this object through appLifecycleManager and
        // would fail on a null field.
        appLifecycleManager = AppLifecycleManager_.getInstance_(context);
        init();
    }

}
