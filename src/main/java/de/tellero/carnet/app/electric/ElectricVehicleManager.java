/*
 * Runs charging, climatisation and window heating commands for the current vehicle. Each command
 * reads the VIN from DataSyncManager's current vehicle, records the action in DebugLogManager and
 * calls ChargerService or ClimatisationService. It then marks the log entry SUCCESS and passes the
 * returned Charger or Climater back to DataSyncManager in an update request. Volatile flags record
 * which kind of action is running: start and stop for charging and for climatisation refuse a call
 * while their flag is set and mark the log entry ERROR. The settings methods also post start and
 * finish events on the default EventBus, and init must run before any command.
 */
package de.tellero.carnet.app.electric;

import android.content.Context;

import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.electric.charger.events.ChargerEvent;
import de.tellero.carnet.app.electric.charger.model.Action;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.service.ChargerService;
import de.tellero.carnet.app.electric.climatisation.events.ClimatisationEvent;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.sync.ChargerSyncUpdateRequest;
import de.tellero.carnet.app.sync.ClimaterUpdateRequest;
import de.tellero.carnet.app.sync.DataSyncManager;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

public class ElectricVehicleManager {

    Context context;

    @Inject
    ClimatisationService climatisationService;

    @Inject
    ChargerService chargerService;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * This field, context and unitSpec are not among the fields set by
     * ElectricVehicleManager_MembersInjector.
     */
    DataSyncManager dataSyncManager;

    UnitSpec unitSpec;

    /**
     * Read by the is...Running getters; start and stop of charging share one flag and start and
     * stop of climatisation share another, so a stop is refused while a start is still running.
     */
    private volatile boolean climatisationActionRunning;
    private volatile boolean chargingActionRunning;
    private volatile boolean windowHeatingActionRunning;
    private volatile boolean climatisationSettingsActionRunning;
    private volatile boolean chargingSettingsActionRunning;

