/*
 * Subclass that wires HonkAndFlashManager's plain fields from context-based singletons and moves
 * the three network-bound methods onto the AndroidAnnotations BackgroundExecutor. The constructors
 * are private, so instances come only from the static getInstance_ methods. Each construction or
 * rebind runs init_, which fills dataSyncManager, locationManager and unitSpec and then calls init
 * for Dagger injection. The overridden methods return at once. Their running flags are set only
 * once the task starts, so a check made right after the call may still read false.
 */
package de.tellero.carnet.app.vehicle.honk;

import android.content.Context;

import de.tellero.carnet.app.base.ui.UnitSpec_;
import de.tellero.carnet.app.main.CnLocationManager_;
import de.tellero.carnet.app.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class HonkAndFlashManager_ extends HonkAndFlashManager {

    private Context context_;

    /**
     * Null when the instance was built through the one-argument getInstance_.
     */
    private Object rootFragment_;

    private HonkAndFlashManager_(Context context) {
        context_ = context;
        init_();
    }

    private HonkAndFlashManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
        init_();
    }

    public static HonkAndFlashManager_ getInstance_(Context context) {
        return new HonkAndFlashManager_(context);
    }

    public static HonkAndFlashManager_ getInstance_(Context context, Object rootFragment) {
        return new HonkAndFlashManager_(context, rootFragment);
    }

    private void init_() {
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        locationManager = CnLocationManager_.getInstance_(context_);
        // rootFragment_ is passed on as is, null included.
        unitSpec = UnitSpec_.getInstance_(context_, rootFragment_);
        init();
    }

    /**
     * Replaces the context and re-runs all wiring, including Dagger injection, but keeps the
     * existing rootFragment_.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void startHonkAndFlash() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    // Goes to the parent's implementation; an unqualified call would re-enter this
                    // override and queue yet another task without ever doing the work.
                    HonkAndFlashManager_.super.startHonkAndFlash();
                } catch (Throwable e) {
                    // Hands any throwable from the work to the default uncaught-exception handler
                    // instead of letting it end silently inside the executor.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void startFlash() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HonkAndFlashManager_.super.startFlash();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

    @Override
    public void getConfiguration() {
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                try {
                    HonkAndFlashManager_.super.getConfiguration();
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }
        });
    }

}
