/*
 * Wraps LockUnlockManager so that lock and unlock run on a background thread instead of the
 * caller's. Each getInstance_ call builds a new instance whose constructor stores the context and
 * then runs init_. init_ sets dataSyncManager before calling the base init(). rebind swaps in a
 * new context and repeats the same setup.
 */
package de.tellero.carnet.oldapp.vehicle.lock;

import android.content.Context;

import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class LockUnlockManager_
    extends LockUnlockManager
{

    private Context context_;
    private Object rootFragment_;

    private LockUnlockManager_(Context context) {
        context_ = context;
        init_();
    }

    private LockUnlockManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static LockUnlockManager_ getInstance_(Context context) {
        return new LockUnlockManager_(context);
    }

    public static LockUnlockManager_ getInstance_(Context context, Object rootFragment) {
        return new LockUnlockManager_(context, rootFragment);
    }

    /**
     * Order matters: dataSyncManager is assigned before init() runs, so init() sees it already
     * set.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    /**
     * Fetches a DataSyncManager_ for the new context and runs init() again on this same instance.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void lock(final String spin) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                // Any throwable from the base lock, unchecked ones included, goes to the default
                // uncaught-exception handler, because a background task has no caller to throw
                // back to.
                try {
                    LockUnlockManager_.super.lock(spin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

    @Override
    public void unlock(final String spin) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                // Same forwarding as in lock.
                try {
                    LockUnlockManager_.super.unlock(spin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        }
        );
    }

}
