/*
 * Keeps one shared enrollment manager and moves its enrollment calls off the calling thread.
 * getInstance_ builds the object once from the application context, assigns the sync manager,
 * account manager and root context, then calls initialize. Each of the four overridden enrollment
 * methods queues a BackgroundExecutor task that runs the superclass method, so the caller returns
 * at once and gets nothing back from the call itself. A Throwable raised inside a task is handed
 * to the default uncaught exception handler.
 */
package de.tellero.carnet.app.account.enrollment;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleEnrollmentManager_ extends VehicleEnrollmentManager {

    private Context context_;
    private Object rootFragment_;

    /**
     * Holds the single instance that getInstance_ hands out once it has been created.
     */
    private static VehicleEnrollmentManager_ instance_;

    private VehicleEnrollmentManager_(Context context) {
        context_ = context;
    }

    private VehicleEnrollmentManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static VehicleEnrollmentManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is swapped for null while the instance is built and
            // initialised, and the previous one is put back afterwards, so this setup does not
            // report to whatever notifier was active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Uses the application context, so the shared instance does not keep the caller's
            // activity or other short-lived context alive.
            instance_ = new VehicleEnrollmentManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        rootContext = context_;
        // initialize runs only after the collaborators and rootContext are assigned, so it can
        // rely on them being set.
        initialize();
    }

    @Override
    public void allocateVehicle() {
        // The task has an empty id and serial and zero delay, so the superclass call is queued for
        // a background thread and this method returns immediately.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    VehicleEnrollmentManager_.super.allocateVehicle();
                } catch (Throwable e) {
                    // Catching Throwable sends any failure from the background call to the default
                    // handler, together with the worker thread it happened on.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void fetchEnrollmentStatus() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    VehicleEnrollmentManager_.super.fetchEnrollmentStatus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void confirmEnrollmentUsingCode() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    VehicleEnrollmentManager_.super.confirmEnrollmentUsingCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void confirmEnrollmentUsingMileageValue(final String mileageValue) {
        // mileageValue is final so the anonymous task can capture it and pass it through
        // unchanged.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            public void execute() {
                try {
                    VehicleEnrollmentManager_.super.confirmEnrollmentUsingMileageValue(mileageValue);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
