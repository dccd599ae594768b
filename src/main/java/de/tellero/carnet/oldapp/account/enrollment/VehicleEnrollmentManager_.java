/*
 * Runs the enrollment steps of VehicleEnrollmentManager off the calling thread and keeps one
 * process-wide instance of it. getInstance_ builds that instance on first use, sets its sync
 * manager, account manager and root context, and then calls initialize(). Each of the four
 * overridden steps queues the superclass method on BackgroundExecutor and returns at once. The
 * caller therefore gets no result from the call itself. Anything a step throws is handed to the
 * thread's default uncaught exception handler.
 */
package de.tellero.carnet.oldapp.account.enrollment;

import android.content.Context;

import de.tellero.carnet.oldapp.backend.AccountManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class VehicleEnrollmentManager_
    extends VehicleEnrollmentManager
{

    private Context context_;
    private Object rootFragment_;
    private static VehicleEnrollmentManager_ instance_;

    private VehicleEnrollmentManager_(Context context) {
        context_ = context;
    }

    private VehicleEnrollmentManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The instance is created only while instance_ is null, so later calls ignore their context
     * and return the first instance. The application context is stored rather than the caller's,
     * because the static instance outlives any single screen.
     */
    public static VehicleEnrollmentManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view notifier is set to null while the singleton is built and put back
            // afterwards, so setup runs with no notifier attached.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new VehicleEnrollmentManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * initialize() is called last, so both managers and rootContext are already assigned when it
     * runs.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        accountManager = AccountManager_.getInstance_(context_);
        rootContext = context_;
        initialize();
    }

    @Override
    public void allocateVehicle() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                // Catching Throwable, errors included, sends every failure of the real step to the
                // default uncaught exception handler.
                try {
                    VehicleEnrollmentManager_.super.allocateVehicle();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void fetchEnrollmentStatus() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    VehicleEnrollmentManager_.super.fetchEnrollmentStatus();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void confirmEnrollmentUsingCode() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    VehicleEnrollmentManager_.super.confirmEnrollmentUsingCode();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

    @Override
    public void confirmEnrollmentUsingMileageValue(final String mileageValue) {
        // mileageValue is final so the anonymous task can still read it when it runs later on the
        // background thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    VehicleEnrollmentManager_.super.confirmEnrollmentUsingMileageValue(mileageValue);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        }
        );
    }

}
