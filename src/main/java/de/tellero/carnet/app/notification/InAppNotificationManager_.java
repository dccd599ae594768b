/*
 * Keeps one InAppNotificationManager for the whole process, created the first time getInstance_ is
 * called and tied to the application context, so all callers share one notification stack. init
 * runs once, right after construction and before the instance is returned.
 */
package de.tellero.carnet.app.notification;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class InAppNotificationManager_
    extends InAppNotificationManager
{

    private static InAppNotificationManager_ instance_;

    private Context context_;
    private Object rootFragment_;

    private InAppNotificationManager_(Context context) {
        context_ = context;
    }

    private InAppNotificationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static InAppNotificationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active notifier is set to null while the singleton is built and put back
            // afterwards, so building it registers no view listeners with a notifier that a caller
            // had active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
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
