/*
 * Drives the remote honk-and-flash and flash-only requests, plus the configuration fetch, for the
 * current vehicle. Each start method raises its flag, logs a new server action, picks a duration
 * and sends the request through HonkAndFlashService. It then marks the log entry SUCCESS, lowers
 * the flag, and pushes the returned configuration into DataSyncManager. The volatile flags let
 * other threads poll progress while the work runs. init must run first so the injected service and
 * log manager exist.
 */
package de.tellero.carnet.app.vehicle.honk;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.HonkAndFlashConfigurationUpdateRequest;
import de.tellero.carnet.app.vehicle.honk.model.Action;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashService;

import javax.inject.Inject;

public class HonkAndFlashManager {

    /**
     * Volatile so a write made on a worker thread is seen by threads polling the is...Running
     * methods, without locking.
     */
    private volatile boolean honkAndFlashIsRunning;
    private volatile boolean flashIsRunning;
    private volatile boolean configurationIsRunning;

    @Inject
    DebugLogManager debugLogManager;

    @Inject
    HonkAndFlashService honkAndFlashService;

    /**
     * Not injected by Dagger; HonkAndFlashManager_ assigns these three fields before it calls
     * init.
     */
    CnLocationManager locationManager;
    UnitSpec unitSpec;

    DataSyncManager dataSyncManager;

    /**
     * Must run before any start or fetch method; until then debugLogManager and
     * honkAndFlashService are null.
     */
    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    public void startHonkAndFlash() {
        honkAndFlashIsRunning = true;

        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        String vin = currentVehicle.getMetadata().getVin();
        debugLogManager.logNewAction("REQUEST_START_HONK_AND_FLASH", LogObjectData.Interface.SERVER);

        HonkAndFlashConfiguration honkAndFlashConfiguration = currentVehicle.getHonkAndFlashConfiguration();

        int duration = honkAndFlashConfiguration.getDefaultServiceDuration();
        // A default of 0 falls back to the maximum. Example: default 0 with maximum 30 sends 30,
        // while default 10 sends 10 whatever the maximum is.
        if (duration == 0) {
            duration = honkAndFlashConfiguration.getMaximumServiceDuration();
        }

        // Sends the action built from the current location, the stored configuration and the
        // kilometer flag. The service's returned configuration replaces the local variable, and
        // that value is what gets synced below.
        honkAndFlashConfiguration = honkAndFlashService.startHonkAndFlash(vin, new Action(duration, HonkAndFlashConfiguration.HonkAndFlashRequestType.HONK_AND_FLASH, locationManager.getCurrentLocation()), R.string.Task_HonkAndFlash, getHonkAndFlashConfiguration(), unitSpec.isKilometerMetrics());

        // Reached only when the service call returns; if it throws, neither this status update nor
        // the flag reset below runs.
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        honkAndFlashIsRunning = false;

        // Synced after the flag is lowered, so a poller can see the action finished before the new
        // configuration arrives.
        dataSyncManager.updateData(new HonkAndFlashConfigurationUpdateRequest(honkAndFlashConfiguration));
    }

    /**
     * Same sequence as startHonkAndFlash but with FLASH_ONLY, its own log action name, its own
     * task string resource and the flashIsRunning flag.
     */
    public void startFlash() {
        flashIsRunning = true;

        Vehicle currentVehicle = dataSyncManager.getCurrentVehicle();
        String vin = currentVehicle.getMetadata().getVin();
        debugLogManager.logNewAction("REQUEST_START_FLASH_REQUEST", LogObjectData.Interface.SERVER);

        HonkAndFlashConfiguration honkAndFlashConfiguration = currentVehicle.getHonkAndFlashConfiguration();

        int duration = honkAndFlashConfiguration.getDefaultServiceDuration();
        if (duration == 0) {
            duration = honkAndFlashConfiguration.getMaximumServiceDuration();
        }

        honkAndFlashConfiguration = honkAndFlashService.startHonkAndFlash(vin, new Action(duration, HonkAndFlashConfiguration.HonkAndFlashRequestType.FLASH_ONLY, locationManager.getCurrentLocation()), R.string.Task_Flash, getHonkAndFlashConfiguration(), unitSpec.isKilometerMetrics());

        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        flashIsRunning = false;

        dataSyncManager.updateData(new HonkAndFlashConfigurationUpdateRequest(honkAndFlashConfiguration));
    }

    public void getConfiguration() {
        // Tracked by its own flag, but isFlashActionRunning also reports true while the configuration
        // is being fetched.
        configurationIsRunning = true;

        // Unlike the start methods, this path writes no debug log entry.
        HonkAndFlashConfiguration honkAndFlashConfiguration = honkAndFlashService.getHonkAndFlashConfiguration();

        configurationIsRunning = false;

        dataSyncManager.updateData(new HonkAndFlashConfigurationUpdateRequest(honkAndFlashConfiguration));
    }

    public HonkAndFlashConfiguration getHonkAndFlashConfiguration() {
        // Reads through to the current vehicle on every call instead of keeping a copy.
        return dataSyncManager.getCurrentVehicle().getHonkAndFlashConfiguration();
    }

    public boolean isHonkAndFlashActionRunning() {
        return honkAndFlashIsRunning;
    }

    public boolean isFlashActionRunning() {
        return flashIsRunning || configurationIsRunning;
    }

    public boolean isDeactivated() {
        // Both deactivation methods reach through the current vehicle's metadata to its remote
        // honk-and-flash feature entry.
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureRemoteHonkFlash().isDeactivated();
    }

    public InAppNotification.Creator getDeactivatedInAppNotification() {
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureRemoteHonkFlash().getDeactivatedInAppNotification();
    }
}
