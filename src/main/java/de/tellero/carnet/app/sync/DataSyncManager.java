/*
 * Keeps one current vehicle in the session context and refreshes its data from the backend, one
 * loader per vehicle service. synchronizeData can first reload the operation-list metadata, then
 * turns each requested Service into a ServiceUpdateTask and waits on a shared CountDownLatch for
 * up to two minutes. Each loader checks the vehicle's feature flag, calls one backend service,
 * stores the result on the ModifiableVehicle and records the outcome in a shared DataChangedEvent,
 * which is posted on the EventBus at the end. When the app comes to the foreground, two refresh
 * timestamps decide whether a full metadata-plus-services sync, a services-only sync or nothing
 * runs.
 */
package de.tellero.carnet.app.sync;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.brivebex.vzt.library.userManages.AppUserManager;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.app.alerts.antitheft.service.AntiTheftService;
import de.tellero.carnet.app.alerts.base.model.ViolationType;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.app.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.base.AppLifecycleListener;
import de.tellero.carnet.app.base.AppLifecycleManager;
import de.tellero.carnet.app.base.features.LoudPushFeature;
import de.tellero.carnet.app.base.features.TripStatisticsFeature;
import de.tellero.carnet.app.base.features.VehicleHealthReportFeature;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.combustion.service.AuxHeatingService;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.model.Settings;
import de.tellero.carnet.app.electric.charger.service.ChargerService;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.app.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.app.main.splitview.service.LastParkingPositionService;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.push.model.PushSettings;
import de.tellero.carnet.app.push.model.Subscriptions;
import de.tellero.carnet.app.push.service.PushSubscriptionsService;
import de.tellero.carnet.app.security.spin.SecurityPinService;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.Vehicle;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataRestApi;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.app.tripstatistics.model.TripDataList;
import de.tellero.carnet.app.tripstatistics.model.TripType;
import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsService;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportService;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashService;
import de.tellero.carnet.app.vehicle.model.VehicleStatus;
import de.tellero.carnet.app.vehicle.poi.model.DestinationsList;
import de.tellero.carnet.app.vehicle.poi.service.DestinationService;
import de.tellero.carnet.app.vehicle.service.VehicleStatusService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Registers as an app lifecycle listener in init, so appInForeground can start syncs on its own.
 * Besides the session context, its state is the two refresh timestamps and the interface label of
 * the sync in progress.
 */
public class DataSyncManager implements AppLifecycleListener {

