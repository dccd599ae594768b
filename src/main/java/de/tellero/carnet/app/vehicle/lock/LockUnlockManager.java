/*
 * Runs lock and unlock commands for the vehicle that the data sync manager currently holds,
 * allowing at most one lock and one unlock in flight at a time. Each entry point first records a
 * debug log action tagged with its interface (watch or server), then claims its own volatile flag
 * through a synchronized method. After that it hands the VIN and S-PIN to the lock/unlock service,
 * marks the log as successful, clears the flag, and asks the sync manager to refresh remote
 * vehicle status. A refused claim logs an error and returns false.
 */
package de.tellero.carnet.app.vehicle.lock;

import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.vehicle.lock.service.LockUnlockService;

import javax.inject.Inject;

public class LockUnlockManager {

    /**
     * Not injected, unlike the two fields below; LockUnlockManager_.init_ assigns it before init
     * runs, so every vehicle lookup here depends on that subclass or a caller setting it.
     */
    DataSyncManager dataSyncManager;

    @Inject
    LockUnlockService lockUnlockService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Set only by tryStartLockAction and cleared once the service call returns. It is volatile so
     * that isLockActionRunning on another thread sees the current value. It is independent of
     * unlockActionRunning, so a lock and an unlock can overlap.
     */
    private volatile boolean lockActionRunning;

    private volatile boolean unlockActionRunning;

    /**
     * Fills lockUnlockService and debugLogManager through the backend component; until it runs,
     * those fields are null and lock or unlock would fail on first use.
     */
    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * The boolean reports whether this call started a lock: false means another lock was still
     * running, not that the vehicle refused.
     */
    public boolean lockTriggeredByWatch(final String spin) {
        return lock(spin, LogObjectData.Interface.WATCH);
    }

    /**
     * Same flow tagged as SERVER, with the result discarded.
     */
    public void lock(final String spin) {
        lock(spin, LogObjectData.Interface.SERVER);
    }

    /**
     * Locks the current vehicle unless a lock action is already running, then refreshes the vehicle status.
     */
    private boolean lock(String spin, LogObjectData.Interface logInterface) {
        debugLogManager.logNewAction("LOCK", logInterface);
        // The check-and-set is atomic, so of two concurrent callers exactly one proceeds and the
        // other takes the ERROR branch.
        if (tryStartLockAction()) {
            String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            // The service reports its own failures through notifications and catches exceptions,
            // so reaching the next line means the request was handled, not that the vehicle
            // actually locked.
            lockUnlockService.startLockVehicle(vin, spin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            // Cleared before the sync request so a new lock can be accepted while status is
            // refreshing.
            lockActionRunning = false;
            // Only REMOTE_VEHICLE_STATUS is refreshed, so the displayed lock state follows the
            // backend after the action.
            dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(dataSyncManager.getCurrentVehicle().getMetadata(), Service.REMOTE_VEHICLE_STATUS));
            return true;
        } else {
            // A rejected duplicate is logged as an error, but the running action is left
            // untouched.
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            return false;
        }
    }

    public boolean unlockTriggeredByWatch(String spin) {
        return unlock(spin, LogObjectData.Interface.WATCH);
    }


    public void unlock(String spin) {
        unlock(spin, LogObjectData.Interface.SERVER);
    }

    /**
     * Unlocks the current vehicle unless an unlock action is already running, then refreshes the vehicle status.
     */
    private boolean unlock(String spin, LogObjectData.Interface logInterface) {
        debugLogManager.logNewAction("UNLOCK", logInterface);
        if (tryStartUnlockAction()) {
            String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            lockUnlockService.startUnlockVehicle(vin, spin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            unlockActionRunning = false;
            dataSyncManager.synchronizeData(DataSyncRequest.forVehicleAndServices(dataSyncManager.getCurrentVehicle().getMetadata(), Service.REMOTE_VEHICLE_STATUS));
            return true;
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            return false;
        }
    }

    /**
     * Synchronized so the read and write of the flag cannot interleave with another thread;
     * returns true only to the caller that flipped it from false.
     */
    private synchronized boolean tryStartLockAction() {
        if (lockActionRunning) {
            return false;
        }
        lockActionRunning = true;
        return true;
    }

    private synchronized boolean tryStartUnlockAction() {
        if (unlockActionRunning) {
            return false;
        }
        unlockActionRunning = true;
        return true;
    }

    public boolean isLockActionRunning() {
        return lockActionRunning;
    }

    public boolean isUnlockActionRunning() {
        return unlockActionRunning;
    }

    /**
     * Reads the lock/unlock feature flag from the current vehicle's metadata at call time, so
     * switching vehicles changes the answer.
     */
    public boolean isDeactivated() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLockUnlock().isDeactivated();
    }

    public InAppNotification.Creator getDeactivatedInAppNotification() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureLockUnlock().getDeactivatedInAppNotification();
    }

}
