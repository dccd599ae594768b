/*
 * Lazily created single shared Configuration bound to the application context rather than the
 * caller's context. The first getInstance_ call constructs it, copies the context into the
 * injected field and runs init, so the property files are read once per process.
 */
package de.tellero.carnet.oldapp.utils;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class Configuration_ extends Configuration {

    private Context context_;
    private Object rootFragment_;
    private static Configuration_ instance_;

    private Configuration_(Context context) {
        context_ = context;
    }

    private Configuration_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static Configuration_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current notifier during construction and restores it afterwards.
            OnViewChangedNotifier onViewChangedNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new Configuration_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier_);
        }
        return instance_;
    }

    private void init_() {
        context = context_;
        init();
    }

}
