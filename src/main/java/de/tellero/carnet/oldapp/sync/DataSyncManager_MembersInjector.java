/*
 * Dagger members injector for DataSyncManager. It keeps one javax.inject Provider for each of the
 * manager's twenty dependencies. injectMembers asks every provider for a value and writes it
 * straight into the matching field of the given manager. The static inject methods do the same for
 * one field with a provider the caller passes. The fields are written directly, so they must stay
 * reachable from this package. Whether two calls share an object depends only on how each provider
 * is bound.
 */
package de.tellero.carnet.oldapp.sync;

import dagger.MembersInjector;

import de.tellero.carnet.oldapp.alerts.antitheft.service.AntiTheftService;
import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService;
import de.tellero.carnet.oldapp.electric.charger.service.ChargerService;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.main.splitview.service.LastParkingPositionService;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsService;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataRestApi;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsService;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportService;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashService;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationService;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService;

import javax.inject.Provider;

/**
 * {@link MembersInjector} implementation for {@link DataSyncManager}.
 *
 */
public final class DataSyncManager_MembersInjector implements MembersInjector<DataSyncManager> {
  /**
   * Providers are stored rather than values, so each injectMembers call asks every provider again
   * through get().
   */
  private final Provider<SessionContext> sessionContextProvider;

  private final Provider<VehicleMetadataService> vehicleMetadataServiceProvider;

  private final Provider<AuthTokenManager> authTokenManagerProvider;

  private final Provider<RemoteTripStatisticsService> remoteTripStatisticsServiceProvider;

  private final Provider<SpeedAlertsService> speedAlertsServiceProvider;

  private final Provider<GeofencingService> geofencingServiceProvider;

  private final Provider<LastParkingPositionService> lastParkingPositionServiceProvider;

  private final Provider<VehicleStatusService> vehicleStatusServiceProvider;

  private final Provider<ChargerService> chargerServiceProvider;

  private final Provider<AntiTheftService> antiTheftServiceProvider;

  private final Provider<ClimatisationService> climatisationServiceProvider;

  private final Provider<DepartureTimerService> departureTimerServiceProvider;

  private final Provider<AuxHeatingService> auxHeatingServiceProvider;

  private final Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider;

  private final Provider<HonkAndFlashService> honkAndFlashServiceProvider;

  private final Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider;

  private final Provider<DestinationService> destinationServiceProvider;

  private final Provider<DebugLogManager> debugLogManagerProvider;

  private final Provider<SecurityPinService> securityPinServiceProvider;

  private final Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider;

  /**
   * Only stores the twenty providers; no provider is asked for a value until injectMembers runs.
   */
  public DataSyncManager_MembersInjector(
      Provider<SessionContext> sessionContextProvider,
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<RemoteTripStatisticsService> remoteTripStatisticsServiceProvider,
      Provider<SpeedAlertsService> speedAlertsServiceProvider,
      Provider<GeofencingService> geofencingServiceProvider,
      Provider<LastParkingPositionService> lastParkingPositionServiceProvider,
      Provider<VehicleStatusService> vehicleStatusServiceProvider,
      Provider<ChargerService> chargerServiceProvider,
      Provider<AntiTheftService> antiTheftServiceProvider,
      Provider<ClimatisationService> climatisationServiceProvider,
      Provider<DepartureTimerService> departureTimerServiceProvider,
      Provider<AuxHeatingService> auxHeatingServiceProvider,
      Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider,
      Provider<HonkAndFlashService> honkAndFlashServiceProvider,
      Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider,
      Provider<DestinationService> destinationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider) {
    // Each provider goes to the field of the same name; swapping two arguments of the same type
    // would go unnoticed.
    this.sessionContextProvider = sessionContextProvider;
    this.vehicleMetadataServiceProvider = vehicleMetadataServiceProvider;
    this.authTokenManagerProvider = authTokenManagerProvider;
    this.remoteTripStatisticsServiceProvider = remoteTripStatisticsServiceProvider;
    this.speedAlertsServiceProvider = speedAlertsServiceProvider;
    this.geofencingServiceProvider = geofencingServiceProvider;
    this.lastParkingPositionServiceProvider = lastParkingPositionServiceProvider;
    this.vehicleStatusServiceProvider = vehicleStatusServiceProvider;
    this.chargerServiceProvider = chargerServiceProvider;
    this.antiTheftServiceProvider = antiTheftServiceProvider;
    this.climatisationServiceProvider = climatisationServiceProvider;
    this.departureTimerServiceProvider = departureTimerServiceProvider;
    this.auxHeatingServiceProvider = auxHeatingServiceProvider;
    this.pushSubscriptionsServiceProvider = pushSubscriptionsServiceProvider;
    this.honkAndFlashServiceProvider = honkAndFlashServiceProvider;
    this.vehicleHealthReportServiceProvider = vehicleHealthReportServiceProvider;
    this.destinationServiceProvider = destinationServiceProvider;
    this.debugLogManagerProvider = debugLogManagerProvider;
    this.securityPinServiceProvider = securityPinServiceProvider;
    this.vehicleMetadataRestApiProvider = vehicleMetadataRestApiProvider;
  }