    void init() {
        // Fills the three @Inject fields; until then they are null and every command method would
        // fail on them.
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    public boolean isBatteryChargingDeactivated(){
        // Reads the feature state from the current vehicle's metadata on every call; nothing is
        // cached here.
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureBatteryCharging().isDeactivated();
    }

    public InAppNotification.Creator getBatteryChargingDeactivatedInAppNotification(){
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureBatteryCharging().getDeactivatedInAppNotification();
    }

    public void startCharging() {
        // The public void variant logs as SERVER and drops the boolean result; the watch variant
        // returns it.
        this.startCharging(LogObjectData.Interface.SERVER);
    }

    public boolean startChargingTriggeredByWatch() {
        return this.startCharging(LogObjectData.Interface.WATCH);
    }

    private boolean startCharging(LogObjectData.Interface logObjectInterface) {

        // Logged before the guard, so a rejected call still leaves a log entry, which the else
        // branch marks ERROR.
        this.debugLogManager.logNewAction(Action.ChargerActionType.START_CHARGING.name(), logObjectInterface);

        if (!chargingActionRunning) {
            chargingActionRunning = true;

            String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();
            // The maximum charge current currently stored for the vehicle is resent with the start
            // request.
            int maxChargeCurrent = this.dataSyncManager.getCurrentVehicle().getCharger().getSettings().getMaxChargeCurrent();

            Charger resultingCharger;
            try {
                resultingCharger = this.chargerService.startCharging(vin, maxChargeCurrent);
            } catch (RuntimeException e) {
                // Cleared before rethrowing so one failed request does not block later ones; the
                // log entry is not updated in that case.
                chargingActionRunning = false;
                throw e;
            }

            this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

            // Cleared before updateData, so a failure inside updateData does not leave the flag
            // set.
            chargingActionRunning = false;
            this.dataSyncManager.updateData(new ChargerSyncUpdateRequest(resultingCharger));

            return true;
        } else {
            this.debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }

        // false only when another charging action was in progress; service failures throw instead
        // of returning.
        return false;
    }

    public void stopCharging() {
        this.stopCharging(LogObjectData.Interface.SERVER);
    }

    public boolean stopChargingTriggeredByWatch() {
        return this.stopCharging(LogObjectData.Interface.WATCH);
    }

    private boolean stopCharging(LogObjectData.Interface logObjectInterface) {

        this.debugLogManager.logNewAction(Action.ChargerActionType.STOP_CHARGING.name(), logObjectInterface);

        if (!chargingActionRunning) {
            chargingActionRunning = true;

            String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();

            Charger resultingCharger;
            try {
                resultingCharger = chargerService.stopCharging(vin);
            } catch (RuntimeException e) {
                chargingActionRunning = false;
                throw e;
            }

            this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

            chargingActionRunning = false;
            this.dataSyncManager.updateData(new ChargerSyncUpdateRequest(resultingCharger));

            return true;
        } else {
            this.debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }

        return false;
    }

    public void setChargingSettings(int maxChargeCurrent) {
        // No guard here: the flag is only set for isChargingSettingsActionRunning and is cleared
        // after the service call returns.
        chargingSettingsActionRunning = true;

        // Listeners get the started event before the VIN is read and the request is sent.
        EventBus.getDefault().post(new ChargerEvent.ChargerSettingsSyncStarted());

        String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();

        debugLogManager.logNewAction(Action.ChargerActionType.SET_CHARGER_SETTINGS.name(), LogObjectData.Interface.SERVER);

        // The SUCCESS log, the flag reset and the finished event below run only if this call
        // returns normally.
        Charger resultingCharger = this.chargerService.setChargingSettings(vin, maxChargeCurrent);

        this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        chargingSettingsActionRunning = false;
        EventBus.getDefault().post(new ChargerEvent.ChargerSettingsSyncFinished());
        dataSyncManager.updateData(new ChargerSyncUpdateRequest(resultingCharger));
    }

    public Charger getCharger() {
        // Returns the charger held for the current vehicle by DataSyncManager, without a server
        // request.
        return dataSyncManager.getCurrentVehicle().getCharger();
    }


    public boolean isChargingActionRunning() {
        return chargingActionRunning;
    }

    public boolean isChargingSettingsActionRunning(){
        return chargingSettingsActionRunning;
    }

    /*
        climater
        ================================================================================================================
     */

    public boolean isClimaterDeactivated(){
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureClimater().isDeactivated();
    }

    public InAppNotification.Creator getClimaterDeactivatedInAppNotification(){
        return dataSyncManager.getCurrentVehicle().getMetadata().getFeatureClimater().getDeactivatedInAppNotification();
    }

    /* Get climater */
    public Climater getClimater() {
        return dataSyncManager.getCurrentVehicle().getClimater();
    }

    /* Start window heating */
    public void startWindowHeating() {

        // Unlike charging, window heating sets its flag without checking it first.
        windowHeatingActionRunning = true;

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        String vin = vehicle.getMetadata().getVin();

        this.debugLogManager.logNewAction(de.tellero.carnet.app.electric.climatisation.model.Action.ClimaterActionType.START_WINDOW_HEATING.name(), LogObjectData.Interface.SERVER);


        Climater climater = climatisationService.startWindowHeating(vin);

        this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

        windowHeatingActionRunning = false;
        // Window heating passes 1 as the second ClimaterUpdateRequest argument, while
        // climatisation start passes 0.
        this.dataSyncManager.updateData(new ClimaterUpdateRequest(climater, 1));
    }

    /* Stop window heating */
    public void stopWindowHeating() {

        // Mirrors startWindowHeating with the stop service call.
        windowHeatingActionRunning = true;

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        String vin = vehicle.getMetadata().getVin();

        this.debugLogManager.logNewAction(de.tellero.carnet.app.electric.climatisation.model.Action.ClimaterActionType.STOP_WINDOW_HEATING.name(), LogObjectData.Interface.SERVER);


        Climater climater = climatisationService.stopWindowHeating(vin);

        this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

        windowHeatingActionRunning = false;
        this.dataSyncManager.updateData(new ClimaterUpdateRequest(climater, 1));
    }

    public boolean isWindowHeatingActionRunning() {
        return windowHeatingActionRunning;
    }

    public void startClimatisation() {

        this.debugLogManager.logNewAction(de.tellero.carnet.app.electric.climatisation.model.Action.ClimaterActionType.START_CLIMATISATION.name(), LogObjectData.Interface.SERVER);

        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            doStartClimatisation();

            // doStartClimatisation has already cleared the flag on both of its paths; this keeps
            // it cleared after a normal return.
            climatisationActionRunning = false;
        } else {
            this.debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
    }

    public void startClimatisation(int targetTemperatureInDeciKelvin) {

        this.debugLogManager.logNewAction(de.tellero.carnet.app.electric.climatisation.model.Action.ClimaterActionType.START_CLIMATISATION.name(), LogObjectData.Interface.SERVER);

        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            Vehicle vehicle = dataSyncManager.getCurrentVehicle();

            Climater climater = vehicle.getClimater();

            ClimaterSettings settings = climater.getSettings();
            // The target temperature is written into the settings of the current vehicle's
            // climater, and that climater is submitted through updateData before
            // doStartClimatisation reads the vehicle's settings and sends them.
            settings.setTargetTemperature(targetTemperatureInDeciKelvin);

            // updateData runs before the start request is sent, so it happens even if that request
            // then throws.
            this.dataSyncManager.updateData(new ClimaterUpdateRequest(climater));

            doStartClimatisation();

            climatisationActionRunning = false;

        } else {
            this.debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
    }

    /**
     * Same flow as startClimatisation without a temperature, but logged as WATCH and reporting
     * whether the call was accepted.
     */
    public boolean startClimatisationTriggerdByWatch() {

        this.debugLogManager.logNewAction(de.tellero.carnet.app.electric.climatisation.model.Action.ClimaterActionType.START_CLIMATISATION.name(), LogObjectData.Interface.WATCH);

        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            doStartClimatisation();

            climatisationActionRunning = false;

            return true;
        } else {
            this.debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }

        // false only when another climatisation start or stop was in progress.
        return false;
    }

