/*
 * Supplies one shared UserDAO that is built lazily on the first getInstance_ call and returned on
 * every later call, whatever context is passed then. The instance keeps the application context.
 * The view-change notifier is cleared during construction and restored afterwards.
 */
package de.tellero.carnet.oldapp.state.persistence;

import android.content.Context;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class UserDAO_ extends UserDAO {

    private Context context_;
    private Object rootFragment_;

    private static UserDAO_ instance_;

    private UserDAO_(Context context) {
        context_ = context;
    }

    private UserDAO_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static UserDAO_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier_ = OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context rather than the caller's keeps the long-lived
            // singleton from holding a short-lived context such as an activity.
            instance_ = new UserDAO_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier_);
        }
        return instance_;
    }

    private void init_() {
    }

}