  /**
   * Static factory returning the injector typed as MembersInjector; the arguments go in the same
   * order as in the constructor.
   */
  public static MembersInjector<DataSyncManager> create(
      Provider<SessionContext> sessionContextProvider,
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider,
      Provider<AuthTokenManager> authTokenManagerProvider,
      Provider<RemoteTripStatisticsService> remoteTripStatisticsServiceProvider,
      Provider<SpeedAlertsService> speedAlertsServiceProvider,
      Provider<GeofencingService> geofencingServiceProvider,
      Provider<LastParkingPositionService> lastParkingPositionServiceProvider,
      Provider<VehicleStatusService> vehicleStatusServiceProvider,
      Provider<ChargerService> chargerServiceProvider,
      Provider<AntiTheftService> antiTheftServiceProvider,
      Provider<ClimatisationService> climatisationServiceProvider,
      Provider<DepartureTimerService> departureTimerServiceProvider,
      Provider<AuxHeatingService> auxHeatingServiceProvider,
      Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider,
      Provider<HonkAndFlashService> honkAndFlashServiceProvider,
      Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider,
      Provider<DestinationService> destinationServiceProvider,
      Provider<DebugLogManager> debugLogManagerProvider,
      Provider<SecurityPinService> securityPinServiceProvider,
      Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider) {
    // Builds a new injector on every call; nothing is cached between calls.
    return new DataSyncManager_MembersInjector(sessionContextProvider, vehicleMetadataServiceProvider, authTokenManagerProvider, remoteTripStatisticsServiceProvider, speedAlertsServiceProvider, geofencingServiceProvider, lastParkingPositionServiceProvider, vehicleStatusServiceProvider, chargerServiceProvider, antiTheftServiceProvider, climatisationServiceProvider, departureTimerServiceProvider, auxHeatingServiceProvider, pushSubscriptionsServiceProvider, honkAndFlashServiceProvider, vehicleHealthReportServiceProvider, destinationServiceProvider, debugLogManagerProvider, securityPinServiceProvider, vehicleMetadataRestApiProvider);
  }

  /**
   * Writes all twenty fields of the manager in turn; a provider that throws stops the run and
   * leaves the later fields unset.
   */
  @Override
  public void injectMembers(DataSyncManager instance) {
    // A null target is rejected with a clear message before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The fields are filled in declaration order, so a provider whose get() depends on side
    // effects of an earlier one sees them already done.
    instance.sessionContext = sessionContextProvider.get();
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
    instance.authTokenManager = authTokenManagerProvider.get();
    instance.remoteTripStatisticsService = remoteTripStatisticsServiceProvider.get();
    instance.speedAlertsService = speedAlertsServiceProvider.get();
    instance.geofencingService = geofencingServiceProvider.get();
    instance.lastParkingPositionService = lastParkingPositionServiceProvider.get();
    instance.vehicleStatusService = vehicleStatusServiceProvider.get();
    instance.chargerService = chargerServiceProvider.get();
    instance.antiTheftService = antiTheftServiceProvider.get();
    instance.climatisationService = climatisationServiceProvider.get();
    instance.departureTimerService = departureTimerServiceProvider.get();
    instance.auxHeatingService = auxHeatingServiceProvider.get();
    instance.pushSubscriptionsService = pushSubscriptionsServiceProvider.get();
    instance.honkAndFlashService = honkAndFlashServiceProvider.get();
    instance.vehicleHealthReportService = vehicleHealthReportServiceProvider.get();
    instance.destinationService = destinationServiceProvider.get();
    instance.debugLogManager = debugLogManagerProvider.get();
    instance.securityPinService = securityPinServiceProvider.get();
    // The metadata REST API is the last field set, so once this line returns every dependency is
    // in place.
    instance.vehicleMetadataRestApi = vehicleMetadataRestApiProvider.get();
  }

  /**
   * Sets only the session context from the provider given here, without any injector instance; a
   * null manager fails on the field write.
   */
  public static void injectSessionContext(DataSyncManager instance,
      Provider<SessionContext> sessionContextProvider) {
    instance.sessionContext = sessionContextProvider.get();
  }

  /**
   * Sets only the vehicle metadata service, calling get() once at the moment of the call.
   */
  public static void injectVehicleMetadataService(DataSyncManager instance,
      Provider<VehicleMetadataService> vehicleMetadataServiceProvider) {
    instance.vehicleMetadataService = vehicleMetadataServiceProvider.get();
  }

  /**
   * Sets only the auth token manager; the field keeps whatever the provider returns, null
   * included.
   */
  public static void injectAuthTokenManager(DataSyncManager instance,
      Provider<AuthTokenManager> authTokenManagerProvider) {
    instance.authTokenManager = authTokenManagerProvider.get();
  }

