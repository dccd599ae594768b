/*
 * Singleton subclass that supplies the data sync manager and runs both refresh levels on a
 * background thread. getInstance_ lazily creates the single instance from the application context.
 * init_ then assigns the DataSyncManager_ instance and calls init for Dagger injection. Each
 * refresh override hands the parent's work to BackgroundExecutor and passes any throwable to the
 * default uncaught-exception handler.
 */
package de.tellero.carnet.app.main.menu.pulltorefresh;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class PullToRefreshManager_
        extends PullToRefreshManager {

    private Context context_;

    private Object rootFragment_;

    private PullToRefreshManager_(Context context) {
        context_ = context;
    }

    private PullToRefreshManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Later calls return the existing instance and ignore their context argument.
     */
    public static PullToRefreshManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The notifier is cleared while the instance is built and restored afterwards, so
            // construction registers no view listeners.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new PullToRefreshManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static PullToRefreshManager_ instance_;

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    @Override
    void refreshLevel1() {
        // The work runs later on another thread, so the level stored by onEvent stays set until
        // this task resets it to NONE.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PullToRefreshManager_.super.refreshLevel1();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    void refreshLevel2() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    PullToRefreshManager_.super.refreshLevel2();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
