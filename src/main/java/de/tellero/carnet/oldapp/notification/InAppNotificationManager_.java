/*
 * Creates one shared manager on the application context and calls init on it once, on the first
 * getInstance_ call.
 */
package de.tellero.carnet.oldapp.notification;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppNotificationManager_ extends InAppNotificationManager {
    private Context context_;
    private Object rootFragment_;
    private static InAppNotificationManager_ instance_;

    private InAppNotificationManager_(Context context) {
        context_ = context;
    }

    private InAppNotificationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static InAppNotificationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is set to null while the instance is built and then restored,
            // so any caller's notifier stays in place.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, not the passed one.
            instance_ = new InAppNotificationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        init();
    }
}
