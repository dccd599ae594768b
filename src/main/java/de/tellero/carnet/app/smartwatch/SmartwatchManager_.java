/*
 * Gives the app one shared SmartwatchManager bound to the application context. The first
 * getInstance_ call creates it and fills its manager, connector and helper fields from their own
 * getInstance_ methods. It then sets context and calls init(). Loading a map for an LPP action is
 * moved onto a background executor instead of running on the caller's thread.
 */
package de.tellero.carnet.app.smartwatch;

import android.content.Context;

import de.tellero.carnet.app.backend.AccountManager_;
import de.tellero.carnet.app.combustion.AuxHeatingManager_;
import de.tellero.carnet.app.electric.ElectricVehicleManager_;
import de.tellero.carnet.app.smartwatch.androidWear.AndroidWearSmartwatchConnector_;
import de.tellero.carnet.app.smartwatch.parser.LoadMapForLppActionData;
import de.tellero.carnet.app.smartwatch.samsungGear.SamsungGearSmartwatchConnector_;
import de.tellero.carnet.app.smartwatch.util.SmartwatchProtocolEncryptionHelper_;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.vehicle.lock.LockUnlockManager_;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmartwatchManager_ extends SmartwatchManager {
    private Context context_;
    private Object rootFragment_;
    private static SmartwatchManager_ instance_;

    public static SmartwatchManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current view-change notifier is cleared while the object is built and restored
            // afterwards, so nothing created inside init_ registers with whatever notifier the
            // caller had active.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored, not the caller's context, because the instance
            // outlives any single screen.
            instance_ = new SmartwatchManager_(context.getApplicationContext());
            // instance_ is assigned before init_ runs, so a dependency that calls getInstance_
            // during init_ receives this same, partly initialised object instead of creating
            // another.
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private SmartwatchManager_(Context context) {
        context_ = context;
    }

    private SmartwatchManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    private void init_() {
        accountManager = AccountManager_.getInstance_(context_);
        electricVehicleManager = ElectricVehicleManager_.getInstance_(context_);
        // On the getInstance_ path rootFragment_ is still null, since that path uses the
        // one-argument constructor.
        lockUnlockManager = LockUnlockManager_.getInstance_(context_, rootFragment_);
        auxHeatingManager = AuxHeatingManager_.getInstance_(context_);
        dataSyncManager = DataSyncManager_.getInstance_(context_);
        androidWearSmartwatchConnector = AndroidWearSmartwatchConnector_.getInstance_(context_, rootFragment_);
        smartwatchProtocolEncryptionHelper = SmartwatchProtocolEncryptionHelper_.getInstance_(context_, rootFragment_);
        samsungGearSmartwatchConnector = SamsungGearSmartwatchConnector_.getInstance_(context_, rootFragment_);
        // context is assigned after every dependency, and init() is called last, so init() can
        // rely on all of these fields being set.
        context = context_;
        init();
    }


    @Override
    protected void processActionLoadMapForLPP(final long actionId, final LoadMapForLppActionData actionData) {
        // The task has an empty id, zero delay and an empty serial, so it is queued to run at
        // once, and the caller returns before the map work finishes.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {
            @Override
            public void execute() {
                // Any Throwable thrown by the superclass work is passed to the default uncaught
                // exception handler instead of being dropped on the worker thread.
                try {
                    SmartwatchManager_.super.processActionLoadMapForLPP(actionId,
                        actionData);
                } catch (Throwable e) {
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(
                        Thread.currentThread(), e);
                }
            }
        });
    }
}
