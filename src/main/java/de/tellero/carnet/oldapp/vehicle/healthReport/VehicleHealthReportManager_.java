/*
 * Singleton subclass of VehicleHealthReportManager that takes dataSyncManager from the
 * DataSyncManager_ singleton, runs the base init for Dagger injection, and moves both request
 * methods onto the AndroidAnnotations BackgroundExecutor so callers return at once. An exception
 * thrown inside a background task goes to the default uncaught exception handler.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleHealthReportManager_
        extends VehicleHealthReportManager {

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

    /**
     * Built once on first call with the application context, so the singleton never keeps a
     * reference to the caller's own context.
     */
    public static VehicleHealthReportManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The active view notifier is detached while the bean is built and restored
            // afterwards, so construction registers nothing with it.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VehicleHealthReportManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Must run before init so dataSyncManager is already set when any request can start.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    @Override
    public void requestVehicleHealthReportCreation() {
        // Zero delay queues the task to run as soon as the executor has a thread free.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    VehicleHealthReportManager_.super.requestVehicleHealthReportCreation();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void requestVehicleHealthReportLimits() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    VehicleHealthReportManager_.super.requestVehicleHealthReportLimits();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }
}