    /**
     * 1000*60*10 = 600,000 ms, the least time between two automatic services refreshes outside the
     * debug shortcut.
     */
    private static final long MINUTES_10 = 1000*60*10;
    /**
     * 1000*60*60*24 = 86,400,000 ms, the least time between two automatic metadata refreshes. The
     * product still fits in int before widening to long.
     */
    private static final long HOURS_24 = 1000*60*60*24;
    @Inject SecurityPinService securityPinService;
    @Inject SessionContext sessionContext;
    @Inject VehicleMetadataRestApi vehicleMetadataRestApi;
    @Inject VehicleMetadataService vehicleMetadataService;
    @Inject VehicleStatusService vehicleStatusService;
    @Inject GeofencingService geofencingService;
    @Inject SpeedAlertsService speedAlertsService;
    @Inject AntiTheftService antiTheftService;
    @Inject LastParkingPositionService lastParkingPositionService;
    @Inject ChargerService chargerService;
    @Inject DepartureTimerService departureTimerService;
    @Inject ClimatisationService climatisationService;
    @Inject AuxHeatingService auxHeatingService;
    @Inject PushSubscriptionsService pushSubscriptionsService;
    @Inject RemoteTripStatisticsService remoteTripStatisticsService;
    @Inject AuthTokenManager authTokenManager;
    Demonstrator demonstrator;
    @Inject HonkAndFlashService honkAndFlashService;
    @Inject DebugLogManager debugLogManager;
    @Inject VehicleHealthReportService vehicleHealthReportService;
    @Inject DestinationService destinationService;
    AppLifecycleManager lifecycleManager;
    DebugPreferences_ debugPreferences;
    /**
     * Time of the last services sync, in epoch milliseconds. It is set at the end of each
     * synchronizeData and by initializeCurrentVehicle; the force methods set it to 0.
     */
    private long lastRefreshTimestamp;
    /**
     * Time of the last metadata refresh, in epoch milliseconds. A value of 0, set by
     * forceServiceAndMetadataUpdate, counts as due at once in appInForeground.
     */
    private long lastRefreshTimestampConfiguration;
    /**
     * Interface label of the sync in progress. synchronizeData sets it, and most loaders pass it
     * to debugLogManager. A later sync overwrites it.
     */
    private LogObjectData.Interface logInterface;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
        lifecycleManager.addAppLifecycleListener(this);
    }


    /**
     * Replaces the session's vehicle with a fresh ModifiableVehicle built from the metadata. Data
     * loaded on the old object stays behind on it.
     */
    public void initializeCurrentVehicle(VehicleMetadata metadata) {
        L.d("Initialize current vehicle with metadata: %s", metadata);
        ModifiableVehicle currentVehicle = new ModifiableVehicle(metadata);
        sessionContext.setCurrentVehicle(currentVehicle);
        // Both timestamps restart at now, so the next automatic services sync waits the full 10
        // minutes and the next metadata sync the full 24 hours.
        lastRefreshTimestampConfiguration = System.currentTimeMillis();
        lastRefreshTimestamp = System.currentTimeMillis();
    }

    /**
     * Same as the two-argument form, with the debug log entries labelled as SERVER.
     */
    public void synchronizeData(final DataSyncRequest dataSyncRequest){
       synchronizeData(dataSyncRequest, LogObjectData.Interface.SERVER);
    }

    /**
     * Blocks the calling thread until every requested service has counted the latch down or two
     * minutes have passed, then posts one DataChangedEvent that gathers all results. The tags of
     * the request are copied into the event so receivers can match it to their request.
     */
    public void synchronizeData(final DataSyncRequest dataSyncRequest, LogObjectData.Interface interfaceName) {
        L.d("Data sync request triggered");
        logInterface = interfaceName;

        // The metadata is read once, before any refresh; getModifiableVehicle may create an empty
        // vehicle here if none is set.
        final VehicleMetadata vehicleMetadata = getModifiableVehicle().getMetadata();
        final DataChangedEvent dataChangedEvent = new DataChangedEvent();
        dataChangedEvent.setTags(dataSyncRequest.getTags());

        // The metadata refresh runs only on request and only when the vehicle has metadata. It
        // finishes before any service task starts.
        if (dataSyncRequest.isIncludeMetadata() && vehicleMetadata != null) {
            L.d("Data sync request contains metadata update");
            debugLogManager.logNewAction("LOAD_OPERATIONLIST", interfaceName);
            VehicleMetadata latestVehicleMetadata = vehicleMetadataService.loadVehicleMetadataWithOperationList(vehicleMetadata.getVin());
            // The log entry is marked SUCCESS once the call returns, even when it returns null.
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            if (latestVehicleMetadata != null) {
                // The current vehicle takes the new operation list, role and alias in place and keeps
                // the data loaded so far, which the screens read while the tasks below load it anew.
                getModifiableVehicle().updateMetadata(latestVehicleMetadata);
                // Only a metadata refresh that returned data moves the configuration timestamp, so
                // a failed refresh leaves the 24-hour check due.
                lastRefreshTimestampConfiguration = System.currentTimeMillis();
                dataChangedEvent.setMetadataUpdated(true);
            }
        }

        Service[] services = dataSyncRequest.getRequestedServiceDataUpdates();
        // One count per requested service, so the wait below can end only when each service has
        // been accounted for, either by its task or by the else branch. With an empty array the
        // count is 0 and await returns at once.
        final CountDownLatch countDownLatch = new CountDownLatch(services.length);

        for (Service service:services) {
            // Each task is given the latch; getUpdateTaskForService returns null for services it
            // has no loader for.
            ServiceUpdateTask task = getUpdateTaskForService(service,countDownLatch);
            if (task != null) {
                // Every task gets the vehicle's metadata, with the operation list the refresh above
                // may have put in place.
                task.execute(vehicleMetadata,dataChangedEvent);
            } else {
                // Services without a task count down here; without this the latch would never
                // reach zero and every such sync would wait the full two minutes.
                countDownLatch.countDown();
            }
        }

        try {
            // The boolean result of await is not checked, so a timeout and a full finish are
            // handled alike: the code below runs and the event is posted with whatever results
            // have been recorded so far.
            countDownLatch.await(2, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            L.e(e,"Interrupted while waiting for all service updates");
        }

        // Set after the wait, even on timeout, so appInForeground measures the 10-minute delay
        // from the end of this sync.
        lastRefreshTimestamp = System.currentTimeMillis();
        postDataChangeEvent(dataChangedEvent);
    }

    /**
     * Posts on the default EventBus, so only subscribers registered there receive it.
     */
    void postDataChangeEvent(DataChangedEvent dataChangedEvent) {
        EventBus.getDefault().post(dataChangedEvent);
    }

    /**
     * Lets the request change the current vehicle directly and then posts the request's own event,
     * with no backend call and no change to the timestamps. If no vehicle is set yet, an empty one
     * is created first.
     */
    public void updateData(DataUpdateRequest dataUpdateRequest) {
        ModifiableVehicle modifiableVehicle = getModifiableVehicle();
        dataUpdateRequest.updateData(modifiableVehicle);

        //update data change event and send it.
        EventBus.getDefault().post(dataUpdateRequest.getDataChangedEvent());

    }

    /**
     * Returns the same object the loaders write to, typed as the read-only Vehicle.
     */
    public Vehicle getCurrentVehicle() {
        return getModifiableVehicle();
    }

    /**
     * Reads whether a security PIN is defined and stores that flag in the session context.
     */
    private void updateSecurityPinDefinedInfo() {
        boolean isDefined = securityPinService.getSecurityPinDefined();
        sessionContext.updateSecurityPinDefinedInfo(isDefined);

    }

    /**
     * Reloads the metadata with an explicit access token through the given REST API and logs the
     * step under the current logInterface.
     */
    private void updateVehicleMetadata(Token accessToken, VehicleMetadata currentData, DataChangedEvent dataChangedEvent) {
        debugLogManager.logNewAction("LOAD_OPERATIONLIST", logInterface);
        VehicleMetadata latestVehicleMetadata = vehicleMetadataService.loadVehicleMetadataWithOperationList(vehicleMetadataRestApi, accessToken.getAccessTokenString(), currentData.getVin());
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

        // Outside demo mode a non-null result replaces the whole current vehicle through
        // initializeCurrentVehicle, which drops data loaded so far and resets both timestamps.
        if (latestVehicleMetadata != null && !demonstrator.isInDemoMode()) {
            initializeCurrentVehicle(latestVehicleMetadata);
            dataChangedEvent.setMetadataUpdated(true);
        }
    }

    /**
     * Maps a Service to a task whose body calls the matching loader or loaders with the shared
     * event. A new task is built on each call, so tasks are not reused between syncs.
     */
    private ServiceUpdateTask getUpdateTaskForService(Service service, CountDownLatch countDownLatch) {
        switch (service) {
            case REMOTE_TRIP_STATISTICS:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadRemoteTripStatistics(vehicleMetadata, dataChangedEvent);
                    }
                };
            case GEOFENCE_ALERT:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        // Definitions load before the alert history within the same task, one
                        // after the other; both report success under GEOFENCE_ALERT.
                        loadGeofenceDefinitions(vehicleMetadata, dataChangedEvent);
                        loadGeofencingAlerts(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_SPEED_ALERT:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        // As with geofences, definitions first, then the alert history, both
                        // recorded as REMOTE_SPEED_ALERT.
                        loadSpeedAlertDefinitions(vehicleMetadata, dataChangedEvent);
                        loadSpeedAlerts(vehicleMetadata, dataChangedEvent);
                    }
                };
            case LAST_PARKING_POSITION:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadLastParkingPosition(vehicleMetadata, dataChangedEvent);
                    }
                };

            case REMOTE_VEHICLE_STATUS:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadVehicleStatus(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_BATTERY_CHARGING:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadCharger(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_DEPARTURE_TIMER:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadDepartureTimerAndProfiles(vehicleMetadata, dataChangedEvent);
                    }
                };
            case ANTI_THEFT_ALERT:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadAntiTheftAlerts(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_PRETRIP_CLIMATISATION:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadClimater(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_AUX_HEATING:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadAuxHeatingStatus(vehicleMetadata, dataChangedEvent);
                    }
                };
            case PUSH_SETTINGS:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadPushSettings(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_HONK_FLASH:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadHonkAndFlashConfiguration(vehicleMetadata, dataChangedEvent);
                    }
                };
            case VEHICLE_HEALTH_REPORT:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadVehicleHealthReportLimits(vehicleMetadata, dataChangedEvent);
                    }
                };
            case POINTS_OF_INTEREST:
                return new ServiceUpdateTask(service,countDownLatch) {
                    @Override
                    void updateServiceData(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
                        loadDestinationsHistory(vehicleMetadata, dataChangedEvent);
                    }
                };
        }
        // Reached for every Service without a case; the caller counts the latch down for it.
        return null;
    }

    /**
     * Skipped without any event entry when metadata is null or the feature is off.
     * getFeatureAuxHeating() is called without a null check, so the metadata must provide it.
     */
    private void loadAuxHeatingStatus(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null &&vehicleMetadata.getFeatureAuxHeating().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RAH", logInterface);
            AuxHeatingStatus auxHeatingStatus = auxHeatingService.getAuxHeatingStatus(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setAuxHeatingStatus(auxHeatingStatus);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_AUX_HEATING);
        } else {
            L.d("Current vehicle does not support aux heating");
        }
    }

    /**
     * Stores the charger state and records REMOTE_BATTERY_CHARGING as successful. Either check
     * failing only logs and adds no event entry.
     */
    private void loadCharger(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureBatteryCharging()!=null) {
            if (vehicleMetadata.getFeatureBatteryCharging().isEnabled()) {
                debugLogManager.logNewAction("LOAD_RBC", logInterface);
                Charger charger = chargerService.getCharger(vehicleMetadata.getVin());
                // A reported maximum charge current of 0 is replaced by the feature's maximum
                // charging ampere. For example, a backend value of 0 with a feature maximum of 16
                // gives Settings(16), and the original settings object is dropped.
                if(charger.getSettings().getMaxChargeCurrent() == 0 ){
                    Settings settings = new Settings(vehicleMetadata.getFeatureBatteryCharging().getMaxChargingAmpere());
                    charger.setSettings(settings);
                }
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                getModifiableVehicle().changeCharger(charger);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_BATTERY_CHARGING);
            } else {
                L.d("Current vehicle does not support battery charging");
            }
        } else {
            L.d("Current vehicle does not support battery charging");
        }
    }

    /**
     * Loads timers and profiles in one call and stores them together. A disabled feature leaves
     * the stored values and the event untouched.
     */
    private void loadDepartureTimerAndProfiles(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureDepartureTimer().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RDT", logInterface);
            DepartureTimers departureTimers = departureTimerService.getRemoteDepartureTimerTimersAndProfiles(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setDepartureTimerAndProfiles(departureTimers);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_DEPARTURE_TIMER);
        } else {
            L.d("Current vehicle does not support departure timers");
        }
    }

    /**
     * Loads the geofence violation history, applies filter() to it and stores it under
     * ViolationType.GEO_ALERT, replacing what was stored before.
     */
    protected void  loadGeofencingAlerts(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureGeofenceAlert().isEnabled()) {
            debugLogManager.logNewAction("LOAD_GEO_ALERTS", logInterface);
            GeofencingAlerts geofenceAlerts = geofencingService.getGeofencingAlerts(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            geofenceAlerts.filter();
            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setViolationData(ViolationType.GEO_ALERT,geofenceAlerts);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.GEOFENCE_ALERT);
        } else {
            L.d("Current vehicle does not support geofence alert history");
        }
    }

    /**
     * Same pattern as the geofence history, stored under ViolationType.RSA_ALERT.
     */
    protected void  loadSpeedAlerts(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureSpeedAlert().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RSA_ALERTS", logInterface);
            SpeedAlerts speedAlerts = speedAlertsService.getSpeedAlerts(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            speedAlerts.filter();
            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setViolationData(ViolationType.RSA_ALERT, speedAlerts);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_SPEED_ALERT);
        } else {
            L.d("Current vehicle does not support speed alert history");
        }
    }

    /**
     * Same pattern for anti-theft alerts, stored under ViolationType.DWA_ALERT.
     */
    protected void  loadAntiTheftAlerts(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureAntiTheftAlert().isEnabled()) {
            debugLogManager.logNewAction("LOAD_DWA", logInterface);
            AntiTheftAlerts antiTheftAlerts = antiTheftService.getAntiTheftAlerts(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            antiTheftAlerts.filter();
            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setViolationData(ViolationType.DWA_ALERT, antiTheftAlerts);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.ANTI_THEFT_ALERT);
        } else {
            L.d("Current vehicle does not support anti-theft alert history");
        }
    }

    /**
     * Alone among the loaders, it records a failed update when the feature is missing or disabled,
     * so receivers can tell that the vehicle status is not available rather than simply not
     * refreshed.
     */
    private void loadVehicleStatus(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureVehicleStatus()!=null) {
            if (vehicleMetadata.getFeatureVehicleStatus().isEnabled()) {
                debugLogManager.logNewAction("LOAD_RVS", logInterface);
                VehicleStatus vehicleStatus = vehicleStatusService.getVehicleStatus(vehicleMetadata.getVin());
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                getModifiableVehicle().changeVehicleStatus(vehicleStatus);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_VEHICLE_STATUS);
            } else {
                L.d("Current vehicle does not support vehicle status");
                dataChangedEvent.addFailedServiceUpdate(Service.REMOTE_VEHICLE_STATUS);
            }
        } else {
            L.d("Current vehicle does not support vehicle status");
            dataChangedEvent.addFailedServiceUpdate(Service.REMOTE_VEHICLE_STATUS);
        }
    }

    /**
     * The position is stored even when the service returns null. The app-wide current location is
     * updated only when there are coordinates.
     */
    private void loadLastParkingPosition(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureLastParkingPosition().isEnabled()) {
            debugLogManager.logNewAction("LOAD_LPP", logInterface);
            LastParkingPosition lastParkingPosition = lastParkingPositionService.retrieveLastParkingPosition(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            getModifiableVehicle().setLastParkingPosition(lastParkingPosition);
            // The coordinates are copied into a new AMap LatLng for AppUserManager.
            if (lastParkingPosition != null && lastParkingPosition.getLatLng() != null) {
                AppUserManager.getInstance().setCurrentLatLng(
                        new LatLng(
                                lastParkingPosition.getLatLng().latitude,
                                lastParkingPosition.getLatLng().longitude
                        )
                );
            }
            // Success is recorded whenever the feature is on, including the case where no position
            // came back.
            dataChangedEvent.addSuccessfulServiceUpdate(Service.LAST_PARKING_POSITION);
        } else {
            L.d("Current vehicle does not support parking position");
        }
    }

    /**
     * Loads the geofence definitions and records GEOFENCE_ALERT; the event may then hold that
     * service twice, once from here and once from loadGeofencingAlerts.
     */
    private void loadGeofenceDefinitions(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata != null && vehicleMetadata.getFeatureGeofenceAlert()!=null) {
            if (vehicleMetadata.getFeatureGeofenceAlert().isEnabled()) {
                String vin = vehicleMetadata.getVin();
                debugLogManager.logNewAction("LOAD_GEO_DEFS", logInterface);
                GeofencingDefinitionList definitionList = geofencingService.getGeofencingDefinitions(vin);
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                getModifiableVehicle().setGeofenceAlertDefinitions(definitionList);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.GEOFENCE_ALERT);
            } else {
                L.d("Current vehicle does not support geofence alert definitions");
            }
        } else {
            L.d("Current vehicle does not support geofence alert definitions");
        }
    }

    /**
     * Unlike loadGeofenceDefinitions, getFeatureSpeedAlert() has no null check here, so the
     * metadata must provide it.
     */
    private void loadSpeedAlertDefinitions(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureSpeedAlert().isEnabled()) {
            String vin = vehicleMetadata.getVin();
            debugLogManager.logNewAction("LOAD_RSA_DEFS", logInterface);
            SpeedAlertDefinitionList definitionList = speedAlertsService.getSpeedAlertDefinitions(vin);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setSpeedAlertDefinitions(definitionList);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_SPEED_ALERT);
        } else {
            L.d("Current vehicle does not support speed alert definitions");
        }
    }

    /**
     * Loads each trip type the feature supports, one request after another: short term, then long
     * term, then cyclic. A feature that supports none of them is enabled but loads nothing and
     * adds no event entry.
     */
    private void loadRemoteTripStatistics(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureTripStatistic()!=null) {
            TripStatisticsFeature tripStatisticFeature = vehicleMetadata.getFeatureTripStatistic();
            if (tripStatisticFeature.isEnabled()) {
                // Each type gets its own debug log entry around its request, so a slow type shows
                // as the open entry.
                if (tripStatisticFeature.supportsShortTermTrips()) {
                    debugLogManager.logNewAction("LOAD_RTS_SHORT", logInterface);
                    loadRemoteTripStatistics(vehicleMetadata, dataChangedEvent, TripType.SHORT_TERM);
                    debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                }
                if (tripStatisticFeature.supportsLongTermTrips()) {
                    debugLogManager.logNewAction("LOAD_RTS_LONG", logInterface);
                    loadRemoteTripStatistics(vehicleMetadata, dataChangedEvent, TripType.LONG_TERM);
                    debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                }
                if (tripStatisticFeature.supportsCyclicTrips()) {
                    debugLogManager.logNewAction("LOAD_RTS_CYCLIC", logInterface);
                    loadRemoteTripStatistics(vehicleMetadata, dataChangedEvent, TripType.CYCLIC);
                    debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                }
            } else {
                L.d("Current vehicle does not support trip statistics");
            }
        } else {
            L.d("Current vehicle does not support trip statistics");
        }
    }

    /**
     * Stores the pre-trip climatisation state; a missing or disabled feature only logs.
     */
    private void loadClimater(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if(vehicleMetadata != null && vehicleMetadata.getFeatureClimater()!=null) {
            if (vehicleMetadata.getFeatureClimater().isEnabled()) {
                debugLogManager.logNewAction("LOAD_RPC", logInterface);
                Climater climater = climatisationService.getClimater(vehicleMetadata.getVin());
                debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
                getModifiableVehicle().setClimater(climater);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_PRETRIP_CLIMATISATION);
            } else {
                L.d("Current vehicle does not support pre-trip climatisation");
            }
        } else {
            L.d("Current vehicle does not support pre-trip climatisation");
        }
    }

    /**
     * Fetches the trips of one type by its wire value and stores them under that type, so the
     * three types keep separate lists. Each call records REMOTE_TRIP_STATISTICS once more. It has
     * no null check of its own and relies on the caller's.
     */
    private void loadRemoteTripStatistics(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent, TripType type) {
        String vin = vehicleMetadata.getVin();
        TripDataList tripStatistics = remoteTripStatisticsService.getTripStatistics(vin, type.value());
        ModifiableVehicle modifiableVehicle = getModifiableVehicle();
        modifiableVehicle.setTripData(type, tripStatistics);
        dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_TRIP_STATISTICS);
    }

    /**
     * Builds the push settings from two sources: the push subscriptions and the departure-timer
     * reminder settings. It loads nothing when neither applies.
     */
    private void loadPushSettings(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null) {
            // The departure-timer feature is read as a LoudPushFeature; it counts only when it is
            // both enabled and allows loud push.
            LoudPushFeature rdtFeature = vehicleMetadata.getFeatureDepartureTimer();
            boolean isSubscriptionsEnabled = vehicleMetadata.getFeaturePushSubscriptions().isEnabled();
            boolean isLoudRdtFeatureAvailable = rdtFeature.isEnabled() && rdtFeature.isLoudPushEnabled();

            // With neither source available, the method returns before touching the vehicle or the
            // event, so stored settings stay as they were.
            if (!isSubscriptionsEnabled && !isLoudRdtFeatureAvailable) {
                L.d("Current vehicle does not support push settings");
                return;
            }

            // An empty default stands in for a source that is switched off, so the PushSettings
            // constructors below always get both parts.
            Subscriptions subscriptions = new Subscriptions();
            if (isSubscriptionsEnabled) {
                subscriptions = pushSubscriptionsService.retrieveSubscriptions();
            }

            DepartureTimerPushSettings departureTimerPushSettings = new DepartureTimerPushSettings();
            if (isLoudRdtFeatureAvailable) {
                departureTimerPushSettings = departureTimerService.getDepartureTimerPushSettings(vehicleMetadata.getVin());
            }

            PushSettings pushSettings;
            // getPushSettings() is read without a null check, so the vehicle must always hold a
            // PushSettings object.
            PushSettings currentPushSettings = getCurrentVehicle().getPushSettings();
            // The stored settings are reused only if they belong to the same VIN. For example,
            // invalid subscriptions for the same VIN keep the stored subscription map while valid
            // reminder settings are taken from the backend.
            if (TextUtils.equals(vehicleMetadata.getVin(), currentPushSettings.getVin())) {
                // same vehicle: keep the stored settings where the backend returned invalid data
                if (departureTimerPushSettings.isInvalid()) {
                    departureTimerPushSettings = currentPushSettings.getDepartureTimerReminderPushSettings();
                }

                if (subscriptions.isInvalid()) {
                    pushSettings = new PushSettings(currentPushSettings.getSubscriptionsMap(), departureTimerPushSettings, vehicleMetadata.getVin());
                } else {
                    pushSettings = new PushSettings(subscriptions, departureTimerPushSettings, vehicleMetadata.getVin());
                }
            } else {
                // For another vehicle, the loaded values are taken as they are, invalid or not, so
                // no settings carry over from the previous VIN.
                pushSettings = new PushSettings(subscriptions, departureTimerPushSettings, vehicleMetadata.getVin());
            }


            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setPushSettings(pushSettings);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.PUSH_SETTINGS);
        }
    }

    /**
     * The configuration call takes no VIN and writes no debug log entry, unlike the other loaders.
     */
    private void loadHonkAndFlashConfiguration(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeatureRemoteHonkFlash()!=null) {
            if (vehicleMetadata.getFeatureRemoteHonkFlash().isEnabled()) {
                HonkAndFlashConfiguration honkAndFlashConfiguration = honkAndFlashService.getHonkAndFlashConfiguration();
                ModifiableVehicle modifiableVehicle = getModifiableVehicle();
                modifiableVehicle.setHonkAndFlashConfiguration(honkAndFlashConfiguration);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_HONK_FLASH);
            } else {
                L.d("Current vehicle does not support honk and flash");
            }
        } else {
            L.d("Current vehicle does not support honk and flash");
        }
    }

    /**
     * Reads how many health reports may still be requested. Both the feature flag and the
     * operation support must be true.
     */
    private void loadVehicleHealthReportLimits(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null) {
            VehicleHealthReportFeature vhrFeature = vehicleMetadata.getFeatureVehicleHealthReport();

            if (vhrFeature.isEnabled() && vhrFeature.isVHROperationSupported()) {
                // This entry is always labelled SERVER, whatever interface the sync was started
                // with.
                debugLogManager.logNewAction("LOAD_VHR_LIMITS", LogObjectData.Interface.SERVER);
                VehicleHealthReportLimits vhrLimits = vehicleHealthReportService.requestRemainingReportCounts(vehicleMetadata.getVin());
                // An invalid result is logged as ERROR but is still stored and still recorded as a
                // successful update.
                debugLogManager.updateLogStatus(vhrLimits.isInvalid() ? LogObjectData.State.ERROR : LogObjectData.State.SUCCESS);

                ModifiableVehicle modifiableVehicle = getModifiableVehicle();
                modifiableVehicle.setVehicleHealthReportLimits(vhrLimits);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.VEHICLE_HEALTH_REPORT);
            } else {
                L.d("Current vehicle does not support vehicle health reports");
            }
        }
    }

    /**
     * Loads the destinations history for points of interest; the log label is fixed to SERVER.
     */
    private void loadDestinationsHistory(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata != null && vehicleMetadata.getFeaturePointsOfInterest() != null
                && vehicleMetadata.getFeaturePointsOfInterest().isEnabled()) {
            debugLogManager.logNewAction("LOAD_DESTINATIONS_HISTORY", LogObjectData.Interface.SERVER);
            DestinationsList destinationsList = destinationService.loadDestinationsHistory(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(destinationsList.isInvalid() ? LogObjectData.State.ERROR : LogObjectData.State.SUCCESS);
            // An invalid list is neither stored nor reported, so the vehicle keeps its previous
            // history and the event has no POINTS_OF_INTEREST entry.
            if (!destinationsList.isInvalid()) {
                ModifiableVehicle modifiableVehicle = getModifiableVehicle();
                modifiableVehicle.setDestinationsHistory(destinationsList);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.POINTS_OF_INTEREST);
            }
        }
    }

    /**
     * Returns the session's vehicle as a ModifiableVehicle and never returns null.
     */
    private ModifiableVehicle getModifiableVehicle() {
        Vehicle currentVehicle = sessionContext.getCurrentVehicle();
        // The instanceof check alone would also exclude null.
        if (currentVehicle != null && currentVehicle instanceof ModifiableVehicle) {
            return (ModifiableVehicle)currentVehicle;
        } else {
            // With no vehicle, or a vehicle of another Vehicle type, an empty one replaces it.
            // This also resets both timestamps, which pushes back the next automatic sync.
            this.initializeCurrentVehicle(new VehicleMetadata());
            return (ModifiableVehicle)sessionContext.getCurrentVehicle();
        }
    }

    /**
     * Going to the background changes nothing; timers run from the last sync regardless.
     */
    @Override
    public void appInBackground() {

    }

    /**
     * Runs when the app returns to the foreground and may start a blocking synchronizeData for
     * every Service on the calling thread. Nothing happens while no vehicle is set.
     */
    @Override
    public void appInForeground() {
        L.d("Check if we have to perform a data sync update");
        long refreshConfigurationDelay = HOURS_24;
        long refreshServicesDelay = MINUTES_10;

        // shorten delays in debug mode if debugPreferences are set
        if (BuildConfig.DEBUG && debugPreferences.useShortUpdateDateTime().getOr(false)) {
            // In debug builds with the short-update preference on, the delays drop to 60,000 ms
            // and 10,000 ms so syncs can be tried quickly.
            refreshConfigurationDelay = 1000*60; //update after 1 min
            refreshServicesDelay = 1000*10; //update after 10 seconds
        }

        // A zero configuration timestamp, as set by forceServiceAndMetadataUpdate, makes the next
        // configuration time Long.MIN_VALUE, so the check below passes and a configuration update
        // runs.
        long nextConfigurationUpdateTime = lastRefreshTimestampConfiguration == 0 ? Long.MIN_VALUE : lastRefreshTimestampConfiguration + refreshConfigurationDelay;
        // For example, with the last sync at time T and a 600,000 ms delay, a return at T+300,000
        // does nothing and a return at T+700,000 syncs services. After forceServiceUpdate the
        // value is 600,000 ms after the epoch, which is always past.
        long nextServicesUpdateTime = lastRefreshTimestamp + refreshServicesDelay;
        long currentTime = System.currentTimeMillis();
        // Strict less-than: a return exactly at the due time does not sync yet.
        boolean performServicesUpdate = nextServicesUpdateTime < currentTime;
        boolean performConfigurationUpdate = nextConfigurationUpdateTime < currentTime;

        Vehicle currentVehicle = sessionContext.getCurrentVehicle();
        if (currentVehicle != null) {
            // A due metadata refresh takes precedence and also refreshes all services, so both
            // flags together still give a single sync.
            if (performConfigurationUpdate) {
                L.d("Perform data sync update for service data and configuration");
                DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServicesWithMetadata(currentVehicle.getMetadata(), Service.values());
                synchronizeData(dataSyncRequest);
            } else if (performServicesUpdate) {
                L.d("Perform data sync update for service data");
                DataSyncRequest dataSyncRequest = DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.values());
                synchronizeData(dataSyncRequest);
            } else {
                L.d("No data sync update required");
            }
        }
    }

    /**
     * Zeroes the services timestamp so the next appInForeground syncs services. It starts no sync
     * by itself.
     */
    public void forceServiceUpdate() {
        this.lastRefreshTimestamp = 0;
    }


    /**
     * Zeroes both timestamps; the zero configuration value makes the next appInForeground run the
     * full sync with metadata.
     */
    public void forceServiceAndMetadataUpdate() {
        this.lastRefreshTimestamp = 0;
        this.lastRefreshTimestampConfiguration = 0;
    }

    /**
     * Epoch milliseconds of the last services sync, or 0 after a force call until the next sync or
     * vehicle initialisation.
     */
    public long getLastRefreshTimestamp() {
        return lastRefreshTimestamp;
    }
}
