/*
 * Runs DestinationManager as a lazily created singleton whose public send and load methods leave
 * the calling thread. getInstance_ builds the single instance from the application context, sets
 * dataSyncManager and context, then runs the base init. Each override wraps the matching base
 * method in a BackgroundExecutor task with zero delay and returns at once. A Throwable raised
 * inside the task is forwarded to the default uncaught exception handler instead of reaching the
 * caller.
 */
package de.tellero.carnet.app.vehicle.poi;

import android.content.Context;

import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.vehicle.poi.model.Destination;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DestinationManager_
        extends DestinationManager {

    /**
     * Shared by every caller of getInstance_; it is created on the first call and never replaced.
     */
    private static DestinationManager_ instance_;

    private Context context_;
    private Object rootFragment_;

    private DestinationManager_(Context context) {
        context_ = context;
    }

    private DestinationManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Stores the application context rather than the one passed in. The OnViewChangedNotifier is
     * set to null while the instance is built and initialized, then the previous notifier is
     * restored.
     */
    public static DestinationManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DestinationManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    /**
     * dataSyncManager and context have to be set before init, because the base send and load
     * methods rely on them.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
        init();
    }

    @Override
    public void sendContextModelAsDestination(final GeoModel geoModel) {
        // The base method runs on a BackgroundExecutor thread, so callers learn the result only
        // through the events and flags that method sets.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DestinationManager_.super.sendContextModelAsDestination(geoModel);
                } catch (Throwable e) {
                    // Passes the Throwable to the process-wide default handler, together with the
                    // worker thread, instead of leaving it inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendContextModelAsDestination(final de.tellero.carnet.app.main.cnsearch.model.GeoModel geoModel) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DestinationManager_.super.sendContextModelAsDestination(geoModel);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendContextModelAsDestination(final Destination destination) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DestinationManager_.super.sendContextModelAsDestination(destination);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void sendDestination(final Destination destination) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DestinationManager_.super.sendDestination(destination);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    /**
     * This override is also reached from the virtual call in sendDestinationToBackend, so the
     * history reload after each send is queued as a separate task.
     */
    @Override
    public void loadDestinationsHistory() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DestinationManager_.super.loadDestinationsHistory();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
