/*
 * Extends LoginManager with a single process-wide instance and moves the four profile load and
 * save methods onto BackgroundExecutor, so callers return immediately. getInstance_ builds the
 * instance once from the application context. It wires accountManager and demonstrator from their
 * own single instances and then calls initialize to fill the injected fields. Results of the moved
 * methods reach callers only through the EventBus events that the LoginManager methods post.
 */
package de.tellero.carnet.app.account.login;

import android.content.Context;

import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.demo.Demonstrator_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class LoginManager_ extends LoginManager {
    /**
     * Created on the first getInstance_ call; every later call returns this object whatever
     * Context is passed.
     */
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
            // The current view-change notifier is taken out during construction and put back
            // afterwards.
            OnViewChangedNotifier previousNotifier =
                OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the shared instance does not hold an activity or
            // fragment context.
            instance_ = new LoginManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The two beans are assigned before initialize, which then injects the remaining two fields.
     */
    private void init_() {
        accountManager = AccountManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        initialize();
    }

    @Override
    public void loadUserProfile() {
        // Zero delay: the task is queued for background execution and this method returns before
        // the profile is loaded.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginManager_.super.loadUserProfile();
                } catch (Throwable e) {
                    // Any Throwable is passed to the default uncaught-exception handler instead of
                    // being lost inside the executor; the LoginManager method stops at the throw,
                    // so flags it set may stay set.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void loadUserProfile(final UserProfile userProfile) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginManager_.super.loadUserProfile(userProfile);
                } catch (Throwable e) {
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

    @Override
    public void updateUserProfileVehicleList() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LoginManager_.super.updateUserProfileVehicleList();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