    /**
     * Shared by all three start variants. The callers set climatisationActionRunning, and this
     * method clears it on both paths, including when the service throws.
     */
    private void doStartClimatisation() {
        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        String vin = vehicle.getMetadata().getVin();

        // Sends the settings currently stored for the vehicle; no settings are passed in.
        ClimaterSettings settings = vehicle.getClimater().getSettings();

        Climater climater;
        try {
            climater = climatisationService.startClimatisation(vin, settings);
        } catch (RuntimeException e) {
            climatisationActionRunning = false;
            throw e;
        }

        this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

        climatisationActionRunning = false;
        this.dataSyncManager.updateData(new ClimaterUpdateRequest(climater, 0));
    }

    public void stopClimatisation() {
        this.stopClimatisation(LogObjectData.Interface.SERVER);
    }

    public boolean stopClimatisationTriggerdByWatch() {
        return this.stopClimatisation(LogObjectData.Interface.WATCH);
    }

    private boolean stopClimatisation(LogObjectData.Interface logObjectInterface) {

        this.debugLogManager.logNewAction(de.tellero.carnet.app.electric.climatisation.model.Action.ClimaterActionType.STOP_CLIMATISATION.name(), logObjectInterface);

        if (!climatisationActionRunning) {
            climatisationActionRunning = true;

            String vin = dataSyncManager.getCurrentVehicle().getMetadata().getVin();

            Climater climater;
            try {
                climater = this.climatisationService.stopClimatisation(vin);
            } catch (RuntimeException e) {
                climatisationActionRunning = false;
                throw e;
            }

            this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

            climatisationActionRunning = false;
            // Stops triggered by SERVER pass 0 as the extra ClimaterUpdateRequest argument;
            // watch-triggered stops use the one-argument constructor.
            if(logObjectInterface == LogObjectData.Interface.SERVER){
                this.dataSyncManager.updateData(new ClimaterUpdateRequest(climater, 0));
            } else {
                this.dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
            }

            return true;

        } else {
            this.debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }

        return false;
    }

    public void setClimatisationSettings(ClimaterSettings climaterSettings) {
        // Same unguarded pattern as setChargingSettings, with climatisation events.
        climatisationSettingsActionRunning = true;

        EventBus.getDefault().post(new ClimatisationEvent.ClimatisationSettingsSyncStarted());

        Vehicle vehicle = dataSyncManager.getCurrentVehicle();

        String vin = vehicle.getMetadata().getVin();

        this.debugLogManager.logNewAction(de.tellero.carnet.app.electric.climatisation.model.Action.ClimaterActionType.SET_CLIMATE_SETTINGS.name(), LogObjectData.Interface.SERVER);

        Climater climater = this.climatisationService.setClimaterSettings(vin, climaterSettings);

        this.debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        climatisationSettingsActionRunning = false;
        EventBus.getDefault().post(new ClimatisationEvent.ClimatisationSettingsSyncFinished());
        // The one-argument ClimaterUpdateRequest is used here, as in startClimatisation(int) and
        // the watch-triggered stop.
        this.dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
    }


    public boolean isClimatisationActionRunning() {
        return climatisationActionRunning;
    }

    public boolean isClimatisationSettingsActionRunning() {
        return climatisationSettingsActionRunning;
    }
}
