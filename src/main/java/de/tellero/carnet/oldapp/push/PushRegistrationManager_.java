/*
 * Wraps the manager as one shared instance and moves its network-bound entry points onto a
 * background executor. The constructors are private, so getInstance_ is the only way in. It builds
 * the instance once, fills the preference fields and context, then calls setup() so the injected
 * fields are set before any task runs. Each override queues a task with serial id
 * "GCM_REGISTRATION_TASKS" and runs the superclass body inside it, so callers return at once with
 * no result.
 */
package de.tellero.carnet.oldapp.push;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.BackendCredentials;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushRegistrationManager_ extends PushRegistrationManager {
    private Context context_;
    private Object rootFragment_;

    private static PushRegistrationManager_ instance_;

    private PushRegistrationManager_(Context context) {
        context_ = context;
    }

    private PushRegistrationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Creates the instance on the first call only; later calls ignore the given context and return
     * the same object.
     */
    public static PushRegistrationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view-change notifier while the instance is built and restores the
            // previous one afterwards, so init_ runs with no notifier set.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is kept rather than the caller's, so the long-lived instance
            // does not hold on to an Activity.
            instance_ = new PushRegistrationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Must run before any superclass method: storedOrNewGcmToken reads pushSharedPrefs,
     * requestNewGcmToken needs context, getGcmSenderId reads debugPreferences, and setup()
     * supplies sessionContext, authTokenManager and the other injected fields.
     */
    private void init_() {
        pushSharedPrefs = new OldPushSharedPrefs_(context_);
        debugPreferences = new OldDebugPreferences_(context_);
        context = context_;
        setup();
    }

    @Override
    public void registerForPush() {
        // Empty task id and zero delay; the shared serial id makes these registration tasks run
        // one after another rather than overlapping.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "GCM_REGISTRATION_TASKS") {
            @Override
            public void execute() {
                try {
                    PushRegistrationManager_.super.registerForPush();
                } catch (Throwable e) {
                    // Any Throwable escaping the superclass body is passed to the default uncaught
                    // exception handler, still on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void registerForPush(final BackendCredentials backendCredentials) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "GCM_REGISTRATION_TASKS") {
            @Override
            public void execute() {
                try {
                    PushRegistrationManager_.super.registerForPush(backendCredentials);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unregisterFromPush(final BackendCredentials backendCredentials) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "GCM_REGISTRATION_TASKS") {
            @Override
            public void execute() {
                try {
                    PushRegistrationManager_.super.unregisterFromPush(backendCredentials);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void refreshGcmToken() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "GCM_REGISTRATION_TASKS") {
            @Override
            public void execute() {
                try {
                    PushRegistrationManager_.super.refreshGcmToken();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void unregisterDevice(final String gcmToken, final String baseUrl) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "GCM_REGISTRATION_TASKS") {
            @Override
            public void execute() {
                try {
                    PushRegistrationManager_.super.unregisterDevice(gcmToken, baseUrl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void registerDevice(final String gcmToken, final String baseUrl) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "GCM_REGISTRATION_TASKS") {
            @Override
            public void execute() {
                try {
                    PushRegistrationManager_.super.registerDevice(gcmToken, baseUrl);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
