/*
 * Keeps one manager per process, built on the first getInstance_ call from the application
 * context. init_ sets the data sync manager and root context before init runs injection. The save
 * step is moved off the calling thread, so saveDepartureTimers returns right after marking the
 * status as synchronizing.
 */
package de.tellero.carnet.app.combustion.timer;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CombustionDepartureTimerManager_ extends CombustionDepartureTimerManager {
    private Context context_;

    private Object rootFragment_;

    /**
     * Set once and kept for the process; later getInstance_ calls ignore their context argument.
     */
    private static CombustionDepartureTimerManager_ instance_;

    private CombustionDepartureTimerManager_(Context context) {
        context_ = context;
    }

    private CombustionDepartureTimerManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CombustionDepartureTimerManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the manager is built so nothing registers view
            // listeners, then restored.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is used so the static instance holds no activity.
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

    @Override
    void saveDepartureTimersInBackground(String securityToken) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // A failing save, including the RuntimeException the base rethrows after
                    // resetting synchronizing, goes to the default uncaught exception handler.
                    CombustionDepartureTimerManager_.super.saveDepartureTimersInBackground(securityToken);
                }catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
