/*
 * Subclass that keeps one process-wide instance and moves SaveVWCollect and
 * UpdateOrDeleteVWCollect onto the AndroidAnnotations BackgroundExecutor. Those calls return at
 * once, and their results arrive only through the handler and EventBus events. The two VWSearch
 * overloads are not overridden and still run on the caller's thread.
 */
package de.tellero.carnet.dealres;

import android.content.Context;
import android.os.Handler;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class DealresManager_ extends DealresManager {

    private Context context_;
    private Object rootFragment_;

    private DealresManager_(Context context) {
        context_ = context;
    }

    private DealresManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * Builds the singleton lazily from the application context rather than the passed context. The
     * view-change notifier is set to null while init_ runs and is restored afterwards, so init
     * sees no notifier.
     */
    public static DealresManager_ getInstance_(Context context) {
        if (instance_ == null) {
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            instance_ = new DealresManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private static DealresManager_ instance_;

    private void init_() {
        init();
    }

    @Override
    public void SaveVWCollect(final String userid, final String dealer_code, final Handler mHandler) {
        // The task is built with zero delay and empty id and serial strings, and the inherited
        // method then runs on an executor thread.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DealresManager_.super.SaveVWCollect(userid, dealer_code, mHandler);
                } catch (Throwable e) {
                    // A failure from the inherited call, including one from the service, goes to
                    // the default uncaught-exception handler of the executor thread instead of
                    // propagating to the original caller.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void UpdateOrDeleteVWCollect(final String userid, final String dealer_code, final String cmdType, final Handler mHandler) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0, "") {
            @Override
            public void execute() {
                try {
                    DealresManager_.super.UpdateOrDeleteVWCollect(userid, dealer_code, cmdType, mHandler);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }
}
