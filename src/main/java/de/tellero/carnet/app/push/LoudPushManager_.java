/*
 * A concrete LoudPushManager that wires its dependencies from a Context and moves the foreground
 * sync off the calling thread. Each getInstance_ call builds a new instance, and init_ fills the
 * inherited fields from the given context. triggerRequiredSyncRequests queues the inherited logic
 * on BackgroundExecutor, so handleMessage returns before the sync request is made. Any Throwable
 * from that task goes to the default uncaught exception handler.
 */
package de.tellero.carnet.app.push;

import android.content.Context;

import de.tellero.carnet.app.base.AppLifecycleManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class LoudPushManager_
    extends LoudPushManager
{

    private Context context_;
    private Object rootFragment_;

    private LoudPushManager_(Context context) {
        context_ = context;
        init_();
    }

    private LoudPushManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static LoudPushManager_ getInstance_(Context context) {
        return new LoudPushManager_(context);
    }

    public static LoudPushManager_ getInstance_(Context context, Object rootFragment) {
        return new LoudPushManager_(context, rootFragment);
    }

    private void init_() {
        appLifecycleManager = AppLifecycleManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        context = context_;
    }

    /**
     * Swaps the context and rebuilds all three dependencies from it.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    void triggerRequiredSyncRequests(final LoudPushMessage message) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    LoudPushManager_.super.triggerRequiredSyncRequests(message);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
