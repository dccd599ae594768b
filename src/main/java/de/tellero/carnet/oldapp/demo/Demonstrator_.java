/*
 * Keeps a single Demonstrator for the process, built lazily on the first getInstance_ call from
 * the application context. It is never rebuilt afterwards.
 */
package de.tellero.carnet.oldapp.demo;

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
            // The view-change notifier is set to null while the instance is built and initialized,
            // then the previous notifier is restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Demonstrator_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
    }

}
