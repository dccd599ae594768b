/*
 * Subclass of DataSyncManager that keeps one process-wide instance and moves three of its
 * operations onto background threads. getInstance_ builds the instance once from the application
 * context, wires the preferences, lifecycle manager and demonstrator, and then runs the parent's
 * init(). synchronizeData, postDataChangeEvent and appInForeground each return at once and run the
 * parent version later through BackgroundExecutor, so callers cannot assume the work is done when
 * the call returns.
 */
package de.tellero.carnet.app.sync;

import android.content.Context;

import de.tellero.carnet.app.base.AppLifecycleManager_;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.pref.DebugPreferences_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DataSyncManager_
    extends DataSyncManager
{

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
            // Detaches any current view notifier while the instance is built and restores it
            // afterwards, so construction does not register with whichever notifier was active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the long-lived instance
            // does not hold on to an activity or other short-lived context.
            instance_ = new DataSyncManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        debugPreferences = new DebugPreferences_(context_);
        lifecycleManager = AppLifecycleManager_.getInstance_(context_);
        demonstrator = Demonstrator_.getInstance_(context_);
        // The three fields are assigned first so the parent's init() can already use them.
        init();
    }

    @Override
    public void synchronizeData(final DataSyncRequest request, final LogObjectData.Interface logObject) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    // Runs the parent logic on the executor thread; any Throwable is handed to the
                    // default uncaught exception handler instead of vanishing inside the task.
                    DataSyncManager_.super.synchronizeData(request, logObject);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    void postDataChangeEvent(final DataChangedEvent dataChangedEvent) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DataSyncManager_.super.postDataChangeEvent(dataChangedEvent);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void appInForeground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    DataSyncManager_.super.appInForeground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
