/*
 * Keeps one process-wide SmartwatchManager bound to the application context, fills in its
 * collaborators and then calls the parent's init(). The collaborators are the account, electric
 * vehicle, lock, aux heating, sync and encryption helpers plus both watch connectors. getInstance_
 * is the only public way in, and init_ assigns every field before init() runs. The LPP map-loading
 * action is moved off the caller's thread onto a background task.
 */
package de.tellero.carnet.oldapp.smartwatch;

import android.content.Context;

import de.tellero.carnet.oldapp.smartwatch.parser.LoadMapForLppActionData;

import org.androidannotations.api.BackgroundExecutor;
import org.androidannotations.api.view.OnViewChangedNotifier;

public final class SmartwatchManager_
    extends SmartwatchManager
{

    private Context context_;
    private Object rootFragment_;
    private static SmartwatchManager_ instance_;

    /**
     * Used by getInstance_, so rootFragment_ stays null for the singleton.
     */
    private SmartwatchManager_(Context context) {
        context_ = context;
    }

    private SmartwatchManager_(Context context, Object rootFragment) {
        context_ = context;
        rootFragment_ = rootFragment;
    }

    /**
     * The first call builds and caches the instance; later calls return that same object and
     * ignore the context they pass.
     */
    public static SmartwatchManager_ getInstance_(Context context) {
        if (instance_ == null) {
            // The current notifier is set aside while the instance is built and restored
            // afterwards, so building the singleton leaves the caller's notifier as it was.
            OnViewChangedNotifier previousNotifier = OnViewChangedNotifier.replaceNotifier(null);
            // The application context is stored rather than the caller's, so the long-lived
            // singleton does not keep an Activity alive.
            instance_ = new SmartwatchManager_(context.getApplicationContext());
            instance_.init_();
            OnViewChangedNotifier.replaceNotifier(previousNotifier);
        }
        return instance_;
    }

    private void init_() {
        accountManager = de.tellero.carnet.oldapp.backend.AccountManager_.getInstance_(context_);
        electricVehicleManager = de.tellero.carnet.oldapp.electric.ElectricVehicleManager_.getInstance_(context_);
        // On the singleton path rootFragment_ is null, so every getInstance_ call here that takes
        // a fragment receives null.
        lockUnlockManager = de.tellero.carnet.oldapp.vehicle.lock.LockUnlockManager_.getInstance_(context_, rootFragment_);
        auxHeatingManager = de.tellero.carnet.oldapp.combustion.AuxHeatingManager_.getInstance_(context_);
        dataSyncManager = de.tellero.carnet.oldapp.sync.DataSyncManager_.getInstance_(context_);
        androidWearSmartwatchConnector = de.tellero.carnet.oldapp.smartwatch.androidWear.AndroidWearSmartwatchConnector_.getInstance_(context_, rootFragment_);
        smartwatchProtocolEncryptionHelper = de.tellero.carnet.oldapp.smartwatch.util.SmartwatchProtocolEncryptionHelper_.getInstance_(context_, rootFragment_);
        samsungGearSmartwatchConnector = de.tellero.carnet.oldapp.smartwatch.samsungGear.SamsungGearSmartwatchConnector_.getInstance_(context_, rootFragment_);
        context = context_;
        init();
    }

    @Override
    protected void processActionLoadMapForLPP(final long actionId, final LoadMapForLppActionData actionData) {
        // Runs the parent implementation as a background task, so this override returns to the
        // caller at once.
        BackgroundExecutor.execute(new BackgroundExecutor.Task("", 0L, "") {


            @Override
            public void execute() {

                try {
                    SmartwatchManager_.super.processActionLoadMapForLPP(actionId, actionData);
                } catch (Throwable e) {
                    // Any Throwable goes to the default uncaught handler instead of ending
                    // silently inside the background task.
                    Thread.getDefaultUncaughtExceptionHandler().uncaughtException(Thread.currentThread(), e);
                }
            }

        });
    }

}
