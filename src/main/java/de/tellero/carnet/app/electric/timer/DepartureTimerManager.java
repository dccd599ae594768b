package de.tellero.carnet.app.electric.timer;

import android.content.Context;
import android.util.Pair;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.app.electric.timer.model.Action;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.app.electric.timer.model.TimerElement;
import de.tellero.carnet.app.electric.timer.model.TimerProfile;
import de.tellero.carnet.app.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncRequest;
import de.tellero.carnet.app.sync.DepartureTimersUpdateRequest;
import de.tellero.carnet.app.utils.L;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Holds the current vehicle's departure timers and the profile and timer selected for editing,
 * shared by the timer screens. Saves go to the server through departureTimerService and are
 * mirrored into DataSyncManager.
 */
public class DepartureTimerManager {

    @Inject
    DebugLogManager debugLogManager;

    @Inject
    DepartureTimerService departureTimerService;

    Context context;
    DataSyncManager dataSyncManager;

    private DepartureTimers departureTimers;
    private boolean isBasicSettingsActionRunning;

    //Global singleton reference for user selected profile
    private TimerProfile selectedProfile;
    //Global singleton reference for user selected departure timer
    private TimerElement selectedDepartureTimer;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Replaces the cached reference with the current vehicle's copy; both cancel paths use this to
     * reset the edit state.
     */
    void loadDepartureTimers() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        departureTimers = currentVehicle.getDepartureTimerAndProfiles();
    }

    public DepartureTimers loadAndGetDepartureTimers() {
        loadDepartureTimers();
        return departureTimers;
    }

    public DepartureTimers getDepartureTimers() {
        return departureTimers;
    }

    /**
     * False before the first load, so this is safe to call early.
     */
    boolean isSyncInProgress() {
        return departureTimers != null && departureTimers.isSynchronizing();
    }

    boolean isDeactivated() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        return currentVehicle.getMetadata().getFeatureDepartureTimer().isDeactivated();
    }

    Pair<String, String> getDeactivatedReasonLong() {
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        return currentVehicle.getMetadata().getFeatureDepartureTimer().getLongDeactivatedTitleWithMessage(context);
    }

    //region timers and profiles handling

    /**
     * Save departure timers and location profiles, then request a sync of the affected services from the server.
     */
    void saveTimersAndProfiles(boolean refreshOnlyDepartureTimerService) {
        final Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata metadata = currentVehicle.getMetadata();
        // SUCCESS is only logged after saveDepartureTimers returns. An exception logs ERROR and
        // skips every step below, except clearing the synchronizing flag.
        debugLogManager.logNewAction(Action.TimerActionType.SET_TIMERS_AND_PROFILES.name(), LogObjectData.Interface.SERVER);
        try {
            departureTimerService.saveDepartureTimers(metadata.getVin(), departureTimers);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        } catch (RuntimeException e) {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
            throw e;
        } finally {
            // Callers set this flag before calling. Clearing and publishing it here ends the progress
            // state in the UI.
            departureTimers.setSynchronizing(false);
            dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
        }

        // Listeners reload and redraw before the server sync below is requested.
        EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
        DataSyncRequest dataSyncRequest;
        // Profile edits refresh only the timer service. Timer edits also refresh pre-trip
        // climatisation and battery charging.
        if (refreshOnlyDepartureTimerService) {
            dataSyncRequest = DataSyncRequest.forVehicleAndServices(metadata, Service.REMOTE_DEPARTURE_TIMER);
        } else {
            dataSyncRequest = DataSyncRequest.forVehicleAndServices(metadata,
                    Service.REMOTE_DEPARTURE_TIMER,
                    Service.REMOTE_PRETRIP_CLIMATISATION,
                    Service.REMOTE_BATTERY_CHARGING);
        }
        dataSyncManager.synchronizeData(dataSyncRequest);
    }
    //endregion

    public void saveDepartureTimerBasicSettings(TimerBasicSetting setting) {
        // Stays true for the length of the call; isDepartureTimerBasicSettingsActionRunning
        // reports it while the save runs.
        isBasicSettingsActionRunning = true;
        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        VehicleMetadata metadata = currentVehicle.getMetadata();
        debugLogManager.logNewAction(Action.TimerActionType.SET_CHARGE_MIN_LIMIT.name(), LogObjectData.Interface.SERVER);
        try {
            // The cache is replaced by the object the service returns, not edited in place.
            departureTimers = departureTimerService.saveDepartureTimerBasicSettings(metadata.getVin(), setting);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
        } finally {
            isBasicSettingsActionRunning = false;
            EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
        }
    }

    public boolean isDepartureTimerBasicSettingsActionRunning() {
        return isBasicSettingsActionRunning;
    }

    /**
     * location profile entry view
     */

    TimerProfile getSelectedLocationProfile() {
        return selectedProfile;
    }

    void setSelectedLocationProfile(TimerProfile selectedLocationProfile) {
        this.selectedProfile = selectedLocationProfile;
    }

    /**
     * Perform cancel operation on selected location profile
     */
    void cancelLocationProfileEdit() {
        loadDepartureTimers();
    }

    /**
     * Perform save operation on all location profiles
     */
    void saveLocationProfiles() {
        L.v("Save location profiles");
        // Null when nothing is selected. The new-profile marker is cleared before saving.
        if (selectedProfile != null) selectedProfile.setNewProfile(false);
        // Published before the save so the overview shows progress and hides the new-profile
        // button.
        departureTimers.setSynchronizing(true);
        dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
        saveTimersAndProfiles(true);
    }

    /**
     * Removes the selected location profile and saves all location profiles
     */
    void removeSelectedLocationProfile() {
        L.v("Remove selected location profile");
        // The selection is cleared so no later edit targets the removed profile.
        departureTimers.removeTimerProfile(selectedProfile);
        selectedProfile = null;
        departureTimers.setSynchronizing(true);
        dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
        saveTimersAndProfiles(true);
    }

    /**
     * Creates a new profile and updates the global 'selectedProfile' reference
     */
    void addNewLocationProfile() {
        // New profiles start with charging on, climatisation and night rate off, max charge
        // current 16 and target charge level 100. The profile joins the list at once, so a cancel
        // has to reload to drop it.
        selectedProfile = new TimerProfile();
        selectedProfile.setNewProfile(true);
        selectedProfile.setProfileName(context.getString(R.string.RDT_Profile_Textfield_New));
        selectedProfile.setOperationCharging(true);
        selectedProfile.setOperationClimatisation(false);
        selectedProfile.setNightRateActive(false);
        selectedProfile.setChargeMaxCurrent(16);
        selectedProfile.setTargetChargeLevel(100);
        departureTimers.addNewTimerProfile(selectedProfile);
    }

    /**
     * Checks if the user selected location profile is currently in use within any of the configured departure timer
     *
     * @return true, if the user selected profile is already in use
     */
    boolean isSelectedLocationProfileInUse() {
        return departureTimers.isLocationProfileInUse(selectedProfile);
    }

    /**
     * departure timer entry view
     */

    TimerElement getSelectedDepartureTimer() {
        return selectedDepartureTimer;
    }

    void setSelectedDepartureTimer(TimerElement selectedDepartureTimer) {
        this.selectedDepartureTimer = selectedDepartureTimer;
    }

    /**
     * Saves all departure timers
     */
    void saveDepartureTimers() {
        L.v("Save departure timers");
        departureTimers.setSynchronizing(true);
        dataSyncManager.updateData(new DepartureTimersUpdateRequest(departureTimers));
        saveTimersAndProfiles(false);
    }

    /**
     * Perform cancel operation on selected departure timer
     */
    void cancelTimerEdit() {
        loadDepartureTimers();
        reLoadSelectedDepartureTimer();
    }

    /**
     * Reloads the selected departure timer entry.
     * <p/>
     * (After the departure timer has been cancelled and reloaded, the timer entry also has to be reloaded)
     */
    private void reLoadSelectedDepartureTimer() {
        // Requires a selected timer, since a null selection throws here. After the reload the old
        // reference no longer belongs to the cached list, so the timer is looked up again by its
        // ID.
        selectedDepartureTimer = departureTimers.getTimerWithId(selectedDepartureTimer.getTimerID());
    }

}
