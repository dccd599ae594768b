/*
 * Provides the single TripStatisticsManager instance. getInstance_ creates it on the first call,
 * with the view-change notifier swapped out during construction and then restored. init_ sets
 * dataSyncManager and rootContext before running injection. The two delete methods are overridden
 * to pass the inherited logic to BackgroundExecutor, so they return at once, and any throwable
 * from that work goes to the default uncaught exception handler.
 */
package de.tellero.carnet.oldapp.tripstatistics;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;
import de.tellero.carnet.oldapp.tripstatistics.model.TripData;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;

import java.util.List;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class TripStatisticsManager_
    extends TripStatisticsManager
{

    private Context context_;
    private Object rootFragment_;
    private static TripStatisticsManager_ instance_;

    private TripStatisticsManager_(Context context) {
        context_ = context;
    }

    private TripStatisticsManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static TripStatisticsManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Keeps the application context, not the caller's context, for the instance's whole
            // life.
            instance_ = new TripStatisticsManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Assigned before initialize() so the vehicle source is in place before any load or query
        // method runs.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        rootContext = context_;
        initialize();
    }

    @Override
    public void deleteTripStatisticForTypes(final List<TripType> tripTypes) {
        // The inherited delete runs on a background thread, and the volatile running flags let
        // other threads follow it.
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
