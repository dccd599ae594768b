/*
 * Fetches the current vehicle's data from the backend, stores it on the session's
 * ModifiableVehicle and announces the outcome as a DataChangedEvent on the default EventBus.
 * synchronizeData optionally reloads metadata first, then maps each requested Service to a
 * ServiceUpdateTask whose load method checks the vehicle's feature flag, calls one backend
 * service, writes the result to the vehicle and records success on the shared event. A
 * CountDownLatch sized to the requested services bounds the wait before the event is posted. As an
 * app lifecycle listener, the class starts a sync on foregrounding once the service or
 * configuration debounce window has passed. The two refresh timestamps drive that check, and the
 * force methods clear them.
 */
package de.tellero.carnet.oldapp.sync;

import android.text.TextUtils;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.alerts.antitheft.model.AntiTheftAlerts;
import de.tellero.carnet.oldapp.alerts.antitheft.service.AntiTheftService;
import de.tellero.carnet.oldapp.alerts.base.model.ViolationType;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;
import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlerts;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.backend.model.Token;
import de.tellero.carnet.oldapp.base.AppLifecycleListener;
import de.tellero.carnet.oldapp.base.AppLifecycleManager;
import de.tellero.carnet.oldapp.base.features.LoudPushFeature;
import de.tellero.carnet.oldapp.base.features.TripStatisticsFeature;
import de.tellero.carnet.oldapp.base.features.VehicleHealthReportFeature;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.charger.model.Settings;
import de.tellero.carnet.oldapp.electric.charger.service.ChargerService;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.main.splitview.model.LastParkingPosition;
import de.tellero.carnet.oldapp.main.splitview.service.LastParkingPositionService;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.push.model.PushSettings;
import de.tellero.carnet.oldapp.push.model.Subscriptions;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsService;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.Service;
import de.tellero.carnet.oldapp.state.vehicle.Vehicle;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataRestApi;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.oldapp.tripstatistics.model.TripDataList;
import de.tellero.carnet.oldapp.tripstatistics.model.TripType;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsService;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportLimits;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportService;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashService;
import de.tellero.carnet.oldapp.vehicle.model.VehicleStatus;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationsList;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationService;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * Provides services to syncronize the data model with the backend.
 */
public class DataSyncManager implements AppLifecycleListener {
    /**
     * Debounce window for service data, in milliseconds: 600000 ms is 10 minutes.
     */
    private static final long MINUTES_10 = 600000;
    /**
     * Debounce window for configuration (metadata) updates: 24 × 60 × 60 × 1000 = 86,400,000 ms.
     */
    private static final long HOURS_24 = 24 * 60 * 60 * 1000;

    @Inject
    ChargerService chargerService;
    @Inject
    DepartureTimerService departureTimerService;
    @Inject
    SessionContext sessionContext;
    @Inject
    VehicleStatusService vehicleStatusService;
    @Inject
    ClimatisationService climatisationService;
    @Inject
    AuxHeatingService auxHeatingService;
    @Inject
    AuthTokenManager authTokenManager;
    @Inject
    SecurityPinService securityPinService;
    @Inject
    LastParkingPositionService lastParkingPositionService;
    @Inject
    GeofencingService geofencingService;
    @Inject
    SpeedAlertsService speedAlertsService;
    @Inject
    VehicleMetadataService vehicleMetadataService;
    @Inject
    VehicleMetadataRestApi vehicleMetadataRestApi;
    @Inject
    AntiTheftService antiTheftService;
    @Inject
    PushSubscriptionsService pushSubscriptionsService;
    @Inject
    RemoteTripStatisticsService remoteTripStatisticsService;
    @Inject
    HonkAndFlashService honkAndFlashService;
    @Inject
    VehicleHealthReportService vehicleHealthReportService;
    @Inject
    DebugLogManager debugLogManager;
    @Inject
    DestinationService destinationService;

    OldDebugPreferences_ debugPreferences;
    AppLifecycleManager lifecycleManager;
    Demonstrator demonstrator;

