/*
 * Binds LockUnlockManager to an Android Context. Each getInstance_ call builds a new instance,
 * assigns dataSyncManager from DataSyncManager_ for that context, and then runs the base init. The
 * public lock and unlock are overridden to run the base logic on BackgroundExecutor, so these
 * callers return at once. The watch-triggered variants are not overridden and still run on the
 * calling thread. Throwables from background runs go to the default uncaught exception handler.
 */
package de.tellero.carnet.app.vehicle.lock;

import android.content.Context;

import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class LockUnlockManager_
        extends LockUnlockManager {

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
     * The order matters: dataSyncManager must be set before init, which injects the other fields.
     * Both must be in place before any lock or unlock.
     */
    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        init();
    }

    /**
     * Replaces the context and repeats both steps, so the sync manager and the injected members
     * are fetched again for the new context.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void lock(final String spin) {
        // The task is queued with zero delay, so it runs as soon as the executor picks it up. The
        // S-PIN is captured by the anonymous class.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LockUnlockManager_.super.lock(spin);
                } catch (Throwable e) {
                    // Forwards anything thrown by the base lock to the thread's default handler
                    // instead of losing it inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void unlock(final String spin) {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    LockUnlockManager_.super.unlock(spin);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
