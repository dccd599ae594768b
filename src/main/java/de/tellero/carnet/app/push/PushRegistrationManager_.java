/*
 * Single shared instance of PushRegistrationManager that fills the prefs and context fields, runs
 * injection, and moves five operations onto BackgroundExecutor. All its tasks share one serial
 * key, so they run one at a time in the order they were submitted, away from the calling thread.
 * Each override wraps its arguments in a task whose execute() calls the base method, and
 * throwables are handed to the default uncaught handler. registerForPushNew and
 * unregisterFromPush() are not overridden and run on the caller's thread, but the registerDevice
 * and unregisterDevice calls they make land in the queued overrides here.
 */
package de.tellero.carnet.app.push;

import android.content.Context;

import de.tellero.carnet.app.backend.BackendCredentials;
import de.tellero.carnet.app.pref.DebugPreferences_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PushRegistrationManager_ extends PushRegistrationManager {


    /**
     * Context stored by the constructor and copied into the inherited context field in init_.
     */
    private Context context_;

    private Object rootFragment_;

    /**
     * Created on the first getInstance_ call and returned by every later one.
     */
    private static PushRegistrationManager_ instance_;

    private PushRegistrationManager_(Context context) {
        context_ = context;
    }

    private PushRegistrationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Only the first call's context is used, and only as its application context; later calls
     * return the existing instance and ignore the argument. The view notifier is cleared while the
     * instance is built and restored afterwards.
     */
    public static PushRegistrationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PushRegistrationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Prefs and context are set before setup() injects, so every field is ready when the first
     * method runs.
     */
    private void init_() {
        pushSharedPrefs = new PushSharedPrefs_(context_);
        debugPreferences = new DebugPreferences_(context_);
        context = context_;
        setup();
    }

    /**
     * Returns at once; the registration runs later on a background thread, after tasks already
     * queued under the same serial key.
     */
    @Override
    public void registerForPush() {
        BackgroundExecutor.execute(new registerForPushTask("", 0, "GCM_REGISTRATION_TASKS"));
    }

    private class registerForPushTask
            extends BackgroundExecutor.Task {

        private registerForPushTask(String id, long delay, String serial) {
            super(id, delay, serial);
        }

        @Override
        public void execute() {
            try {
                // Calls the base implementation, whose blocking network work runs on this
                // background thread.
                PushRegistrationManager_.super.registerForPush();
            } catch (Throwable e) {
                // Anything thrown, errors included, goes to the default uncaught handler instead
                // of vanishing inside the executor.
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    @Override
    public void unregisterFromPush(final BackendCredentials loginCredentials) {
        // loginCredentials is held by the task until it runs.
        BackgroundExecutor.execute(new unregisterFromPushTask("", 0, "GCM_REGISTRATION_TASKS", loginCredentials));
    }

    private class unregisterFromPushTask
            extends BackgroundExecutor.Task {

        private final BackendCredentials loginCredentials;

        private unregisterFromPushTask(String id, long delay, String serial, BackendCredentials loginCredentials) {
            super(id, delay, serial);
            this.loginCredentials = loginCredentials;
        }

        @Override
        public void execute() {
            try {
                PushRegistrationManager_.super.unregisterFromPush(loginCredentials);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    @Override
    void refreshGcmToken() {
        // The whole unregister, fetch and register sequence runs as one task, so other queued push
        // tasks cannot interleave with it.
        BackgroundExecutor.execute(new refreshGcmTokenTask("", 0, "GCM_REGISTRATION_TASKS"));
    }

    private class refreshGcmTokenTask
            extends BackgroundExecutor.Task {

        private refreshGcmTokenTask(String id, long delay, String serial) {
            super(id, delay, serial);
        }

        @Override
        public void execute() {
            try {
                PushRegistrationManager_.super.refreshGcmToken();
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    /**
     * unregisterFromPush() calls this overload, so its request reaches the serial queue even when
     * called on the main thread.
     */
    @Override
    void unregisterDevice(final String gcmToken, final String baseUrl, final String authorization) {
        BackgroundExecutor.execute(new unregisterDeviceTask("", 0, "GCM_REGISTRATION_TASKS", gcmToken, baseUrl, authorization));
    }

    private class unregisterDeviceTask
            extends BackgroundExecutor.Task {

        private final String gcmToken;
        private final String baseUrl;
        private final String authorization;

        private unregisterDeviceTask(String id, long delay, String serial, String gcmToken, String baseUrl, String authorization) {
            super(id, delay, serial);
            this.gcmToken = gcmToken;
            this.baseUrl = baseUrl;
            this.authorization = authorization;
        }

        @Override
        public void execute() {
            try {
                PushRegistrationManager_.super.unregisterDevice(gcmToken, baseUrl, authorization);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

    /**
     * registerForPushNew calls this overload, so its request reaches the serial queue instead of
     * blocking the caller.
     */
    @Override
    void registerDevice(final String gcmToken, final String baseUrl) {
        BackgroundExecutor.execute(new registerDeviceTask("", 0, "GCM_REGISTRATION_TASKS", gcmToken, baseUrl));
    }

    private class registerDeviceTask
            extends BackgroundExecutor.Task {

        private final String gcmToken;
        private final String baseUrl;

        private registerDeviceTask(String id, long delay, String serial, String gcmToken, String baseUrl) {
            super(id, delay, serial);
            this.gcmToken = gcmToken;
            this.baseUrl = baseUrl;
        }

        @Override
        public void execute() {
            try {
                PushRegistrationManager_.super.registerDevice(gcmToken, baseUrl);
            } catch (Throwable e) {
                Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
            }
        }

    }

}