    /**
     * Time of the last metadata load, set only by initializeCurrentVehicle; zero means the next
     * foreground event forces a metadata sync.
     */
    private long lastRefreshTimestampConfiguration;
    /**
     * Time of the last service sync, set at the end of every synchronizeData and by
     * initializeCurrentVehicle; zero forces a service sync on the next foreground event.
     */
    private long lastRefreshTimestamp;
    /**
     * Log interface of the most recent synchronizeData call, read by the load methods; it is
     * instance state, so a later call replaces it for any loads still running.
     */
    private LogObjectData.Interface logInterface;

    void init() {
        Injector.INSTANCE.getBackendComponent().inject(this);
        lifecycleManager.addAppLifecycleListener(this);
    }

    /**
     * Initializes the data model for a modifiable vehicle with a given set of metadata.
     *
     * @param vehicleMetadata the metadata of the modifiable vehicle
     */
    public void initializeCurrentVehicle(VehicleMetadata vehicleMetadata) {
        L.d("Initialize current vehicle with metadata: %s", vehicleMetadata);
        // A fresh ModifiableVehicle replaces whatever was current, so data loaded for the previous
        // vehicle object is not carried over.
        final ModifiableVehicle modifiableVehicle = new ModifiableVehicle(vehicleMetadata);
        sessionContext.setCurrentVehicle(modifiableVehicle);
        // Both timestamps restart here, so a metadata reload or vehicle switch also postpones the
        // next automatic service sync by the full window.
        lastRefreshTimestampConfiguration = System.currentTimeMillis();
        lastRefreshTimestamp = System.currentTimeMillis();
    }

    /**
     * Synchronizes data of the current vehicle with the backend using a defined set of services.
     *
     * @param request              the data sync request
     */
    public void synchronizeData(final DataSyncRequest request) {
        // Defaults the debug-log interface to SERVER.
        synchronizeData(request, LogObjectData.Interface.SERVER);
    }


