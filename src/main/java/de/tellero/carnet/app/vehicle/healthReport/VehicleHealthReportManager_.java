/*
 * Singleton subclass of VehicleHealthReportManager that wires in its DataSyncManager, runs the
 * injection hook and moves both public requests onto BackgroundExecutor tasks. getInstance_ builds
 * the single instance from the application context on the first call and returns that same
 * instance afterwards. The overriding methods return at once while the parent's blocking logic
 * runs on a worker thread.
 */
package de.tellero.carnet.app.vehicle.healthReport;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleHealthReportManager_
    extends VehicleHealthReportManager
{

    private Context context_;
    private Object rootFragment_;
    private static VehicleHealthReportManager_ instance_;

    private VehicleHealthReportManager_(Context context) {
        context_ = context;
    }

    private VehicleHealthReportManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static VehicleHealthReportManager_ getInstance_(Context context) {
        // Using the application context keeps the singleton from holding an activity context. The
        // view notifier is set to null during construction and then restored, so building this
        // bean does not register it with whatever notifier is current.
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VehicleHealthReportManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * Assigns dataSyncManager and then calls init(), which injects the service and log manager;
     * this runs once, inside getInstance_.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    public void requestVehicleHealthReportCreation() {
        // A delay of 0 queues the parent call to run as soon as the executor picks it up.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    VehicleHealthReportManager_.super.requestVehicleHealthReportCreation();
                } catch (Throwable e) {
                    // Exceptions from the request never reach the caller, which has already
                    // returned; they are handed to the default uncaught-exception handler instead.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    public void requestVehicleHealthReportLimits() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {


            public void execute() {
                try {
                    VehicleHealthReportManager_.super.requestVehicleHealthReportLimits();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