  /**
   * Sets only the remote trip statistics service, leaving every other field of the manager as it
   * was.
   */
  public static void injectRemoteTripStatisticsService(DataSyncManager instance,
      Provider<RemoteTripStatisticsService> remoteTripStatisticsServiceProvider) {
    instance.remoteTripStatisticsService = remoteTripStatisticsServiceProvider.get();
  }

  /**
   * Sets only the speed alerts service from the given provider, with no null check on the manager.
   */
  public static void injectSpeedAlertsService(DataSyncManager instance,
      Provider<SpeedAlertsService> speedAlertsServiceProvider) {
    instance.speedAlertsService = speedAlertsServiceProvider.get();
  }

  /**
   * Sets only the geofencing service; calling it again replaces the earlier value with a fresh
   * get() result.
   */
  public static void injectGeofencingService(DataSyncManager instance,
      Provider<GeofencingService> geofencingServiceProvider) {
    instance.geofencingService = geofencingServiceProvider.get();
  }

  /**
   * Sets only the last parking position service from the provider given here.
   */
  public static void injectLastParkingPositionService(DataSyncManager instance,
      Provider<LastParkingPositionService> lastParkingPositionServiceProvider) {
    instance.lastParkingPositionService = lastParkingPositionServiceProvider.get();
  }

  /**
   * Sets only the vehicle status service, asking the provider once per call.
   */
  public static void injectVehicleStatusService(DataSyncManager instance,
      Provider<VehicleStatusService> vehicleStatusServiceProvider) {
    instance.vehicleStatusService = vehicleStatusServiceProvider.get();
  }

  /**
   * Sets only the charger service; other dependencies must be set separately or through
   * injectMembers.
   */
  public static void injectChargerService(DataSyncManager instance,
      Provider<ChargerService> chargerServiceProvider) {
    instance.chargerService = chargerServiceProvider.get();
  }

  /**
   * Sets only the anti-theft service from the given provider, without touching the rest.
   */
  public static void injectAntiTheftService(DataSyncManager instance,
      Provider<AntiTheftService> antiTheftServiceProvider) {
    instance.antiTheftService = antiTheftServiceProvider.get();
  }

  /**
   * Sets only the climatisation service with the value the provider returns now.
   */
  public static void injectClimatisationService(DataSyncManager instance,
      Provider<ClimatisationService> climatisationServiceProvider) {
    instance.climatisationService = climatisationServiceProvider.get();
  }

  /**
   * Sets only the departure timer service, calling get() once.
   */
  public static void injectDepartureTimerService(DataSyncManager instance,
      Provider<DepartureTimerService> departureTimerServiceProvider) {
    instance.departureTimerService = departureTimerServiceProvider.get();
  }

  /**
   * Sets only the auxiliary heating service from the provider given here.
   */
  public static void injectAuxHeatingService(DataSyncManager instance,
      Provider<AuxHeatingService> auxHeatingServiceProvider) {
    instance.auxHeatingService = auxHeatingServiceProvider.get();
  }

  /**
   * Sets only the push subscriptions service; a failing get() leaves the field unchanged.
   */
  public static void injectPushSubscriptionsService(DataSyncManager instance,
      Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider) {
    instance.pushSubscriptionsService = pushSubscriptionsServiceProvider.get();
  }

  /**
   * Sets only the honk-and-flash service, independent of any injector instance.
   */
  public static void injectHonkAndFlashService(DataSyncManager instance,
      Provider<HonkAndFlashService> honkAndFlashServiceProvider) {
    instance.honkAndFlashService = honkAndFlashServiceProvider.get();
  }

  /**
   * Sets only the vehicle health report service from the given provider.
   */
  public static void injectVehicleHealthReportService(DataSyncManager instance,
      Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider) {
    instance.vehicleHealthReportService = vehicleHealthReportServiceProvider.get();
  }

  /**
   * Sets only the destination service, replacing any value the field held before.
   */
  public static void injectDestinationService(DataSyncManager instance,
      Provider<DestinationService> destinationServiceProvider) {
    instance.destinationService = destinationServiceProvider.get();
  }

  /**
   * Sets only the debug log manager with a single get() call.
   */
  public static void injectDebugLogManager(DataSyncManager instance,
      Provider<DebugLogManager> debugLogManagerProvider) {
    instance.debugLogManager = debugLogManagerProvider.get();
  }

  /**
   * Sets only the security PIN service from the provider given here.
   */
  public static void injectSecurityPinService(DataSyncManager instance,
      Provider<SecurityPinService> securityPinServiceProvider) {
    instance.securityPinService = securityPinServiceProvider.get();
  }

  /**
   * Sets only the vehicle metadata REST API; like the others, it does not check the manager for
   * null.
   */
  public static void injectVehicleMetadataRestApi(DataSyncManager instance,
      Provider<VehicleMetadataRestApi> vehicleMetadataRestApiProvider) {
    instance.vehicleMetadataRestApi = vehicleMetadataRestApiProvider.get();
  }
}