    /**
     * Synchronizes data of the current vehicle with the backend using a defined set of services.
     *
     * @param request      the data sync request
     * @param logInterface the interface to use for debug log
     */
    public void synchronizeData(final DataSyncRequest request, final LogObjectData.Interface logInterface) {
        L.d("Data sync request triggered");
        // Stored before any load runs so the load methods below log under the caller's interface.
        this.logInterface = logInterface;
        // Captured before any metadata reload; the tasks get this object, so their feature checks
        // use the flags from before the reload while their results go to whatever vehicle is
        // current when they run.
        final VehicleMetadata vehicleMetadata = getModifiableVehicle().getMetadata();
        final DataChangedEvent dataChangedEvent = new DataChangedEvent();
        // The request's tags travel with the event so receivers can tell which request produced
        // it.
        dataChangedEvent.setTags(request.getTags());
        if (request.isIncludeMetadata()) {
            L.d("Data sync request contains metadata update");
            debugLogManager.logNewAction("LOAD_OPERATIONLIST", logInterface);
            // Loads metadata and operation list by VIN; the log status is set to success before
            // the result is checked, so a null result is logged the same way.
            final VehicleMetadata actualVehicleMetadata = vehicleMetadataService.loadVehicleMetadataWithOperationList(vehicleMetadata
                    .getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            // On null the current vehicle is kept and the event stays unflagged; otherwise the
            // vehicle is rebuilt, which also resets both refresh timestamps.
            if (actualVehicleMetadata != null) {
                initializeCurrentVehicle(actualVehicleMetadata);
                dataChangedEvent.setMetadataUpdated(true);
            }
        }
        final Service[] requestedServiceDataUpdates = request.getRequestedServiceDataUpdates();
        // One count per requested service, including services that get no task, so the count can
        // reach zero only if every entry is accounted for.
        final CountDownLatch countDownLatch = new CountDownLatch(requestedServiceDataUpdates.length);
        for (final Service requestedServiceDataUpdate : requestedServiceDataUpdates) {
            // Each task receives the latch; services with no mapping get null and are counted down
            // right here instead.
            final ServiceUpdateTask serviceUpdateTask = getUpdateTaskForService(requestedServiceDataUpdate, countDownLatch);
            if (serviceUpdateTask != null) {
                serviceUpdateTask.execute(vehicleMetadata, dataChangedEvent);
            } else {
                // Without this countdown an unmapped service, such as any enum constant missing
                // from the switch, would keep the latch open until the timeout.
                countDownLatch.countDown();
            }
        }
        try {
            // Blocks for at most two minutes; the boolean result is ignored, so after a timeout
            // the event is posted with whatever updates were recorded by then.
            countDownLatch.await(2, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            // The interrupt is logged and the method goes on to stamp the time and post the event.
            L.e(e, "Interrupted while waiting for all service updates");
        }
        // Stamped after the wait even if some updates did not finish, so appInForeground treats
        // this sync as complete.
        lastRefreshTimestamp = System.currentTimeMillis();
        // Package-private so the posting step can be replaced without touching the sync flow.
        postDataChangeEvent(dataChangedEvent);
    }

    void postDataChangeEvent(final DataChangedEvent dataChangedEvent) {
        EventBus.getDefault().post(dataChangedEvent);
    }

    /**
     * Updates data of current vehicle.
     *
     * @param request the data update request
     */
    public void updateData(final DataUpdateRequest request) {
        // Goes through getModifiableVehicle, so a missing or read-only current vehicle is first
        // replaced by one with empty metadata.
        final ModifiableVehicle vehicle = getModifiableVehicle();
        // The request mutates the vehicle itself; neither refresh timestamp changes, so this does
        // not delay the next automatic sync.
        request.updateData(vehicle);
        // The event comes from the request, not from a new DataChangedEvent, so the request
        // decides which tags and services it reports.
        EventBus.getDefault().post(request.getDataChangedEvent());
    }

    /**
     * Stores a charger built from the legacy charging details on the current vehicle. Posts no
     * event: the charging item calls this while it redraws.
     */
    public void storeCharger(Charger charger) {
        getModifiableVehicle().changeCharger(charger);
    }

    /**
     * Gets the currently selected vehicle.
     *
     * @return the current vehicle, initialized with empty metadata if none was set
     */
    public Vehicle getCurrentVehicle() {
        // Returns the modifiable instance typed as the read-only Vehicle interface; calling it can
        // create and install an empty vehicle.
        return getModifiableVehicle();
    }

    /**
     * Copies the backend's PIN-defined flag into the session context.
     */
    private void updateSecurityPinDefinedInfo() {
        final boolean securityPinDefined = securityPinService.getSecurityPinDefined();
        sessionContext.updateSecurityPinDefinedInfo(securityPinDefined);
    }

    /**
     * Unlike the reload in synchronizeData, this passes an explicit REST API and access token and
     * skips the update in demo mode.
     */
    private void updateVehicleMetadata(final Token token, final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        debugLogManager.logNewAction("LOAD_OPERATIONLIST", logInterface);
        VehicleMetadata actualVehicleMetadata = vehicleMetadataService.loadVehicleMetadataWithOperationList(vehicleMetadataRestApi,
                token.getAccessTokenString(), vehicleMetadata.getVin());
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        // In demo mode a loaded result is discarded, so the demo vehicle's metadata stays in
        // place.
        if (actualVehicleMetadata != null && !demonstrator.isInDemoMode()) {
            initializeCurrentVehicle(actualVehicleMetadata);
            dataChangedEvent.setMetadataUpdated(true);
        }
    }

    /**
     * Maps a Service to a task whose updateServiceData calls the matching load methods; constants
     * not listed fall through to default and yield null.
     */
    private ServiceUpdateTask getUpdateTaskForService(final Service service, final CountDownLatch countDownLatch) {
        switch (service) {
            case REMOTE_TRIP_STATISTICS:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadRemoteTripStatistics(vehicleMetadata, dataChangedEvent);
                    }
                };
            case GEOFENCE_ALERT:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        // Definitions load before alerts; both check the same geofence flag and
                        // both record GEOFENCE_ALERT, so success is recorded once per load that
                        // ran.
                        loadGeofenceDefinitions(vehicleMetadata, dataChangedEvent);
                        loadGeofencingAlerts(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_SPEED_ALERT:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        // Same pairing as geofencing: definitions first, then alerts, both gated
                        // by the speed-alert flag and both recording REMOTE_SPEED_ALERT.
                        loadSpeedAlertDefinitions(vehicleMetadata, dataChangedEvent);
                        loadSpeedAlerts(vehicleMetadata, dataChangedEvent);
                    }
                };
            case LAST_PARKING_POSITION:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadLastParkingPosition(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_VEHICLE_STATUS:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadVehicleStatus(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_BATTERY_CHARGING:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadCharger(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_DEPARTURE_TIMER:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadDepartureTimerAndProfiles(vehicleMetadata, dataChangedEvent);
                    }
                };
            case ANTI_THEFT_ALERT:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadAntiTheftAlerts(vehicleMetadata, dataChangedEvent);
                    }
                };

