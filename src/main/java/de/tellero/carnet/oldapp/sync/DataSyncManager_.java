/*
 * Android singleton subclass of DataSyncManager that builds the manager once per process from the
 * application context. It fills in the debug preferences, lifecycle manager and demonstrator, and
 * then runs init(). postDataChangeEvent and appInForeground are redirected to run the superclass
 * logic as tasks on BackgroundExecutor.
 */
package de.tellero.carnet.oldapp.sync;

import android.content.Context;

import de.tellero.carnet.oldapp.base.AppLifecycleManager_;
import de.tellero.carnet.oldapp.demo.Demonstrator_;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataSyncManager_ extends DataSyncManager {
    /**
     * Shared instance, created lazily by getInstance_ and kept for the life of the process.
     */
    private static DataSyncManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private DataSyncManager_(Context context) {
        context_ = context;
    }

    private DataSyncManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DataSyncManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped out during construction so the new
            // instance does not bind to whatever notifier is active; it is put back right
            // afterwards.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the singleton never holds on to an activity or
            // other short-lived context.
            instance_ = new DataSyncManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * The three dependencies are assigned before init() so that init() can already use them.
     */
    private void init_() {
        debugPreferences = new OldDebugPreferences_(context_);
        lifecycleManager = AppLifecycleManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        init();
    }

    @Override
    void postDataChangeEvent(final DataChangedEvent dataChangedEvent) {
        // A task with zero delay, so the superclass event posting runs on a background thread and
        // the caller returns at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Errors on the executor thread would otherwise go unseen, so they are passed to
                // the default uncaught exception handler.
                try {
                    DataSyncManager_.super.postDataChangeEvent(dataChangedEvent);
                } catch (Throwable uncaughtException) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), uncaughtException);
                }
            }
        });
    }

    @Override
    public void appInForeground() {
        // The superclass foreground handling runs as a zero-delay background task, so the calling
        // thread is not blocked by it.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DataSyncManager_.super.appInForeground();
                } catch (Throwable uncaughtException) {
                    Thread.UncaughtExceptionHandler handler = Thread.getDefaultUncaughtExceptionHandler();
                    handler.uncaughtException(Thread.currentThread(), uncaughtException);
                }
            }
        });
    }
}
