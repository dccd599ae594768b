/*
 * Keeps the current vehicle's auxiliary-heating status for the timer screens and saves edits to
 * it. loadDepartureTimers snapshots the status from DataSyncManager's current vehicle; the flag
 * checks and getters read that snapshot, and the selected timer is simply remembered between
 * screens. saveDepartureTimers marks the status as synchronizing and publishes it, then sends it
 * through AuxHeatingService off the calling thread. After the service call it clears the flags,
 * republishes the status and asks for a new sync. init must run after the other fields are set so
 * that auxHeatingService is filled.
 */
package de.tellero.carnet.oldapp.combustion.timer;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.AuxHeatingStatusUpdateRequest;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncRequest;

import javax.inject.Inject;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Bean;
import org.androidannotations.annotations.EBean;
import org.androidannotations.annotations.RootContext;

@EBean
public class CombustionDepartureTimerManager {

    @RootContext Context rootContext;
    @Bean DataSyncManager dataSyncManager;
    @Inject AuxHeatingService auxHeatingService;

    private AuxHeatingStatus auxHeatingStatus;
    private DepartureTimer selectedDepartureTimer;

    @AfterInject
    void init() {
        // Assigns auxHeatingService through the backend component; until then the save path has no
        // service to call.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    void loadDepartureTimers() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        // Until this runs auxHeatingStatus is null: isSyncInProgress and isDirty treat that as
        // false, but isTimerActivated and the save methods need a loaded status.
        auxHeatingStatus = vehicle.getAuxHeatingStatus();
    }

    AuxHeatingStatus getAuxHeatingStatus() {
        return auxHeatingStatus;
    }

    void setSelectedDepartureTimer(DepartureTimer departureTimer) {
        selectedDepartureTimer = departureTimer;
    }

    boolean isDeactivated() {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        return vehicleMetadata.getFeatureAuxHeating().isDeactivated();
    }

    Pair<String, String> getDeactivatedReasonLong() {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        return vehicleMetadata.getFeatureAuxHeating().getLongDeactivatedTitleWithMessage(rootContext);
    }

    DepartureTimer getSelectedDepartureTimer() {
        return selectedDepartureTimer;
    }

    public boolean isSyncInProgress() {
        return (auxHeatingStatus != null) && auxHeatingStatus.isSynchronizing();
    }

    boolean isDirty() {
        if (auxHeatingStatus != null) {
            // Pending edits do not count as dirty while a sync is running: dirty with
            // synchronizing set gives false.
            return (auxHeatingStatus.isDirty() && !auxHeatingStatus.isSynchronizing());
        }
        return false;
    }

    boolean isViewRefreshAllowed() {
        // Example: dirty=true and syncing=false gives isDirty true and no sync, so false;
        // dirty=true and syncing=true gives isDirty false, so true; a null status gives true.
        return !isDirty() || isSyncInProgress();
    }

    boolean isTimerActivated() {
        return auxHeatingStatus.isDirtyTimerActive();
    }

    boolean isMQBVehicle() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        return vehicle.getMetadata().getFeatureAuxHeating().isMQBVehicle();
    }

    void saveDepartureTimers(final String securityPin) {
        // The flag is set and published before the background call, so observers see the sync at
        // once and isViewRefreshAllowed returns true meanwhile.
        auxHeatingStatus.setSynchronizing(true);
        dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(auxHeatingStatus));
        // When the call is made on the CombustionDepartureTimerManager_ subclass, its override
        // queues the work on BackgroundExecutor, so this method returns before the service call.
        saveDepartureTimersInBackground(securityPin);
    }

    @Background
    void saveDepartureTimersInBackground(String securityPin) {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();

        // If this call throws, synchronizing is reset and republished while the edits stay dirty.
        try {
            auxHeatingService.saveDepartureTimers(vehicleMetadata.getVin(), auxHeatingStatus,
                    securityPin);
        } catch (RuntimeException e) {
            auxHeatingStatus.setSynchronizing(false);
            dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(auxHeatingStatus));
            throw e;
        }

        // Flags are cleared only after the service call returns.
        auxHeatingStatus.setSynchronizing(false);
        // Dirty is cleared only on this success path, so a failed save keeps the edits marked
        // unsaved.
        auxHeatingStatus.unsetDirty();

        dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(auxHeatingStatus));

        DataSyncRequest dataSyncRequest =
                DataSyncRequest.forVehicleAndServices(vehicleMetadata, Service.REMOTE_AUX_HEATING);
        // Once the local flags are settled, requests a fresh sync of the REMOTE_AUX_HEATING
        // service for this vehicle.
        dataSyncManager.synchronizeData(dataSyncRequest);
    }
}
