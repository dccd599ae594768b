/*
 * Starts and stops auxiliary heating for the current vehicle through the injected service, and
 * allows only one start or stop at a time. Each action opens a debug log entry tagged with its
 * trigger (watch or server) and then tries to claim the heatingActionRunning flag. If it gets the
 * flag, it reads the VIN, calls the service, marks the log as successful, releases the flag and
 * sends the returned status to the data sync manager as an update request. If another action holds
 * the flag, the log is marked as an error and the watch variants return false. init() must run
 * before any action so that the service and log manager fields are filled. context and
 * dataSyncManager are assigned from outside this class.
 */
package de.tellero.carnet.oldapp.combustion;

import android.content.Context;

import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.sync.AuxHeatingStatusUpdateRequest;
import de.tellero.carnet.oldapp.sync.DataSyncManager;

import javax.inject.Inject;

public class AuxHeatingManager {

    @Inject
    AuxHeatingService auxHeatingService;

    @Inject
    DebugLogManager debugLogManager;

    Context context;
    DataSyncManager dataSyncManager;

    /**
     * Volatile, so that isHeatingActionRunning on other threads sees the latest value. Claiming
     * the flag happens under the lock in tryBeginHeatingAction. Releasing it is a plain volatile
     * write in the finally blocks.
     */
    private volatile boolean heatingActionRunning;

    void init() {
        // Fills the @Inject fields. The start and stop paths dereference both fields, so this must
        // run before either is used.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * @return Returns if the auxiliary heating is deactivated.
     */
    public boolean isDeactivated() {
        // Looked up on every call, so the answer follows whichever vehicle is current at that
        // moment.
        return this.dataSyncManager.getCurrentVehicle().getMetadata()
                .getFeatureAuxHeating().isDeactivated();
    }

    /**
     * @return Returns Info-InApp-Notification Helper.
     */
    public InAppNotification.Creator getDeactivatedInAppNotification() {
        return this.dataSyncManager.getCurrentVehicle().getMetadata()
                .getFeatureAuxHeating().getDeactivatedInAppNotification();
    }

    public boolean startHeatingTriggeredByWatch(String spin) {
        return startHeating(spin, LogObjectData.Interface.WATCH);
    }

    public void startHeating(String spin) {
        startHeating(spin, LogObjectData.Interface.SERVER);
    }

    private boolean startHeating(String spin, LogObjectData.Interface context) {
        // The entry is opened before the flag check, so a rejected request is still recorded, with
        // an ERROR status.
        debugLogManager.logNewAction("START_RAH", context);

        if (tryBeginHeatingAction()) {
            AuxHeatingStatus resultingAuxHeatingStatus;
            try {
                String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();

                resultingAuxHeatingStatus = auxHeatingService.startAuxHeating(vin, spin);

                // SUCCESS is recorded only if the service call returns normally. On an exception,
                // the finally block still clears the flag, the exception propagates, and no update
                // request is sent.
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            } finally {
                // Without this, a failing service call would leave the flag set and block every
                // later start or stop.
                heatingActionRunning = false;
            }
            // Runs after the flag is released, so a new start or stop may already begin while this
            // update is being applied.
            dataSyncManager.updateData(
                    new AuxHeatingStatusUpdateRequest(resultingAuxHeatingStatus));
            return true;
        }

        // Reached only when another start or stop currently holds the flag.
        debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        return false;
    }

    public boolean stopHeatingTriggeredByWatch() {
        return stopHeating(LogObjectData.Interface.WATCH);
    }

    /**
     * The public server variant discards the boolean result.
     */
    public void stopHeating() {
        stopHeating(LogObjectData.Interface.SERVER);
    }

    private boolean stopHeating(LogObjectData.Interface context) {
        debugLogManager.logNewAction("STOP_RAH", context);

        if (tryBeginHeatingAction()) {
            AuxHeatingStatus resultingAuxHeatingStatus;
            try {
                String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
                resultingAuxHeatingStatus = auxHeatingService.stopAuxHeating(vin);

                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            } finally {
                heatingActionRunning = false;
            }
            dataSyncManager.updateData(
                    new AuxHeatingStatusUpdateRequest(resultingAuxHeatingStatus));
            return true;
        }

        debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        return false;
    }

    public AuxHeatingStatus getAuxHeatingState() {
        return dataSyncManager.getCurrentVehicle().getAuxHeatingStatus();
    }

    public boolean isHeatingActionRunning() {
        return heatingActionRunning;
    }

    /**
     * Synchronized so that check and set are one step. If two threads call at once, exactly one
     * sees false and sets the flag, and the other gets false back.
     */
    private synchronized boolean tryBeginHeatingAction() {
        if (heatingActionRunning) {
            return false;
        }
        heatingActionRunning = true;
        return true;
    }
}
