/*
 * Process-wide PullToRefreshManager wired up by AndroidAnnotations. getInstance_ builds one
 * instance on the application context, assigns dataSyncManager from the DataSyncManager_
 * singleton, then runs init() for Dagger injection. Its refreshLevel1 and refreshLevel2 overrides
 * push the parent's work onto BackgroundExecutor, so sync requests are built off the main thread
 * where onEvent is called.
 */
package de.tellero.carnet.app.main.cnmenu.pulltorefresh;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshManager_
    extends PullToRefreshManager
{

    private Context context_;
    private Object rootFragment_;
    /**
     * Shared by all callers; created on the first getInstance_ call and kept afterwards.
     */
    private static PullToRefreshManager_ instance_;

    private PullToRefreshManager_(Context context) {
        context_ = context;
    }

    private PullToRefreshManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static PullToRefreshManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // Clears the current view notifier while the manager is built, so nothing registered
            // during init lands on a view's notifier, then restores it.
            OnViewChangedNotifier onViewChangedNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // Holds the application context rather than the caller's, so the singleton does not
            // keep an Activity alive.
            instance_ = new PullToRefreshManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(onViewChangedNotifier);
        }
        return instance_;
    }

    private void init_() {
        // dataSyncManager is set first because it is not among the Dagger-injected fields.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    @Override
    void refreshLevel1() {
        // Task with empty id and serial and zero delay, so the parent method runs as soon as the
        // executor can take it. Any Throwable is handed to the default uncaught exception handler.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PullToRefreshManager_.super.refreshLevel1();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

    @Override
    void refreshLevel2() {
        // Same background handoff as refreshLevel1, here for the level-2 path that includes the
        // vehicle update request.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    PullToRefreshManager_.super.refreshLevel2();
                } catch (Throwable exception) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), exception);
                }
            }

        });
    }

}
