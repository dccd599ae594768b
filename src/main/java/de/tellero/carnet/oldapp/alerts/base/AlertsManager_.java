/*
 * Provides one process-wide AlertsManager whose three save operations run off the calling thread.
 * The first call to getInstance_ builds the instance, wires its sync manager and context, and then
 * calls initialize(). Later calls return the same object, whatever context they pass. Each
 * overridden save method queues the inherited implementation on BackgroundExecutor and returns at
 * once, so the data may not yet be saved when the call returns.
 */
package de.tellero.carnet.oldapp.alerts.base;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class AlertsManager_
    extends AlertsManager
{

    private static AlertsManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private AlertsManager_(Context context) {
        context_ = context;
    }

    private AlertsManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static AlertsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is cleared while the instance is built and restored
            // afterwards, so the setup does not attach itself to whatever notifier the caller had
            // active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context rather than the caller's, so the long-lived instance
            // does not hold on to an activity.
            instance_ = new AlertsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Both fields are set before initialize() runs, so that method can already rely on them.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        rootContext = context_;
        initialize();
    }

    @Override
    void saveSpeedAlertDefinitionsInBackground() {
        // Runs the inherited save with no delay on the executor's worker thread, not on the
        // caller's thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AlertsManager_.super.saveSpeedAlertDefinitionsInBackground();
                } catch (Throwable e) {
                    // Any failure in the background task is passed to the default
                    // uncaught-exception handler instead of being lost on the worker thread.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveGeofenceDefinitionsInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AlertsManager_.super.saveGeofenceDefinitionsInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void saveGeofenceBoundaryDefinitionsInBackground() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    AlertsManager_.super.saveGeofenceBoundaryDefinitionsInBackground();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
