/*
 * Lazily creates one shared Demonstrator_ from the application context, so it keeps no reference
 * to the caller's own context, and returns that same instance on later calls.
 */
package de.tellero.carnet.app.demo;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Demonstrator_
        extends Demonstrator {

    private Context context_;
    private Object rootFragment_;

    private static Demonstrator_ instance_;

    private Demonstrator_(Context context) {
        super(context);
        context_ = context;
    }

    private Demonstrator_(Context context, Object rootFragment) {
        super(context);
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static Demonstrator_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view-change notifier is cleared while the instance is constructed and init_
            // runs, then the previous notifier is put back.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Demonstrator_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
    }

}
