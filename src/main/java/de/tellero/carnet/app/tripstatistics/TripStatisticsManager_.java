/*
 * Process-wide single instance of TripStatisticsManager. It is built once from the application
 * context, given its sync manager and root context, and then initialized. The overridden delete
 * methods return at once and run the superclass deletion on a BackgroundExecutor thread.
 */
package de.tellero.carnet.app.tripstatistics;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.tripstatistics.model.TripData;
import de.tellero.carnet.app.tripstatistics.model.TripType;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripStatisticsManager_
    extends TripStatisticsManager
{

    private static TripStatisticsManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private TripStatisticsManager_(Context context) {
        context_ = context;
    }

    private TripStatisticsManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TripStatisticsManager_ getInstance_(Context context) {
        // Only the first call creates the instance. Later calls return it and ignore the context
        // they pass.
        if (instance_ == null) {
            // Clears the active notifier during construction and restores it afterwards, so
            // registrations made during setup don't attach to a view the caller is building.
            OnViewChangedNotifier onViewChangedNotifierPreviousValue = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the instance does not hold on to the calling
            // Activity.
            instance_ = new TripStatisticsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifierPreviousValue);
        }
        return instance_;
    }

    private void init_() {
        // dataSyncManager and rootContext are set before initialize(), so initialize can rely on
        // both.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        rootContext = context_;
        initialize();
    }

    @Override
    public void deleteTripStatisticForTypes(final List<TripType> tripTypes) {
        // Runs with an empty id, no delay and an empty serial. Any Throwable, including Errors,
        // goes to the default uncaught exception handler instead of being dropped inside the task.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TripStatisticsManager_.super.deleteTripStatisticForTypes(tripTypes);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

    @Override
    public void deleteTrip(final TripData tripData) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    TripStatisticsManager_.super.deleteTrip(tripData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
