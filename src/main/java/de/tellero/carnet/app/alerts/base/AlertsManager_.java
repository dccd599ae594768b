/*
 * Singleton subclass of AlertsManager that supplies its context and DataSyncManager and moves both
 * background save steps off the caller's thread. getInstance_ builds the instance once, wires
 * dataSyncManager and rootContext, then calls initialize for the injected services. The overridden
 * save steps queue the parent's work on BackgroundExecutor. Any Throwable is handed to the default
 * uncaught exception handler.
 */
package de.tellero.carnet.app.alerts.base;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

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

    /**
     * Stores the application context, so an Activity passed in is not kept alive. The view
     * notifier is cleared while the instance is set up and restored afterwards.
     */
    public static AlertsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new AlertsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * dataSyncManager and rootContext are set before initialize, and AlertsManager's load and save
     * methods need both of them.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        rootContext = context_;
        initialize();
    }

    @Override
    void saveSpeedAlertDefinitionsInBackground() {
        // Queues the work with zero delay, so saveSpeedAlertDefinitions returns before the server
        // save completes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    AlertsManager_.super.saveSpeedAlertDefinitionsInBackground();
                } catch (Throwable e) {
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

}
