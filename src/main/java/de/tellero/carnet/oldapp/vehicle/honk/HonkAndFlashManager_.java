/*
 * Extends HonkAndFlashManager with dependency wiring and background execution. Construction and
 * rebind both run init_, which fetches the sync manager, location manager and unit spec for the
 * current context and then calls the superclass init. The three overridden operations return at
 * once and run the superclass versions on BackgroundExecutor. Any Throwable is passed to the
 * default uncaught exception handler.
 */
package de.tellero.carnet.oldapp.vehicle.honk;

import android.content.Context;

import de.tellero.carnet.oldapp.base.ui.UnitSpec_;
import de.tellero.carnet.oldapp.main.LocationManager_;
import de.tellero.carnet.oldapp.sync.DataSyncManager_;

import org.androidannotations.api.BackgroundExecutor;

public final class HonkAndFlashManager_
    extends HonkAndFlashManager
{

    private Context context_;
    private Object rootFragment_;

    private HonkAndFlashManager_(Context context) {
        context_ = context;
        init_();
    }

    /**
     * The root fragment is stored before init_ runs because UnitSpec_ receives it there.
     */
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

    /**
     * The fields must be set before init() is called, since init runs last and can rely on them.
     */
    private void init_() {
        dataSyncManager = (DataSyncManager_.getInstance_(context_));
        locationManager = (LocationManager_.getInstance_(context_));
        unitSpec = (UnitSpec_.getInstance_(context_, rootFragment_));
        init();
    }

    /**
     * Replaces only the context. The root fragment set at creation is kept and passed to UnitSpec_
     * again, and init() runs once more.
     */
    public void rebind(Context context) {
        context_ = context;
        init_();
    }

    @Override
    public void startHonkAndFlash() {
        // The superclass work runs on a background thread, so the caller is not blocked.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {
                try {
                    HonkAndFlashManager_.super.startHonkAndFlash();
                } catch (Throwable e) {
                    // Forwarding the error keeps a failure in the background task from being
                    // silently lost.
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