            case REMOTE_PRETRIP_CLIMATISATION:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadClimater(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_AUX_HEATING:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadAuxHeatingStatus(vehicleMetadata, dataChangedEvent);
                    }
                };
            case PUSH_SETTINGS:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadPushSettings(vehicleMetadata, dataChangedEvent);
                    }
                };
            case REMOTE_HONK_FLASH:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadHonkAndFlashConfiguration(vehicleMetadata, dataChangedEvent);
                    }
                };
            case VEHICLE_HEALTH_REPORT:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadVehicleHealthReportLimits(vehicleMetadata, dataChangedEvent);
                    }
                };
            case POINTS_OF_INTEREST:
                return new ServiceUpdateTask(service, countDownLatch) {

                    @Override
                    void updateServiceData(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
                        loadDestinationsHistory(vehicleMetadata, dataChangedEvent);
                    }
                };

            // Null tells synchronizeData to count this service down without running anything.
            default:
                return null;
        }
    }

    /**
     * Unsupported vehicles record neither success nor failure for aux heating, a pattern most
     * loaders share; loadVehicleStatus is the exception.
     */
    private void loadAuxHeatingStatus(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureAuxHeating().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RAH", logInterface);
            AuxHeatingStatus auxHeatingStatus = auxHeatingService.getAuxHeatingStatus(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            // The status is stored as returned, without a null or validity check.
            getModifiableVehicle().setAuxHeatingStatus(auxHeatingStatus);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_AUX_HEATING);
        } else {
            L.d("Current vehicle does not support aux heating");
        }
    }

    /**
     * Loads charger state by VIN and stores it on the current vehicle.
     */
    private void loadCharger(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureBatteryCharging().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RBC", logInterface);
            Charger charger = chargerService.getCharger(vehicleMetadata.getVin());
            // A maximum charge current of 0 is treated as missing settings: the whole Settings
            // object is replaced by one built from the feature's maximum charging ampere, for
            // example 16 A from metadata when the backend reports 0.
            if (charger.getSettings().getMaxChargeCurrent() == 0) {
                charger.setSettings(new Settings(vehicleMetadata.getFeatureBatteryCharging().getMaxChargingAmpere()));
            }
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            getModifiableVehicle().changeCharger(charger);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_BATTERY_CHARGING);
        } else {
            L.d("Current vehicle does not support battery charging");
        }
    }

    /**
     * Departure timers and profiles come in one backend call and are stored together.
     */
    private void loadDepartureTimerAndProfiles(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureDepartureTimer().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RDT", logInterface);
            final DepartureTimers departureTimerTimersAndProfiles = departureTimerService.getRemoteDepartureTimerTimersAndProfiles
                    (vehicleMetadata.getVin
                            ());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            getModifiableVehicle().setDepartureTimerAndProfiles(departureTimerTimersAndProfiles);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_DEPARTURE_TIMER);
        } else {
            L.d("Current vehicle does not support departure timers");
        }

    }

    /**
     * Protected so subclasses can override how geofence alerts are loaded.
     */
    protected void loadGeofencingAlerts(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureGeofenceAlert().isEnabled()) {
            debugLogManager.logNewAction("LOAD_GEO_ALERTS", logInterface);
            final GeofencingAlerts geofencingAlerts = geofencingService.getGeofencingAlerts(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            // filter() runs on the loaded alerts before they are stored, so the vehicle only ever
            // holds the filtered set.
            geofencingAlerts.filter();
            final ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setViolationData(ViolationType.GEO_ALERT, geofencingAlerts);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.GEOFENCE_ALERT);
        } else {
            L.d("Current vehicle does not support geofence alert history");
        }
    }

    /**
     * Protected like the other alert loaders; results are filtered and then stored under
     * ViolationType.RSA_ALERT.
     */
    protected void loadSpeedAlerts(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureSpeedAlert().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RSA_ALERTS", logInterface);
            final SpeedAlerts speedAlerts = speedAlertsService.getSpeedAlerts(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            speedAlerts.filter();
            final ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setViolationData(ViolationType.RSA_ALERT, speedAlerts);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_SPEED_ALERT);
        } else {
            L.d("Current vehicle does not support speed alert history");
        }
    }

    /**
     * Same flow as the other alert loaders, stored under ViolationType.DWA_ALERT.
     */
    protected void loadAntiTheftAlerts(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureAntiTheftAlert().isEnabled()) {
            debugLogManager.logNewAction("LOAD_DWA", logInterface);
            final AntiTheftAlerts antiTheftAlerts = antiTheftService.getAntiTheftAlerts(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            antiTheftAlerts.filter();
            final ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setViolationData(ViolationType.DWA_ALERT, antiTheftAlerts);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.ANTI_THEFT_ALERT);
        } else {
            L.d("Current vehicle does not support anti-theft alert history");
        }
    }

    /**
     * Loads vehicle status by VIN and passes it to changeVehicleStatus.
     */
    private void loadVehicleStatus(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureVehicleStatus().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RVS", logInterface);
            VehicleStatus vehicleStatus = vehicleStatusService.getVehicleStatus(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            getModifiableVehicle().changeVehicleStatus(vehicleStatus);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_VEHICLE_STATUS);
        } else {
            L.d("Current vehicle does not support vehicle status");
            // Unlike the other loaders, a vehicle without this feature is recorded as a failed
            // update, so receivers see REMOTE_VEHICLE_STATUS reported either way.
            dataChangedEvent.addFailedServiceUpdate(Service.REMOTE_VEHICLE_STATUS);
        }
    }

    /**
     * Loads the last parking position by VIN and stores it as returned.
     */
    private void loadLastParkingPosition(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureLastParkingPosition().isEnabled()) {
            debugLogManager.logNewAction("LOAD_LPP", logInterface);
            LastParkingPosition lastParkingPosition = lastParkingPositionService.retrieveLastParkingPosition(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            getModifiableVehicle().setLastParkingPosition(lastParkingPosition);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.LAST_PARKING_POSITION);
        } else {
            L.d("Current vehicle does not support parking position");
        }
    }

    /**
     * Stores the definition list as returned from the geofencing service, without filtering.
     */
    private void loadGeofenceDefinitions(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureGeofenceAlert().isEnabled()) {
            String vehicleID = vehicleMetadata.getVin();
            debugLogManager.logNewAction("LOAD_GEO_DEFS", logInterface);
            GeofencingDefinitionList geofencingDefinitionList = geofencingService.getGeofencingDefinitions(vehicleID);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setGeofenceAlertDefinitions(geofencingDefinitionList);

            // Recorded before loadGeofencingAlerts runs, so a failure there still leaves
            // GEOFENCE_ALERT marked as updated.
            dataChangedEvent.addSuccessfulServiceUpdate(Service.GEOFENCE_ALERT);
        } else {
            L.d("Current vehicle does not support geofence alert definitions");
        }
    }

    /**
     * Mirrors loadGeofenceDefinitions for speed alerts; success is recorded before the alert
     * history is loaded.
     */
    private void loadSpeedAlertDefinitions(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureSpeedAlert().isEnabled()) {
            String vehicleID = vehicleMetadata.getVin();
            debugLogManager.logNewAction("LOAD_RSA_DEFS", logInterface);
            SpeedAlertDefinitionList speedAlertDefinitionList = speedAlertsService.getSpeedAlertDefinitions(vehicleID);
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);

            ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setSpeedAlertDefinitions(speedAlertDefinitionList);

            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_SPEED_ALERT);
        } else {
            L.d("Current vehicle does not support speed alert definitions");
        }
    }

    /**
     * Loads each supported trip type in turn: short-term, then long-term, then cyclic.
     */
    private void loadRemoteTripStatistics(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        final TripStatisticsFeature tripStatisticFeature = vehicleMetadata.getFeatureTripStatistic();
        if (tripStatisticFeature.isEnabled()) {
            // Each type opens its own log action, so one sync can add up to three entries here.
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
    }

    private void loadClimater(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureClimater().isEnabled()) {
            debugLogManager.logNewAction("LOAD_RPC", logInterface);
            Climater climater = climatisationService.getClimater(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            getModifiableVehicle().setClimater(climater);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_PRETRIP_CLIMATISATION);
        } else {
            L.d("Current vehicle does not support pre-trip climatisation");
        }
    }

    /**
     * Single trip type: fetch by VIN and the type's wire value, then store it under that type.
     */
    private void loadRemoteTripStatistics(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent, final TripType tripType) {
        final String vin = vehicleMetadata.getVin();
        // Called once per supported type; if the feature is enabled but no type is supported,
        // nothing is loaded or recorded.
        final TripDataList tripData = remoteTripStatisticsService.getTripStatistics(vin, tripType.value());
        final ModifiableVehicle modifiableVehicle = getModifiableVehicle();
        modifiableVehicle.setTripData(tripType, tripData);
        dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_TRIP_STATISTICS);
    }

    /**
     * Builds push settings from two optional sources: the general subscriptions and the departure
     * timer's loud-push settings.
     */
    private void loadPushSettings(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        // The departure timer feature is read as a LoudPushFeature, which also carries the
        // loud-push flag.
        final LoudPushFeature remoteDepartureTimerFeature = vehicleMetadata.getFeatureDepartureTimer();
        final boolean isSubscriptionsFeatureEnabled = vehicleMetadata.getFeaturePushSubscriptions().isEnabled();
        // Loud push counts only when departure timers are enabled as well.
        final boolean isLoudRdtFeatureEnabled = remoteDepartureTimerFeature.isEnabled() && (remoteDepartureTimerFeature.isLoudPushEnabled());

        // With neither source available, the method returns before touching the vehicle, so the
        // old push settings stay as they are.
        if (!isSubscriptionsFeatureEnabled && !isLoudRdtFeatureEnabled) {
            L.d("Current vehicle does not support push settings");
            return;
        }
        // A default-constructed object stands in for whichever source is disabled, so later code
        // always has a non-null value.
        Subscriptions subscriptionsFromBackend = new Subscriptions();
        if (isSubscriptionsFeatureEnabled) {
            subscriptionsFromBackend = pushSubscriptionsService.retrieveSubscriptions();
        }
        // Same default-object approach for the departure timer push settings.
        DepartureTimerPushSettings departureTimerPushSettingsFromBackend = new DepartureTimerPushSettings();
        if (isLoudRdtFeatureEnabled) {
            departureTimerPushSettingsFromBackend = departureTimerService.getDepartureTimerPushSettings(vehicleMetadata.getVin());
        }
        final PushSettings oldPushSettings = getCurrentVehicle().getPushSettings();
        PushSettings pushSettings;
        // TextUtils.equals is true when both VINs are null or equal; only then can old values be
        // reused as fallbacks.
        if (TextUtils.equals(vehicleMetadata.getVin(), oldPushSettings.getVin())) {
            DepartureTimerPushSettings departureTimerPushSettingsToUse;
            // An invalid backend response is replaced by the previously stored reminder settings
            // for this VIN.
            if (departureTimerPushSettingsFromBackend.isInvalid()) {
                departureTimerPushSettingsToUse = oldPushSettings.getDepartureTimerReminderPushSettings();
            } else {
                departureTimerPushSettingsToUse = departureTimerPushSettingsFromBackend;
            }
            // Likewise for subscriptions: invalid backend data keeps the old subscriptions map.
            if (subscriptionsFromBackend.isInvalid()) {
                pushSettings = new PushSettings(oldPushSettings.getSubscriptionsMap(), departureTimerPushSettingsToUse, vehicleMetadata
                        .getVin
                                ());
            } else {
                pushSettings = new PushSettings(subscriptionsFromBackend, departureTimerPushSettingsToUse, vehicleMetadata.getVin());
            }
        } else {
            // For a different vehicle, the old settings belong to another VIN, so backend values
            // are used as they are, even if invalid.
            pushSettings = new PushSettings(subscriptionsFromBackend, departureTimerPushSettingsFromBackend, vehicleMetadata.getVin());
        }
        // Always records success once this point is reached, whatever fallbacks were applied
        // above.
        getModifiableVehicle().setPushSettings(pushSettings);
        dataChangedEvent.addSuccessfulServiceUpdate(Service.PUSH_SETTINGS);
    }

    /**
     * The configuration call takes no VIN, and this loader opens no debug-log action.
     */
    private void loadHonkAndFlashConfiguration(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        if (vehicleMetadata.getFeatureRemoteHonkFlash().isEnabled()) {
            final HonkAndFlashConfiguration honkAndFlashConfiguration = honkAndFlashService.getHonkAndFlashConfiguration();
            final ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setHonkAndFlashConfiguration(honkAndFlashConfiguration);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.REMOTE_HONK_FLASH);
        } else {
            L.d("Current vehicle does not support honk and flash");
        }
    }

    /**
     * Loads remaining report counts only when the feature is enabled and the report operation is
     * supported.
     */
    private void loadVehicleHealthReportLimits(final VehicleMetadata vehicleMetadata, final DataChangedEvent dataChangedEvent) {
        final VehicleHealthReportFeature vhrFeature = vehicleMetadata.getFeatureVehicleHealthReport();

        if (vhrFeature.isEnabled() && vhrFeature.isVHROperationSupported()) {
            // Logs under SERVER, not under the interface passed to synchronizeData.
            debugLogManager.logNewAction("LOAD_VHR_LIMITS", LogObjectData.Interface.SERVER);

            final VehicleHealthReportLimits vehicleHealthReportLimits = vehicleHealthReportService.requestRemainingReportCounts(
                    vehicleMetadata.getVin());

            // Invalid limits are logged as ERROR, but they are still stored and reported as a
            // successful update below.
            debugLogManager.updateLogStatus(vehicleHealthReportLimits.isInvalid() ? LogObjectData
                    .State.ERROR : LogObjectData.State.SUCCESS);

            final ModifiableVehicle modifiableVehicle = getModifiableVehicle();
            modifiableVehicle.setVehicleHealthReportLimits(vehicleHealthReportLimits);
            dataChangedEvent.addSuccessfulServiceUpdate(Service.VEHICLE_HEALTH_REPORT);
        } else {
            L.d("Current vehicle does not support vehicle health reports");
        }
    }

    /**
     * Loads destination history by VIN; the log action is always written under SERVER.
     */
    private void loadDestinationsHistory(VehicleMetadata vehicleMetadata, DataChangedEvent dataChangedEvent) {
        if(vehicleMetadata.getFeaturePointsOfInterest().isEnabled()) {
            debugLogManager.logNewAction("LOAD_DESTINATIONS_HISTORY", LogObjectData.Interface.SERVER);
            final DestinationsList destinationsList = destinationService.loadDestinationsHistory(vehicleMetadata.getVin());
            debugLogManager.updateLogStatus(destinationsList.isInvalid() ? LogObjectData
                    .State.ERROR : LogObjectData.State.SUCCESS);

            // Unlike the health-report limits, invalid data is neither stored nor reported, so the
            // previous history stays on the vehicle.
            if(!destinationsList.isInvalid()) {
                final ModifiableVehicle modifiableVehicle = getModifiableVehicle();
                modifiableVehicle.setDestinationsHistory(destinationsList);
                dataChangedEvent.addSuccessfulServiceUpdate(Service.POINTS_OF_INTEREST);
            }
        }

    }

    /**
     * Every load method reaches the vehicle through here, so a missing or non-modifiable current
     * vehicle is replaced by one with empty metadata.
     */
    private ModifiableVehicle getModifiableVehicle() {
        final Vehicle currentVehicle = sessionContext.getCurrentVehicle();
        if (currentVehicle != null && currentVehicle instanceof ModifiableVehicle) {
            return (ModifiableVehicle) currentVehicle;
        } else {
            // Installing the empty vehicle resets both refresh timestamps through
            // initializeCurrentVehicle.
            initializeCurrentVehicle(new VehicleMetadata());
            return (ModifiableVehicle) sessionContext.getCurrentVehicle();
        }
    }

    /**
     * Backgrounding triggers nothing; only foregrounding checks the debounce windows.
     */
    @Override
    public void appInBackground() {
    }

    /**
     * Chooses between a full sync with metadata, a service-only sync, or none, depending on which
     * debounce window has passed.
     */
    @Override
    public void appInForeground() {
        L.d("Check if we have to perform a data sync update");
        long debounceConfiguration = HOURS_24;
        long debounceServices = MINUTES_10;
        // In debug builds a preference can shorten the windows to 60 s for configuration and 10 s
        // for services, so syncs are easy to trigger while testing.
        if (BuildConfig.DEBUG && debugPreferences.useShortUpdateDateTime().getOr(false)) {
            debounceConfiguration = 60 * 1000;
            debounceServices = 10 * 1000;
        }
        // A configuration timestamp of 0 maps to Long.MIN_VALUE, which is below any current time,
        // so a cleared timestamp always triggers a metadata sync.
        long lastRefreshTimestampAndDebounceConfiguration =
                lastRefreshTimestampConfiguration == 0 ? Long.MIN_VALUE : lastRefreshTimestampConfiguration + debounceConfiguration;
        long lastRefreshTimestampAndDebounceServices = lastRefreshTimestamp + debounceServices;
        final long now = System.currentTimeMillis();
        // Example: last service sync at T, now T + 5 min; T + 10 min is not before now, so
        // services are not due.
        final boolean willUpdateServices = lastRefreshTimestampAndDebounceServices < now;
        final boolean willUpdateConfiguration = lastRefreshTimestampAndDebounceConfiguration < now;
        final Vehicle currentVehicle = sessionContext.getCurrentVehicle();
        if (currentVehicle != null) {
            // Configuration takes precedence, and its request carries every Service as well, so
            // one sync covers both cases; with no current vehicle nothing runs even when a window
            // has passed.
            if (willUpdateConfiguration) {
                L.d("Perform data sync update for service data and configuration");
                synchronizeData(DataSyncRequest.forVehicleAndServicesWithMetadata(currentVehicle.getMetadata(), Service.values()));
            } else if (willUpdateServices) {
                L.d("Perform data sync update for service data");
                synchronizeData(DataSyncRequest.forVehicleAndServices(currentVehicle.getMetadata(), Service.values()));
            } else {
                L.d("No data sync update required");
            }
        }
    }

    /**
     * Forces a data sync update of all services at the next app resume event.
     */
    public void forceServiceUpdate() {
        // With 0, the check 0 + 10 min < now holds, so the next foreground event runs a service
        // sync.
        lastRefreshTimestamp = 0;
    }

    /**
     * Forces a data sync update of all services and the metadata at the next app resume event.
     */
    public void forceServiceAndMetadataUpdate() {
        // Clearing both makes the configuration branch win on the next foreground event.
        lastRefreshTimestamp = 0;
        lastRefreshTimestampConfiguration = 0;
    }

    /**
     * Returns 0 after a force call until the next sync or vehicle initialization stamps it again.
     */
    public long getLastRefreshTimestamp() {
        return lastRefreshTimestamp;
    }
}
