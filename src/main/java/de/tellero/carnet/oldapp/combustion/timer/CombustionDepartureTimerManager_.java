/*
 * Provides CombustionDepartureTimerManager as one process-wide instance built on the application
 * context and moves its save call onto a background thread. getInstance_ creates the instance on
 * the first call and wires dataSyncManager and rootContext, then calls init; later calls return
 * that same instance whatever context they pass.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombustionDepartureTimerManager_
        extends CombustionDepartureTimerManager {

    private static CombustionDepartureTimerManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private CombustionDepartureTimerManager_(Context context) {
        context_ = context;
    }

    private CombustionDepartureTimerManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CombustionDepartureTimerManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built, so the bean never registers
            // with a fragment's notifier that happens to be active, such as the list fragment's
            // during its onCreate.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CombustionDepartureTimerManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        rootContext = context_;
        init();
    }

    void saveDepartureTimersInBackground(final String securityPin) {
        // The task has empty id and serial values and a zero delay, so it is queued at once with
        // no ordering against other tasks.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            public void execute() {
                try {
                    CombustionDepartureTimerManager_.super.saveDepartureTimersInBackground(
                            securityPin);
                } catch (Throwable e) {
                    // Anything thrown, including the RuntimeException the superclass rethrows
                    // after resetting the flags, goes to the default uncaught handler instead of
                    // disappearing inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }
}
