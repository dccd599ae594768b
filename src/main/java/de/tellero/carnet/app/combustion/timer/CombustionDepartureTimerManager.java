package de.tellero.carnet.app.combustion.timer;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.combustion.model.heating.status.DepartureTimer;
import de.tellero.carnet.app.combustion.service.AuxHeatingService;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.AuxHeatingStatusUpdateRequest;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;

import javax.inject.Inject;

/**
 * Holds the loaded aux heating status and the timer the user selected, for the list and edit
 * screens.
 */
public class CombustionDepartureTimerManager {
    @Inject
    AuxHeatingService auxHeatingService;

    Context rootContext;

    DataSyncManager dataSyncManager;

    /**
     * {@link AuxHeatingStatus} fetched from the {@link de.tellero.carnet.app.state.vehicle.Vehicle}
     * data
     */
    private AuxHeatingStatus auxHeatingStatus;

    /**
     * Selected DepartureTimer to be shown in the edit fragment view
     */
    private DepartureTimer selectedDepartureTimer;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * This method is used to fetch {@link DepartureTimer}s from the {@link de.tellero.carnet.app.state.vehicle.Vehicle} data.
     * The {@link #auxHeatingStatus} field of this class will store the loaded timerList.
     */
    void loadDepartureTimers() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        // This replaces the cached status with the current vehicle's object. A null current
        // vehicle throws NullPointerException here.
        auxHeatingStatus = vehicle.getAuxHeatingStatus();
    }

    /**
     * @return {@link #auxHeatingStatus} the fetched {@link de.tellero.carnet.app.state.vehicle.Vehicle} data
     */
    AuxHeatingStatus getAuxHeatingStatus() {
        return auxHeatingStatus;
    }

    /**
     * Sets the {@link DepartureTimer} selected by the user.
     */
    void setSelectedDepartureTimer(DepartureTimer departureTimer) {
        this.selectedDepartureTimer = departureTimer;
    }

    /**
     * This method is used to determine whether the AuxHeating service is deactivated or not.
     *
     * @return True if it's deactivated otherwise false.
     */
    boolean isDeactivated() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureAuxHeating().isDeactivated();
    }

    /**
     * This method is used to determine the deactivated reason of the AuxHeating service.
     *
     * @return deactivated reason of the AuxHeating service.
     */
    Pair<String, String> getDeactivatedReasonLong() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureAuxHeating()
                .getLongDeactivatedTitleWithMessage(rootContext);
    }

    /**
     * @return the user selected {@link DepartureTimer}
     */
    DepartureTimer getSelectedDepartureTimer() {
        return selectedDepartureTimer;
    }

    public boolean isSyncInProgress() {
        // A null status, meaning nothing has been loaded yet, counts as not synchronizing.
        return auxHeatingStatus != null && auxHeatingStatus.isSynchronizing();
    }

    /**
     * This method is used to determine whether the loaded {@link #auxHeatingStatus} is dirty.
     *
     * @return True, if it's dirty and not in the state of synchronizing otherwise false.
     */
    boolean isDirty() {
        if (auxHeatingStatus != null) {
            // A dirty status that is already synchronizing counts as not dirty, because its
            // changes are already being sent.
            return (auxHeatingStatus.isDirty() && !auxHeatingStatus.isSynchronizing());
        }
        return false;
    }

    /**
     * This method is used to determine whether the view should be refreshed with latest
     * data.
     *
     * @return True, if data object is not dirty  or it's synchronizing/refreshing
     */
    boolean isViewRefreshAllowed() {
        // This is false only while there are unsaved edits that are not being synchronized, so a
        // refresh then would overwrite them.
        return !isDirty() || isSyncInProgress();
    }

    /**
     * This method is used to determine whether the timer of loaded {@link #auxHeatingStatus}
     * is activated/deactivated.
     *
     * @return True, if it's activated otherwise false.
     */
    boolean isTimerActivated() {
        // Unlike the null-checked methods, this needs loadDepartureTimers to have run first.
        return auxHeatingStatus.isDirtyTimerActive();
    }

    /**
     * @return - if the current vehicle is a mqb vehicle.
     */
    boolean isMQBVehicle() {
        final Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        return vehicle.getMetadata().getFeatureAuxHeating().isMQBVehicle();
    }

    /**
     * This method is used to persist the departure timers and while persisting
     * it sets the state of {@link #auxHeatingStatus} object as synchronizing.
     */
    void saveDepartureTimers(final String securityToken) {
        // The status is marked as synchronizing and published first, so listeners can show
        // progress. Meanwhile isDirty reports false.
        auxHeatingStatus.setSynchronizing(true);
        dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(auxHeatingStatus));
        // In CombustionDepartureTimerManager_ this runs on a background thread, so this method
        // returns before the save completes.
        saveDepartureTimersInBackground(securityToken);
    }

    /**
     * Saves the {@link DepartureTimer}s, updates the {@link #auxHeatingStatus},
     * notifies listeners through {@link DataSyncManager#updateData} and requests a new synchronization.
     */
    void saveDepartureTimersInBackground(String securityToken) {
        final Vehicle vehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata vehicleMetadata = vehicle.getMetadata();
        // If this call throws, synchronizing is reset and republished while the edits stay dirty.
        try {
            auxHeatingService.saveDepartureTimers(vehicleMetadata.getVin(), auxHeatingStatus, securityToken);
        } catch (RuntimeException e) {
            auxHeatingStatus.setSynchronizing(false);
            dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(auxHeatingStatus));
            throw e;
        }
        // The flags are cleared only after the save returns, then republished so listeners see the
        // saved state.
        auxHeatingStatus.setSynchronizing(false);
        auxHeatingStatus.unsetDirty();
        dataSyncManager.updateData(new AuxHeatingStatusUpdateRequest(auxHeatingStatus));

        // A new sync is requested for this vehicle, limited to REMOTE_AUX_HEATING.
        DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServices(vehicleMetadata,
                Service.REMOTE_AUX_HEATING);
        dataSyncManager.synchronizeData(dataSyncRequest);
    }
}
