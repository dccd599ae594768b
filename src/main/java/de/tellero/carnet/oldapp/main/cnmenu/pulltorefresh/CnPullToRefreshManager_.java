/*
 * Supplies the app-wide CnPullToRefreshManager. getInstance_ lazily creates one instance bound to
 * the application context, sets its DataSyncManager and runs init for injection. Both refresh
 * methods hand the parent's work to AndroidAnnotations' BackgroundExecutor, so the main-thread
 * onEvent returns immediately.
 */
package de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class CnPullToRefreshManager_
    extends CnPullToRefreshManager
{

    private static CnPullToRefreshManager_ instance_;
    private Context context_;
    private Object rootFragment_;

    private CnPullToRefreshManager_(Context context) {
        context_ = context;
    }

    private CnPullToRefreshManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    public static CnPullToRefreshManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // A null notifier is installed during construction, so creating this object registers
            // no view listeners with whatever notifier was active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new CnPullToRefreshManager_(context.getApplicationContext());
            instance_ .init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        // dataSyncManager must be set before init and before any refresh, because the parent never
        // injects it.
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    @Override
    void refreshLevel1() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnPullToRefreshManager_.super.refreshLevel1();
                } catch (Throwable e) {
                    // Any Throwable from the parent refresh goes to the default uncaught-exception
                    // handler instead of escaping the task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    void refreshLevel2() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    CnPullToRefreshManager_.super.refreshLevel2();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
