/*
 * Single application-wide LoginManager that supplies its collaborators and moves the two profile
 * operations onto a background executor. getInstance_ builds it once from the application context,
 * and init_ assigns the account manager and demonstrator singletons before initialize performs
 * injection. loadUserProfile and updateUserProfile return at once; their outcome reaches callers
 * only through the sticky events the superclass posts.
 */
package de.tellero.carnet.oldapp.account.login;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginManager_ extends LoginManager {
    private static LoginManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private LoginManager_(Context context) {
        context_ = context;
    }

    private LoginManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static LoginManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // No notifier is current while the instance is built, so construction cannot register
            // listeners on a notifier the caller has installed.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Storing the application context keeps the singleton from holding on to the calling
            // activity.
            instance_ = new LoginManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        // initialize comes last, after accountManager and demonstrator are set.
        initialize();
    }

    @Override
    void loadUserProfile() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginManager_.super.loadUserProfile();
                } catch (Throwable e) {
                    // A throwable from the superclass method is handed to the default
                    // uncaught-exception handler. In that case no event from that call is posted.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void updateUserProfile() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginManager_.super.updateUserProfile();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
