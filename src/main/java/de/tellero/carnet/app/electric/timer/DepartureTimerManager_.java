/*
 * Supplies one shared DepartureTimerManager for the whole process and moves its two save
 * operations off the calling thread. getInstance_ builds the instance on first request, using the
 * application context. init_ sets dataSyncManager and context before calling init, so both fields
 * are filled by the time injection runs. The overridden saves hand the parent's work to
 * BackgroundExecutor and return at once. Anything the parent throws there goes to the thread's
 * default uncaught exception handler, so the caller never receives it.
 */
package de.tellero.carnet.app.electric.timer;

import android.content.Context;

import de.tellero.carnet.app.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DepartureTimerManager_ extends DepartureTimerManager {

    private static DepartureTimerManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private DepartureTimerManager_(Context context) {
        context_ = context;
    }

    private DepartureTimerManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static DepartureTimerManager_ getInstance_(Context context) {
        // Later calls return the existing instance, so the Context passed to them is ignored.
        if (instance_ == null) {
            // The active OnViewChangedNotifier is set aside while the instance is built and
            // restored right after, so building the manager does not report to a notifier used for
            // building views.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier
                    .replaceNotifier(null);
            // The application context is kept instead of the caller's, so the long-lived singleton
            // does not hold an Activity or other short-lived context.
            instance_ = new DepartureTimerManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
        // Runs last, so the injected fields are set after dataSyncManager and context.
        init();
    }

    @Override
    void saveTimersAndProfiles(final boolean refreshOnlyDepartureTimerService) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // The parent's log, save, flag clearing, event post and sync request all run
                    // on the background thread, so DepartureTimerManagerStateChangedEvent is
                    // posted from there as well.
                    DepartureTimerManager_.super.saveTimersAndProfiles(
                            refreshOnlyDepartureTimerService);
                } catch (Throwable e) {
                    // This also covers the RuntimeException that saveTimersAndProfiles rethrows
                    // after logging ERROR.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void saveDepartureTimerBasicSettings(final TimerBasicSetting setting) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {

            @Override
            public void execute() {
                try {
                    // isBasicSettingsActionRunning is only set once this task starts, so it can
                    // still read false right after the outer call returns.
                    DepartureTimerManager_.super.saveDepartureTimerBasicSettings(setting);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                            Thread.currentThread(), e);
                }
            }
        });
    }

}
