/*
 * Singleton subclass that supplies LogoutRequestHandler's non-injected collaborators. getInstance_
 * builds the instance once, sets data sync, push registration and user DAO from their own
 * singletons, then calls init() so Dagger fills the remaining fields. The view-change notifier is
 * swapped to null during construction and restored afterwards.
 */
package de.tellero.carnet.oldapp.backend;

import android.content.Context;

import de.tellero.carnet.oldapp.push.PushRegistrationManager_;
import de.tellero.carnet.oldapp.state.persistence.UserDAO_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LogoutRequestHandler_
    extends LogoutRequestHandler
{

    private Context context_;
    private Object rootFragment_;
    private static LogoutRequestHandler_ instance_;

    private LogoutRequestHandler_(Context context) {
        context_ = context;
    }

    private LogoutRequestHandler_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static LogoutRequestHandler_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept instead of the caller's context, since this instance
            // outlives any single caller.
            instance_ = new LogoutRequestHandler_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        }
        return instance_;
    }

    /**
     * Plain fields are set before init(), so everything is in place once Dagger injection
     * finishes.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        pushRegistrationManager = PushRegistrationManager_.getInstance_(context_);
        userDAO = UserDAO_.getInstance_(context_);
        init();
    }

}
