/*
 * AndroidAnnotations singleton subclass of AppLifecycleManager. getInstance_ creates one instance
 * lazily, bound to the application context, and returns that instance on every later call.
 */
package de.tellero.carnet.oldapp.base;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AppLifecycleManager_ extends AppLifecycleManager {

    private Context context_;
    private Object rootFragment_;

    private static AppLifecycleManager_ instance_;

    private AppLifecycleManager_(Context context) {
        context_ = context;
    }

    private AppLifecycleManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AppLifecycleManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The view notifier is cleared while the bean is built and restored afterwards, so
            // construction does not hook into any view injection in progress.
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AppLifecycleManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
    }

}
