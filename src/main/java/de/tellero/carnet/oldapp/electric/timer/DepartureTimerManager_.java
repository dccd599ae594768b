/*
 * Extends DepartureTimerManager as a process-wide singleton and moves its two save operations off
 * the calling thread. getInstance_ builds the instance once, using the application context. It
 * then sets dataSyncManager and context and calls the inherited init. saveTimersAndProfiles and
 * saveDepartureTimerBasicSettings queue the superclass work on BackgroundExecutor and return at
 * once. Any Throwable from that work goes to the thread's default uncaught-exception handler.
 */
package de.tellero.carnet.oldapp.electric.timer;

import android.content.Context;

import de.tellero.carnet.oldapp.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DepartureTimerManager_
    extends DepartureTimerManager
{

    /**
     * Created by the first getInstance_ call and returned to every later caller, whatever context
     * they pass.
     */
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
        if (instance_ == null) {
            // The current view-change notifier is set to null during construction and restored
            // afterwards, so building the singleton does not register it with any notifier that
            // happens to be active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, not the caller's, so the long-lived singleton
            // keeps no reference to an activity.
            instance_ = new DepartureTimerManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // Both fields are set before init runs, so init can already use the sync manager and the
        // context.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
        init();
    }

    @Override
    void saveTimersAndProfiles(final boolean refreshOnlyDepartureTimerService) {
        // The save runs asynchronously, so callers such as saveDepartureTimers cannot assume it
        // has finished when they return.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    DepartureTimerManager_.super.saveTimersAndProfiles(refreshOnlyDepartureTimerService);
                } catch (Throwable e) {
                    // Exceptions are passed to the default handler instead of vanishing on the
                    // executor thread; there is no retry.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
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
                    DepartureTimerManager_.super.saveDepartureTimerBasicSettings(setting);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
