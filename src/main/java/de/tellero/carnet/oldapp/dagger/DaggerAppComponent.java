/*
 * Wires the app's object graph. An outer component holds one lazily created session context. Each
 * backend component made from it builds the HTTP clients, JSON mappers, REST interfaces and
 * services that managers, request handlers and views need, then fills their fields on request.
 * Control runs from the builder to the outer constructor to createBackendComponent, whose
 * constructor assigns every provider and injector in dependency order before any inject call is
 * possible. Providers wrapped with DoubleCheck create their object at most once per component and
 * reuse it, while the rest create a new object on each request. The session context provider is
 * shared by every backend component of the same outer component.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_CreateJacksonObjectMapperFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_CreateRetrofitBuilderEnrollmentFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_CreateRetrofitBuilderFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_CreateRetrofitBuilderMbbFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_CreateRetrofitBuilderVWProfileFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideAuthorizationServiceFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideEnrollmentServiceRestApiFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideMBBAuthServiceRestApiFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideRetrofitClientEnrollmentFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideRetrofitClientFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideRetrofitClientMbbFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideRetrofitClientVWProfileFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideTokenMapperRestApiFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory;
import de.tellero.carnet.oldapp.account.dagger.AccountBackendModule_ProvideVWProfileServiceRestApiFactory;
import de.tellero.carnet.oldapp.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.oldapp.account.enrollment.VehicleEnrollmentManager_MembersInjector;
import de.tellero.carnet.oldapp.account.enrollment.service.VehicleEnrollmentRestApi;
import de.tellero.carnet.oldapp.account.enrollment.service.VehicleEnrollmentService;
import de.tellero.carnet.oldapp.account.enrollment.service.VehicleEnrollmentService_Factory;
import de.tellero.carnet.oldapp.account.login.LoginManager;
import de.tellero.carnet.oldapp.account.login.LoginManager_MembersInjector;
import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.account.service.MBBAuthServiceRestApi;
import de.tellero.carnet.oldapp.account.service.TokenMapperRestApi;
import de.tellero.carnet.oldapp.account.service.UserProfileService;
import de.tellero.carnet.oldapp.account.service.UserProfileService_Factory;
import de.tellero.carnet.oldapp.account.service.VWProfileAuthServiceRestApi;
import de.tellero.carnet.oldapp.account.service.VWProfileServiceRestApi;
import de.tellero.carnet.oldapp.alerts.antitheft.service.AntiTheftRestApi;
import de.tellero.carnet.oldapp.alerts.antitheft.service.AntiTheftService;
import de.tellero.carnet.oldapp.alerts.antitheft.service.AntiTheftService_Factory;
import de.tellero.carnet.oldapp.alerts.base.AlertsManager;
import de.tellero.carnet.oldapp.alerts.base.AlertsManager_MembersInjector;
import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingRestApi;
import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingService_Factory;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsRestApi;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsService_Factory;
import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.backend.AccountManager_MembersInjector;
import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.LoginRequestHandler;
import de.tellero.carnet.oldapp.backend.LoginRequestHandler_MembersInjector;
import de.tellero.carnet.oldapp.backend.LogoutRequestHandler;
import de.tellero.carnet.oldapp.backend.LogoutRequestHandler_MembersInjector;
import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager;
import de.tellero.carnet.oldapp.cnsearch.CnMultiSourceManager_MembersInjector;
import de.tellero.carnet.oldapp.cnsearch.ui.CnSearchView;
import de.tellero.carnet.oldapp.cnsearch.ui.CnSearchView_MembersInjector;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.oldapp.cnsearch.ui.SearchGeoView_MembersInjector;
import de.tellero.carnet.oldapp.combustion.AuxHeatingManager;
import de.tellero.carnet.oldapp.combustion.AuxHeatingManager_MembersInjector;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingRestApi;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingService_Factory;
import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerManager;
import de.tellero.carnet.oldapp.combustion.timer.CombustionDepartureTimerManager_MembersInjector;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager_MembersInjector;
import de.tellero.carnet.oldapp.electric.charger.service.ChargerRestApi;
import de.tellero.carnet.oldapp.electric.charger.service.ChargerService;
import de.tellero.carnet.oldapp.electric.charger.service.ChargerService_Factory;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationRestApi;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationService_Factory;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager_MembersInjector;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerRestApi;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerService_Factory;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshManager;
import de.tellero.carnet.oldapp.main.cnmenu.pulltorefresh.CnPullToRefreshManager_MembersInjector;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager;
import de.tellero.carnet.oldapp.main.cnroute.CnRouteManager_MembersInjector;
import de.tellero.carnet.oldapp.main.cnsearch.CnMultiSourceSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.CnMultiSourceSearchManager_MembersInjector;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager;
import de.tellero.carnet.oldapp.main.cnsearch.CnSearchManager_MembersInjector;
import de.tellero.carnet.oldapp.main.cnsearch.service.CnGooglePlacesRestApiService;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager;
import de.tellero.carnet.oldapp.main.cnsplitview.map.CnMapDataManager_MembersInjector;
import de.tellero.carnet.oldapp.main.cnsplitview.map.service.CnTomTomRestApi;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.oldapp.main.menu.pulltorefresh.PullToRefreshManager_MembersInjector;
import de.tellero.carnet.oldapp.main.route.RouteManager;
import de.tellero.carnet.oldapp.main.route.RouteManager_MembersInjector;
import de.tellero.carnet.oldapp.main.search.MultiSourceSearchManager;
import de.tellero.carnet.oldapp.main.search.MultiSourceSearchManager_MembersInjector;
import de.tellero.carnet.oldapp.main.search.SearchManager;
import de.tellero.carnet.oldapp.main.search.SearchManager_MembersInjector;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesRestApiService;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesService_Factory;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager;
import de.tellero.carnet.oldapp.main.splitview.map.MapDataManager_MembersInjector;
import de.tellero.carnet.oldapp.main.splitview.map.service.TomTomRestApi;
import de.tellero.carnet.oldapp.main.splitview.map.service.TomTomRestService;
import de.tellero.carnet.oldapp.main.splitview.map.service.TomTomRestService_Factory;
import de.tellero.carnet.oldapp.main.splitview.service.LastParkingPositionRestApi;
import de.tellero.carnet.oldapp.main.splitview.service.LastParkingPositionService;
import de.tellero.carnet.oldapp.main.splitview.service.LastParkingPositionService_Factory;
import de.tellero.carnet.oldapp.pref.DebugManager;
import de.tellero.carnet.oldapp.pref.DebugManager_MembersInjector;
import de.tellero.carnet.oldapp.push.PushRegistrationManager;
import de.tellero.carnet.oldapp.push.PushRegistrationManager_MembersInjector;
import de.tellero.carnet.oldapp.push.PushSettingsManager;
import de.tellero.carnet.oldapp.push.PushSettingsManager_MembersInjector;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsRestApi;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsService;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsService_Factory;
import de.tellero.carnet.oldapp.search.MultiSourceManager;
import de.tellero.carnet.oldapp.search.MultiSourceManager_MembersInjector;
import de.tellero.carnet.oldapp.search.ui.SearchView;
import de.tellero.carnet.oldapp.search.ui.SearchView_MembersInjector;
import de.tellero.carnet.oldapp.security.spin.RolesAndRightsRestApi;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService;
import de.tellero.carnet.oldapp.security.spin.SecurityPinService_Factory;
import de.tellero.carnet.oldapp.smartwatch.SmartwatchManager;
import de.tellero.carnet.oldapp.smartwatch.SmartwatchManager_MembersInjector;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataRestApi;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataService_Factory;
import de.tellero.carnet.oldapp.sync.DataSyncManager;
import de.tellero.carnet.oldapp.sync.DataSyncManager_MembersInjector;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.oldapp.tripstatistics.TripStatisticsManager_MembersInjector;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsRestApi;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsService;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsService_Factory;
import de.tellero.carnet.oldapp.vehicle.healthReport.VehicleHealthReportManager;
import de.tellero.carnet.oldapp.vehicle.healthReport.VehicleHealthReportManager_MembersInjector;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportRestApi;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportService;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportService_Factory;
import de.tellero.carnet.oldapp.vehicle.honk.HonkAndFlashManager;
import de.tellero.carnet.oldapp.vehicle.honk.HonkAndFlashManager_MembersInjector;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashRestApi;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashService;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashService_Factory;
import de.tellero.carnet.oldapp.vehicle.lock.LockUnlockManager;
import de.tellero.carnet.oldapp.vehicle.lock.LockUnlockManager_MembersInjector;
import de.tellero.carnet.oldapp.vehicle.lock.service.LockUnlockRestApi;
import de.tellero.carnet.oldapp.vehicle.lock.service.LockUnlockService;
import de.tellero.carnet.oldapp.vehicle.lock.service.LockUnlockService_Factory;
import de.tellero.carnet.oldapp.vehicle.poi.DestinationManager;
import de.tellero.carnet.oldapp.vehicle.poi.DestinationManager_MembersInjector;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationRestApi;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationService;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationService_Factory;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusRestApi;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusService_Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Root component returned by build(). It owns the session context provider and acts as parent for
 * backend components, which reach that provider through their enclosing instance.
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Assigned once in initialize and never replaced. The first get() asks the app module for the
   * session context, and every later get() from this component or any of its backend components
   * returns that same object. Two separate build() calls give two components with two separate
   * session contexts.
   */
  private Provider<SessionContext> provideSessionContextProvider;

  /**
   * Private, so instances come only through Builder.build(), which guarantees that
   * builder.appModule is non-null before initialize reads it.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Starts a builder with no app module set; build() supplies a default AppModule if
   * appModule(...) is never called.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Shortcut for builder().build() with the default AppModule. Each call yields a new component
   * with its own session context, so callers that need one shared graph must keep the returned
   * instance.
   */
  public static AppComponent create() {
    return builder().build();
  }

  /**
   * Reads nothing from the builder except the app module reference, which the session context
   * factory captures; the module is consulted lazily on the first get(), not here.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {
    // DoubleCheck synchronizes the first creation and caches the result, which is what makes the
    // session context a single object. Without it, consumers such as DataSyncManager and
    // LoginRequestHandler would each get a different instance.
    this.provideSessionContextProvider =
        DoubleCheck.provider(AppModule_ProvideSessionContextFactory.create(builder.appModule));
  }

  /**
   * Each call builds a fresh backend graph from the given module. Two calls therefore produce two
   * sets of scoped clients, REST interfaces and debug log managers, while both still share this
   * component's session context. A null module is rejected with NullPointerException by the inner
   * constructor.
   */
  @Override
  public BackendComponent createBackendComponent(BackendModule backendModule) {
    return new BackendComponentImpl(backendModule);
  }

  /**
   * Non-static inner class, so its factories can use the enclosing component's session context
   * provider. Every inject overload forwards to a members injector prepared once in initialize.
   */
  private final class BackendComponentImpl implements BackendComponent {
    /**
     * Scoped per backend component and handed to nearly every client factory, service and manager
     * injector below, so all logging in one backend graph goes through one DebugLogManager.
     */
    private Provider<DebugLogManager> provideDebugLogManagerProvider;
    /**
     * Account-side HTTP client built from the session context and debug log manager only, with no
     * authorization service. It backs the Retrofit builder used by the profile-auth and
     * token-mapper interfaces.
     */
    private Provider<OkHttpClient> provideRetrofitClientProvider;
    private Provider<ObjectMapper> createJacksonObjectMapperProvider;
    /**
     * Unscoped: each get() produces a new Retrofit.Builder, so configuring the builder for one
     * interface cannot affect another. The interface providers that use it are scoped, so each of
     * them asks for a builder only once.
     */
    private Provider<Retrofit.Builder> createRetrofitBuilderProvider;
    private Provider<VWProfileAuthServiceRestApi> provideVWProfileAuthServiceRestApiProvider;
    /**
     * Separate client for the MBB auth path. Like the first account client, it takes the session
     * context and logging but not the authorization service.
     */
    private Provider<OkHttpClient> provideRetrofitClientMbbProvider;
    private Provider<Retrofit.Builder> createRetrofitBuilderMbbProvider;
    private Provider<MBBAuthServiceRestApi> provideMBBAuthServiceRestApiProvider;
    private Provider<TokenMapperRestApi> provideTokenMapperRestApiProvider;
    private Provider<AuthorizationService> provideAuthorizationServiceProvider;
    /**
     * Main backend HTTP client from BackendModule. Unlike the first account client, it is given
     * the authorization service, and the vehicle REST interfaces below are built on it.
     */
    private Provider<OkHttpClient> provideRetrofitClientProvider2;
    /**
     * Two separately scoped mappers. Most REST interfaces receive only this one; the vehicle
     * metadata interface receives both.
     */
    private Provider<ObjectMapper> provideJacksonObjectMapperWithUnwrapRootProvider;
    private Provider<ObjectMapper> createJacksonObjectMapperWithoutUnwrapRootProvider;
    private Provider<VehicleMetadataRestApi> provideVehicleMetadataRestApiProvider;
    private Provider<VehicleMetadataService> vehicleMetadataServiceProvider;
    private Provider<RolesAndRightsRestApi> provideRolesAndRightsRestApiProvider;
    /**
     * Scoped, so every service, the auth token manager and the login and logout handlers in one
     * backend graph receive the same CancelJobsContext object.
     */
    private Provider<CancelJobsContext> provideCancelJobsContextProvider;
    private Provider<SecurityPinService> securityPinServiceProvider;
    private MembersInjector<AccountManager> accountManagerMembersInjector;
    /**
     * Second BackendModule client that, unlike provideRetrofitClientProvider2, is not given the
     * authorization service; its only consumer is the auth token manager.
     */
    private Provider<OkHttpClient> provideUnauthorizedRetrofitClientProvider;
    private Provider<AuthTokenManager> provideAuthTokenManagerProvider;
    private Provider<RemoteTripStatisticsRestApi> provideRemoteTripStatisticsRestApiProvider;
    private Provider<RemoteTripStatisticsService> remoteTripStatisticsServiceProvider;
    private Provider<SpeedAlertsRestApi> provideSpeedAlertsRestApiProvider;
    private Provider<SpeedAlertsService> speedAlertsServiceProvider;
    private Provider<GeofencingRestApi> provideGeofencingRestApiProvider;
    private Provider<GeofencingService> geofencingServiceProvider;
    private Provider<LastParkingPositionRestApi> provideLastParkingPositionRestApiProvider;
    private Provider<LastParkingPositionService> lastParkingPositionServiceProvider;
    private Provider<VehicleStatusRestApi> providesVehicleServiceApiProvider;
    private Provider<VehicleStatusService> vehicleStatusServiceProvider;
    private Provider<ChargerRestApi> providesChargerRestApiProvider;
    private Provider<ChargerService> chargerServiceProvider;
    private Provider<AntiTheftRestApi> providesAntiTheftRestApiProvider;
    private Provider<AntiTheftService> antiTheftServiceProvider;
    private Provider<ClimatisationRestApi> provideClimatisationRestApiProvider;
    private Provider<ClimatisationService> climatisationServiceProvider;
    private Provider<DepartureTimerRestApi> provideRemoteDepartureTimerRestApiProvider;
    private Provider<DepartureTimerService> departureTimerServiceProvider;
    private Provider<AuxHeatingRestApi> provideAuxHeatingRestApiProvider;
    private Provider<AuxHeatingService> auxHeatingServiceProvider;
    private Provider<PushSubscriptionsRestApi> provideSubscriptionsRestApiProvider;
    private Provider<PushSubscriptionsService> pushSubscriptionsServiceProvider;
    private Provider<HonkAndFlashRestApi> provideHonkAndFlashRestApiProvider;
    private Provider<HonkAndFlashService> honkAndFlashServiceProvider;
    private Provider<VehicleHealthReportRestApi> provideVehicleHealthReprtRestApiProvider;
    private Provider<VehicleHealthReportService> vehicleHealthReportServiceProvider;
    private Provider<DestinationRestApi> provideDestinationRestApiProvider;
    private Provider<DestinationService> destinationServiceProvider;
    private MembersInjector<DataSyncManager> dataSyncManagerMembersInjector;
    private MembersInjector<AlertsManager> alertsManagerMembersInjector;
    private MembersInjector<TripStatisticsManager> tripStatisticsManagerMembersInjector;
    private MembersInjector<ElectricVehicleManager> electricVehicleManagerMembersInjector;
    private MembersInjector<DepartureTimerManager> departureTimerManagerMembersInjector;
    private MembersInjector<DebugManager> debugManagerMembersInjector;
    private MembersInjector<AuxHeatingManager> auxHeatingManagerMembersInjector;
    private MembersInjector<HonkAndFlashManager> honkAndFlashManagerMembersInjector;
    private Provider<LockUnlockRestApi> provideLockUnlockRestApiProvider;
    private Provider<LockUnlockService> lockUnlockServiceProvider;
    private MembersInjector<LockUnlockManager> lockUnlockManagerMembersInjector;
    private MembersInjector<CombustionDepartureTimerManager>
        combustionDepartureTimerManagerMembersInjector;
    private MembersInjector<PushRegistrationManager> pushRegistrationManagerMembersInjector;
    private MembersInjector<VehicleHealthReportManager>
        vehicleHealthReportManagerMembersInjector;
    private MembersInjector<PushSettingsManager> pushSettingsManagerMembersInjector;
    private MembersInjector<PullToRefreshManager> pullToRefreshManagerMembersInjector;
    private Provider<GooglePlacesRestApiService> provideGooglePlacesRestApiProvider;
    private Provider<GooglePlacesService> googlePlacesServiceProvider;
    private MembersInjector<SearchManager> searchManagerMembersInjector;
    private MembersInjector<MultiSourceSearchManager> multiSourceSearchManagerMembersInjector;
    private MembersInjector<DestinationManager> destinationManagerMembersInjector;
    private MembersInjector<SmartwatchManager> smartwatchManagerMembersInjector;
    private Provider<TomTomRestApi> provideTomTomRestApiProvider;
    private Provider<TomTomRestService> tomTomRestServiceProvider;
    private MembersInjector<RouteManager> routeManagerMembersInjector;
    private MembersInjector<MapDataManager> mapDataManagerMembersInjector;
    private MembersInjector<MultiSourceManager> multiSourceManagerMembersInjector;
    private MembersInjector<SearchView> searchViewMembersInjector;
    private MembersInjector<LoginRequestHandler> loginRequestHandlerMembersInjector;
    private MembersInjector<LogoutRequestHandler> logoutRequestHandlerMembersInjector;
    /**
     * Profile client from AccountBackendModule. Like the main backend client, it takes the
     * authorization service, but it pairs with the account JSON mapper instead of the
     * BackendModule mappers.
     */
    private Provider<OkHttpClient> provideRetrofitClientVWProfileProvider;
    private Provider<Retrofit.Builder> createRetrofitBuilderVWProfileProvider;
    private Provider<VWProfileServiceRestApi> provideVWProfileServiceRestApiProvider;
    private Provider<UserProfileService> userProfileServiceProvider;
    private MembersInjector<LoginManager> loginManagerMembersInjector;
    /**
     * Enrollment client, built the same way as the profile client with the authorization service,
     * session context and logging.
     */
    private Provider<OkHttpClient> provideRetrofitClientEnrollmentProvider;
    private Provider<Retrofit.Builder> createRetrofitBuilderEnrollmentProvider;
    private Provider<VehicleEnrollmentRestApi> provideEnrollmentServiceRestApiProvider;
    private Provider<VehicleEnrollmentService> vehicleEnrollmentServiceProvider;
    private MembersInjector<VehicleEnrollmentManager> vehicleEnrollmentManagerMembersInjector;
    private Provider<CnTomTomRestApi> provideCnTomTomRestApiProvider;
    /**
     * Fully qualified because a TomTomRestService type exists in two packages; the suffix 2 marks
     * the cn variant fed by CnTomTomRestApi.
     */
    private Provider<de.tellero.carnet.oldapp.main.cnsplitview.map.service.TomTomRestService>
        tomTomRestServiceProvider2;
    private MembersInjector<CnRouteManager> cnRouteManagerMembersInjector;
    private MembersInjector<CnPullToRefreshManager> cnPullToRefreshManagerMembersInjector;
    private Provider<CnGooglePlacesRestApiService> provideCnGooglePlacesRestApiProvider;
    /**
     * Fully qualified for the same reason: this is the cn GooglePlacesService, distinct from
     * googlePlacesServiceProvider's type.
     */
    private Provider<de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService>
        googlePlacesServiceProvider2;
    private MembersInjector<CnSearchManager> cnSearchManagerMembersInjector;
    private MembersInjector<CnMapDataManager> cnMapDataManagerMembersInjector;
    private MembersInjector<CnMultiSourceManager> cnMultiSourceManagerMembersInjector;
    private MembersInjector<CnSearchView> cnSearchViewMembersInjector;
    private MembersInjector<CnMultiSourceSearchManager> cnMultiSourceSearchManagerMembersInjector;
    private MembersInjector<SearchGeoView> searchGeoViewMembersInjector;

    /**
     * Takes the caller's BackendModule as given but always creates its own AccountBackendModule,
     * so account wiring cannot be swapped through this path.
     */
    private BackendComponentImpl(BackendModule backendModuleParam) {
      // Fails fast with NullPointerException on a null module. It must be assigned before
      // initialize because nearly every BackendModule factory captures it.
      this.backendModule = Preconditions.checkNotNull(backendModuleParam);
      this.accountBackendModule = new AccountBackendModule();
      // Must run after both module fields are assigned. Factories capture the module references
      // passed to them, so calling it earlier would capture null and fail only at the first get().
      initialize();
    }

    /**
     * Assigns every provider and injector in dependency order. Each factory receives the current
     * value of the fields it depends on, so a field must be assigned above any line that passes
     * it. Moving a line below its first use would hand a null provider to a factory, and the
     * failure would appear later, on the first get() or inject call, not here.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {
      // The debug log manager depends on the outer session context. Both are scoped, so this
      // factory runs at most once per backend component.
      this.provideDebugLogManagerProvider =
          DoubleCheck.provider(
              BackendModule_ProvideDebugLogManagerFactory.create(
                  backendModule, provideSessionContextProvider));
      // Root of the chain that leads to the authorization service: client, then Retrofit builder,
      // then auth interfaces, then AuthorizationService. The main backend client needs that
      // service further down.
      this.provideRetrofitClientProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideRetrofitClientFactory.create(
                  accountBackendModule, provideSessionContextProvider, provideDebugLogManagerProvider));
      // Single account JSON mapper shared by all four account Retrofit builders and by
      // UserProfileService.
      this.createJacksonObjectMapperProvider =
          DoubleCheck.provider(
              AccountBackendModule_CreateJacksonObjectMapperFactory.create(accountBackendModule));
      // Left unscoped, unlike the client and mapper it combines. Every get() builds a new builder
      // over the same scoped client and mapper.
      this.createRetrofitBuilderProvider =
          AccountBackendModule_CreateRetrofitBuilderFactory.create(
              accountBackendModule,
              provideRetrofitClientProvider,
              createJacksonObjectMapperProvider);
      // The VW profile auth and token mapper interfaces both draw on
      // createRetrofitBuilderProvider. Because that provider is unscoped, each interface gets its
      // own builder over the same client and mapper.
      this.provideVWProfileAuthServiceRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderProvider));
      // The MBB path mirrors the account path with its own client and builder, so the MBB auth
      // interface does not share a builder with the other two auth interfaces.
      this.provideRetrofitClientMbbProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideRetrofitClientMbbFactory.create(
                  accountBackendModule, provideSessionContextProvider, provideDebugLogManagerProvider));
      // Unscoped like the first account builder; its only consumer is the scoped MBB auth
      // interface below, which asks for it once.
      this.createRetrofitBuilderMbbProvider =
          AccountBackendModule_CreateRetrofitBuilderMbbFactory.create(
              accountBackendModule,
              provideRetrofitClientMbbProvider,
              createJacksonObjectMapperProvider);
      this.provideMBBAuthServiceRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideMBBAuthServiceRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderMbbProvider));
      // Token mapper interface over the same builder provider as the VW profile auth interface. It
      // must come before the authorization service, which captures it.
      this.provideTokenMapperRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideTokenMapperRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderProvider));
      // Combines the three auth interfaces and the session context into one scoped
      // AuthorizationService. That service is later fed to the main, profile and enrollment
      // clients, the security pin and user profile services, and the account, push registration
      // and enrollment injectors.
      this.provideAuthorizationServiceProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideAuthorizationServiceFactory.create(
                  accountBackendModule,
                  provideVWProfileAuthServiceRestApiProvider,
                  provideMBBAuthServiceRestApiProvider,
                  provideTokenMapperRestApiProvider,
                  provideSessionContextProvider));
      // Must follow the authorization service because it captures that provider. The resulting
      // client is the shared transport for vehicle metadata, roles and rights, and each
      // BackendModule vehicle REST interface from trip statistics to lock and unlock.
      this.provideRetrofitClientProvider2 =
          DoubleCheck.provider(
              BackendModule_ProvideRetrofitClientFactory.create(
                  backendModule,
                  provideSessionContextProvider,
                  provideAuthorizationServiceProvider,
                  provideDebugLogManagerProvider));
      // Both mapper factories take only the module. Being scoped, each creates its mapper once per
      // backend component, no matter how many REST interfaces request it.
      this.provideJacksonObjectMapperWithUnwrapRootProvider =
          DoubleCheck.provider(
              BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory.create(backendModule));
      this.createJacksonObjectMapperWithoutUnwrapRootProvider =
          DoubleCheck.provider(
              BackendModule_CreateJacksonObjectMapperWithoutUnwrapRootFactory.create(backendModule));
      // The only REST interface given both mappers. The interface is built once, while the service
      // wrapped around it below is unscoped.
      this.provideVehicleMetadataRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideVehicleMetadataRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider,
                  createJacksonObjectMapperWithoutUnwrapRootProvider));
      // Unscoped factory with a members injector that does nothing, so each get() constructs a new
      // VehicleMetadataService whose only dependency is the scoped REST interface. For example,
      // AccountManager, DataSyncManager and LoginRequestHandler each receive a separate service
      // that shares one interface.
      this.vehicleMetadataServiceProvider =
          VehicleMetadataService_Factory.create(
              MembersInjectors.<VehicleMetadataService>noOp(), provideVehicleMetadataRestApiProvider);
      // The roles and rights interface uses the main client and the unwrap-root mapper;
      // SecurityPinService is its only consumer.
      this.provideRolesAndRightsRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideRolesAndRightsRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      // The cancel-jobs context takes only the module and is scoped, so all services built below
      // share one instance.
      this.provideCancelJobsContextProvider =
          DoubleCheck.provider(BackendModule_ProvideCancelJobsContextFactory.create(backendModule));
      // Unscoped, so every consumer receives its own SecurityPinService. Those instances still
      // share the scoped roles interface, mapper, cancel-jobs context and authorization service.
      // It must be assigned before the aux heating and lock/unlock services, which capture it.
      this.securityPinServiceProvider =
          SecurityPinService_Factory.create(
              MembersInjectors.<SecurityPinService>noOp(),
              provideRolesAndRightsRestApiProvider,
              provideJacksonObjectMapperWithUnwrapRootProvider,
              provideCancelJobsContextProvider,
              provideAuthorizationServiceProvider);
      // Members injector for AccountManager. Arguments are matched by position: reordering two of
      // the same type would silently swap them, while reordering types that differ fails to
      // compile.
      this.accountManagerMembersInjector =
          AccountManager_MembersInjector.create(
              vehicleMetadataServiceProvider,
              securityPinServiceProvider,
              provideAuthorizationServiceProvider,
              provideSessionContextProvider,
              provideDebugLogManagerProvider);
      // Client without the authorization service, built only for the auth token manager below.
      this.provideUnauthorizedRetrofitClientProvider =
          DoubleCheck.provider(
              BackendModule_ProvideUnauthorizedRetrofitClientFactory.create(
                  backendModule, provideSessionContextProvider, provideDebugLogManagerProvider));
      // Scoped token manager shared by DataSyncManager, DebugManager, PushRegistrationManager and
      // the login and logout handlers. It uses the unauthorized client, so obtaining tokens does
      // not depend on the authorization service.
      this.provideAuthTokenManagerProvider =
          DoubleCheck.provider(
              BackendModule_ProvideAuthTokenManagerFactory.create(
                  backendModule,
                  provideUnauthorizedRetrofitClientProvider,
                  provideSessionContextProvider,
                  provideDebugLogManagerProvider,
                  provideCancelJobsContextProvider));
      // From here to the destination service, each feature follows one pattern: a scoped REST
      // interface on the main client with the unwrap-root mapper, then an unscoped service over
      // that interface and the shared cancel-jobs context.
      this.provideRemoteTripStatisticsRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideRemoteTripStatisticsRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.remoteTripStatisticsServiceProvider =
          RemoteTripStatisticsService_Factory.create(
              MembersInjectors.<RemoteTripStatisticsService>noOp(),
              provideRemoteTripStatisticsRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideSpeedAlertsRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideSpeedAlertsRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      // The speed alerts service is consumed by both DataSyncManager and AlertsManager. Since it
      // is unscoped, the two managers get distinct service objects over one REST interface.
      this.speedAlertsServiceProvider =
          SpeedAlertsService_Factory.create(
              MembersInjectors.<SpeedAlertsService>noOp(),
              provideSpeedAlertsRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideGeofencingRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideGeofencingRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.geofencingServiceProvider =
          GeofencingService_Factory.create(
              MembersInjectors.<GeofencingService>noOp(),
              provideGeofencingRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideLastParkingPositionRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideLastParkingPositionRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.lastParkingPositionServiceProvider =
          LastParkingPositionService_Factory.create(
              MembersInjectors.<LastParkingPositionService>noOp(),
              provideLastParkingPositionRestApiProvider,
              provideCancelJobsContextProvider);
      // Field names here use a provides prefix, unlike their neighbours, but the wiring is the
      // same as the other feature interfaces.
      this.providesVehicleServiceApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvidesVehicleServiceApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.vehicleStatusServiceProvider =
          VehicleStatusService_Factory.create(
              MembersInjectors.<VehicleStatusService>noOp(),
              providesVehicleServiceApiProvider,
              provideCancelJobsContextProvider);
      this.providesChargerRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvidesChargerRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.chargerServiceProvider =
          ChargerService_Factory.create(
              MembersInjectors.<ChargerService>noOp(),
              providesChargerRestApiProvider,
              provideCancelJobsContextProvider);
      this.providesAntiTheftRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvidesAntiTheftRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.antiTheftServiceProvider =
          AntiTheftService_Factory.create(
              MembersInjectors.<AntiTheftService>noOp(),
              providesAntiTheftRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideClimatisationRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideClimatisationRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.climatisationServiceProvider =
          ClimatisationService_Factory.create(
              MembersInjectors.<ClimatisationService>noOp(),
              provideClimatisationRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideRemoteDepartureTimerRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideRemoteDepartureTimerRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.departureTimerServiceProvider =
          DepartureTimerService_Factory.create(
              MembersInjectors.<DepartureTimerService>noOp(),
              provideRemoteDepartureTimerRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideAuxHeatingRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideAuxHeatingRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      // Unlike its neighbours, the aux heating service also takes the security pin service, so it
      // must stay below securityPinServiceProvider. It serves DataSyncManager, AuxHeatingManager
      // and CombustionDepartureTimerManager.
      this.auxHeatingServiceProvider =
          AuxHeatingService_Factory.create(
              MembersInjectors.<AuxHeatingService>noOp(),
              provideAuxHeatingRestApiProvider,
              securityPinServiceProvider,
              provideCancelJobsContextProvider);
      this.provideSubscriptionsRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideSubscriptionsRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.pushSubscriptionsServiceProvider =
          PushSubscriptionsService_Factory.create(
              MembersInjectors.<PushSubscriptionsService>noOp(),
              provideSubscriptionsRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideHonkAndFlashRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideHonkAndFlashRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.honkAndFlashServiceProvider =
          HonkAndFlashService_Factory.create(
              MembersInjectors.<HonkAndFlashService>noOp(),
              provideHonkAndFlashRestApiProvider,
              provideCancelJobsContextProvider);
      // The field and factory names are used as they stand; this is the interface behind
      // VehicleHealthReportService.
      this.provideVehicleHealthReprtRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideVehicleHealthReprtRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.vehicleHealthReportServiceProvider =
          VehicleHealthReportService_Factory.create(
              MembersInjectors.<VehicleHealthReportService>noOp(),
              provideVehicleHealthReprtRestApiProvider,
              provideCancelJobsContextProvider);
      this.provideDestinationRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideDestinationRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.destinationServiceProvider =
          DestinationService_Factory.create(
              MembersInjectors.<DestinationService>noOp(),
              provideDestinationRestApiProvider,
              provideCancelJobsContextProvider);
      // The widest injector: twenty providers covering the session, the token manager, the feature
      // services built above, logging, the security pin service and the raw vehicle metadata
      // interface. The service providers here are unscoped, so each injected DataSyncManager gets
      // its own service objects. The interfaces, clients and token manager behind them remain the
      // component's single instances.
      this.dataSyncManagerMembersInjector =
          DataSyncManager_MembersInjector.create(
              provideSessionContextProvider,
              vehicleMetadataServiceProvider,
              provideAuthTokenManagerProvider,
              remoteTripStatisticsServiceProvider,
              speedAlertsServiceProvider,
              geofencingServiceProvider,
              lastParkingPositionServiceProvider,
              vehicleStatusServiceProvider,
              chargerServiceProvider,
              antiTheftServiceProvider,
              climatisationServiceProvider,
              departureTimerServiceProvider,
              auxHeatingServiceProvider,
              pushSubscriptionsServiceProvider,
              honkAndFlashServiceProvider,
              vehicleHealthReportServiceProvider,
              destinationServiceProvider,
              provideDebugLogManagerProvider,
              securityPinServiceProvider,
              provideVehicleMetadataRestApiProvider);
      // AlertsManager shares the speed alert and geofencing REST interfaces with DataSyncManager
      // but receives its own service instances.
      this.alertsManagerMembersInjector =
          AlertsManager_MembersInjector.create(
              provideDebugLogManagerProvider,
              provideSessionContextProvider,
              speedAlertsServiceProvider,
              geofencingServiceProvider);
      this.tripStatisticsManagerMembersInjector =
          TripStatisticsManager_MembersInjector.create(
              provideDebugLogManagerProvider,
              remoteTripStatisticsServiceProvider,
              provideSessionContextProvider);
      // The electric vehicle manager draws on the climatisation and charger services only, with
      // logging; the timer has its own manager just below.
      this.electricVehicleManagerMembersInjector =
          ElectricVehicleManager_MembersInjector.create(
              provideDebugLogManagerProvider,
              climatisationServiceProvider,
              chargerServiceProvider);
      this.departureTimerManagerMembersInjector =
          DepartureTimerManager_MembersInjector.create(
              provideDebugLogManagerProvider, departureTimerServiceProvider);
      // DebugManager needs only the token manager. Because that provider is scoped, DebugManager
      // and DataSyncManager in one backend graph see the same AuthTokenManager.
      this.debugManagerMembersInjector =
          DebugManager_MembersInjector.create(provideAuthTokenManagerProvider);
      this.auxHeatingManagerMembersInjector =
          AuxHeatingManager_MembersInjector.create(
              auxHeatingServiceProvider, provideDebugLogManagerProvider);
      this.honkAndFlashManagerMembersInjector =
          HonkAndFlashManager_MembersInjector.create(
              honkAndFlashServiceProvider, provideDebugLogManagerProvider);
      // Lock and unlock wiring sits after the injectors above because none of them needs it. Like
      // aux heating, its service also takes the security pin service.
      this.provideLockUnlockRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideLockUnlockRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));
      this.lockUnlockServiceProvider =
          LockUnlockService_Factory.create(
              MembersInjectors.<LockUnlockService>noOp(),
              provideLockUnlockRestApiProvider,
              securityPinServiceProvider,
              provideCancelJobsContextProvider);
      this.lockUnlockManagerMembersInjector =
          LockUnlockManager_MembersInjector.create(
              lockUnlockServiceProvider, provideDebugLogManagerProvider);
      // The combustion departure timer manager uses the aux heating service rather than the
      // departure timer service.
      this.combustionDepartureTimerManagerMembersInjector =
          CombustionDepartureTimerManager_MembersInjector.create(auxHeatingServiceProvider);
      // Push registration receives both the auth token manager and the authorization service,
      // along with the session and logging.
      this.pushRegistrationManagerMembersInjector =
          PushRegistrationManager_MembersInjector.create(
              provideSessionContextProvider,
              provideDebugLogManagerProvider,
              provideAuthTokenManagerProvider,
              provideAuthorizationServiceProvider);
      this.vehicleHealthReportManagerMembersInjector =
          VehicleHealthReportManager_MembersInjector.create(
              vehicleHealthReportServiceProvider, provideDebugLogManagerProvider);
      // The push settings manager takes the departure timer service alongside the push
      // subscriptions service.
      this.pushSettingsManagerMembersInjector =
          PushSettingsManager_MembersInjector.create(
              pushSubscriptionsServiceProvider,
              departureTimerServiceProvider,
              provideDebugLogManagerProvider);
      // The plain pull-to-refresh injector and its cn variant below both take the same vehicle
      // status service provider, so they get separate service instances over one interface.
      this.pullToRefreshManagerMembersInjector =
          PullToRefreshManager_MembersInjector.create(
              vehicleStatusServiceProvider, provideDebugLogManagerProvider);
      // The Google Places interface is built from the module alone, without the main client or
      // either mapper, unlike the vehicle interfaces.
      this.provideGooglePlacesRestApiProvider =
          DoubleCheck.provider(BackendModule_ProvideGooglePlacesRestApiFactory.create(backendModule));
      // One unscoped Places service provider feeds the search manager, multi-source search
      // manager, map data manager, multi-source manager and search view, so each gets its own
      // service.
      this.googlePlacesServiceProvider =
          GooglePlacesService_Factory.create(
              MembersInjectors.<GooglePlacesService>noOp(),
              provideGooglePlacesRestApiProvider,
              provideCancelJobsContextProvider);
      this.searchManagerMembersInjector = SearchManager_MembersInjector.create(googlePlacesServiceProvider);
      this.multiSourceSearchManagerMembersInjector =
          MultiSourceSearchManager_MembersInjector.create(googlePlacesServiceProvider);
      this.destinationManagerMembersInjector =
          DestinationManager_MembersInjector.create(
              destinationServiceProvider, provideDebugLogManagerProvider);
      this.smartwatchManagerMembersInjector =
          SmartwatchManager_MembersInjector.create(provideDebugLogManagerProvider);
      // The TomTom interface is also built from the module alone. Its service factory just below
      // takes no members injector, only the interface provider, and is unscoped.
      this.provideTomTomRestApiProvider =
          DoubleCheck.provider(BackendModule_ProvideTomTomRestApiFactory.create(backendModule));
      this.tomTomRestServiceProvider =
          TomTomRestService_Factory.create(provideTomTomRestApiProvider);
      this.routeManagerMembersInjector = RouteManager_MembersInjector.create(tomTomRestServiceProvider);
      this.mapDataManagerMembersInjector =
          MapDataManager_MembersInjector.create(googlePlacesServiceProvider);
      this.multiSourceManagerMembersInjector =
          MultiSourceManager_MembersInjector.create(googlePlacesServiceProvider);
      this.searchViewMembersInjector = SearchView_MembersInjector.create(googlePlacesServiceProvider);
      // The login and logout handlers share the token manager, session context and cancel-jobs
      // context; only the login handler also gets the vehicle metadata service.
      this.loginRequestHandlerMembersInjector =
          LoginRequestHandler_MembersInjector.create(
              provideAuthTokenManagerProvider,
              vehicleMetadataServiceProvider,
              provideSessionContextProvider,
              provideCancelJobsContextProvider);
      this.logoutRequestHandlerMembersInjector =
          LogoutRequestHandler_MembersInjector.create(
              provideAuthTokenManagerProvider,
              provideSessionContextProvider,
              provideCancelJobsContextProvider);
      // Unlike the first account client, the profile client takes the authorization service, so it
      // must come after provideAuthorizationServiceProvider.
      this.provideRetrofitClientVWProfileProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideRetrofitClientVWProfileFactory.create(
                  accountBackendModule,
                  provideSessionContextProvider,
                  provideAuthorizationServiceProvider,
                  provideDebugLogManagerProvider));
      // Unscoped builder over the profile client and the shared account mapper; the scoped profile
      // interface below asks for it once.
      this.createRetrofitBuilderVWProfileProvider =
          AccountBackendModule_CreateRetrofitBuilderVWProfileFactory.create(
              accountBackendModule,
              provideRetrofitClientVWProfileProvider,
              createJacksonObjectMapperProvider);
      this.provideVWProfileServiceRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideVWProfileServiceRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderVWProfileProvider));
      // The user profile service is unscoped and combines the profile interface, authorization
      // service, account mapper and logging. LoginManager is its only consumer here.
      this.userProfileServiceProvider =
          UserProfileService_Factory.create(
              MembersInjectors.<UserProfileService>noOp(),
              provideVWProfileServiceRestApiProvider,
              provideAuthorizationServiceProvider,
              createJacksonObjectMapperProvider,
              provideDebugLogManagerProvider);
      this.loginManagerMembersInjector = LoginManager_MembersInjector.create(userProfileServiceProvider);
      // The enrollment chain mirrors the profile chain: a client with the authorization service,
      // an unscoped builder, a scoped interface, then an unscoped service.
      this.provideRetrofitClientEnrollmentProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideRetrofitClientEnrollmentFactory.create(
                  accountBackendModule,
                  provideSessionContextProvider,
                  provideAuthorizationServiceProvider,
                  provideDebugLogManagerProvider));
      this.createRetrofitBuilderEnrollmentProvider =
          AccountBackendModule_CreateRetrofitBuilderEnrollmentFactory.create(
              accountBackendModule,
              provideRetrofitClientEnrollmentProvider,
              createJacksonObjectMapperProvider);
      this.provideEnrollmentServiceRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideEnrollmentServiceRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderEnrollmentProvider));
      // The enrollment service gets only its REST interface; the enrollment manager below adds the
      // authorization service and logging itself.
      this.vehicleEnrollmentServiceProvider =
          VehicleEnrollmentService_Factory.create(
              MembersInjectors.<VehicleEnrollmentService>noOp(),
              provideEnrollmentServiceRestApiProvider);
      this.vehicleEnrollmentManagerMembersInjector =
          VehicleEnrollmentManager_MembersInjector.create(
              vehicleEnrollmentServiceProvider,
              provideAuthorizationServiceProvider,
              provideDebugLogManagerProvider);
      // The cn TomTom and cn Places wiring parallels the plain versions but uses the module's cn
      // interfaces and the cn package service types. The two graphs share no service or interface
      // objects, only the cancel-jobs context.
      this.provideCnTomTomRestApiProvider =
          DoubleCheck.provider(BackendModule_ProvideCnTomTomRestApiFactory.create(backendModule));
      this.tomTomRestServiceProvider2 =
          de.tellero.carnet.oldapp.main.cnsplitview.map.service.TomTomRestService_Factory.create(
              provideCnTomTomRestApiProvider);
      this.cnRouteManagerMembersInjector = CnRouteManager_MembersInjector.create(tomTomRestServiceProvider2);
      this.cnPullToRefreshManagerMembersInjector =
          CnPullToRefreshManager_MembersInjector.create(
              vehicleStatusServiceProvider, provideDebugLogManagerProvider);
      this.provideCnGooglePlacesRestApiProvider =
          DoubleCheck.provider(BackendModule_ProvideCnGooglePlacesRestApiFactory.create(backendModule));
      // The cn Places service, like the plain one, gets the shared cancel-jobs context. Its
      // provider feeds six cn injectors, ending with SearchGeoView.
      this.googlePlacesServiceProvider2 =
          de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService_Factory.create(
              MembersInjectors.<de.tellero.carnet.oldapp.main.cnsearch.service.GooglePlacesService>
                  noOp(),
              provideCnGooglePlacesRestApiProvider,
              provideCancelJobsContextProvider);
      this.cnSearchManagerMembersInjector =
          CnSearchManager_MembersInjector.create(googlePlacesServiceProvider2);
      this.cnMapDataManagerMembersInjector =
          CnMapDataManager_MembersInjector.create(googlePlacesServiceProvider2);
      this.cnMultiSourceManagerMembersInjector =
          CnMultiSourceManager_MembersInjector.create(googlePlacesServiceProvider2);
      this.cnSearchViewMembersInjector = CnSearchView_MembersInjector.create(googlePlacesServiceProvider2);
      this.cnMultiSourceSearchManagerMembersInjector =
          CnMultiSourceSearchManager_MembersInjector.create(googlePlacesServiceProvider2);
      // Last assignment. Once it runs, every members injector field is non-null, so any inject
      // overload is usable as soon as the constructor returns.
      this.searchGeoViewMembersInjector = SearchGeoView_MembersInjector.create(googlePlacesServiceProvider2);
    }

    /**
     * Declared after initialize but assigned in the constructor before initialize is called, so
     * the factories above see the module, not null.
     */
    private final BackendModule backendModule;

    /**
     * A new AccountBackendModule is always created per backend component; no caller can supply
     * one.
     */
    private final AccountBackendModule accountBackendModule;

    /**
     * Each inject overload forwards to the injector of the same target type, which fills the
     * target's injected fields from the providers captured in initialize. Scoped values are shared
     * with other targets of this component; unscoped services are fresh on each call.
     */
    @Override
    public void inject(AccountManager accountManager) {
      accountManagerMembersInjector.injectMembers(accountManager);
    }

    @Override
    public void inject(DataSyncManager dataSyncManager) {
      // Injecting two DataSyncManager objects gives them the same token manager and REST
      // interfaces but a separate instance of each service.
      dataSyncManagerMembersInjector.injectMembers(dataSyncManager);
    }

    @Override
    public void inject(AlertsManager alertsManager) {
      alertsManagerMembersInjector.injectMembers(alertsManager);
    }

    @Override
    public void inject(TripStatisticsManager tripStatisticsManager) {
      tripStatisticsManagerMembersInjector.injectMembers(tripStatisticsManager);
    }

    @Override
    public void inject(ElectricVehicleManager electricVehicleManager) {
      electricVehicleManagerMembersInjector.injectMembers(electricVehicleManager);
    }

    @Override
    public void inject(DepartureTimerManager departureTimerManager) {
      departureTimerManagerMembersInjector.injectMembers(departureTimerManager);
    }

    @Override
    public void inject(DebugManager debugManager) {
      debugManagerMembersInjector.injectMembers(debugManager);
    }

    @Override
    public void inject(AuxHeatingManager auxHeatingManager) {
      auxHeatingManagerMembersInjector.injectMembers(auxHeatingManager);
    }

    @Override
    public void inject(HonkAndFlashManager honkAndFlashManager) {
      honkAndFlashManagerMembersInjector.injectMembers(honkAndFlashManager);
    }

    @Override
    public void inject(LockUnlockManager lockUnlockManager) {
      lockUnlockManagerMembersInjector.injectMembers(lockUnlockManager);
    }

    @Override
    public void inject(CombustionDepartureTimerManager combustionDepartureTimerManager) {
      combustionDepartureTimerManagerMembersInjector.injectMembers(combustionDepartureTimerManager);
    }

    @Override
    public void inject(PushRegistrationManager pushRegistrationManager) {
      pushRegistrationManagerMembersInjector.injectMembers(pushRegistrationManager);
    }

    @Override
    public void inject(VehicleHealthReportManager vehicleHealthReportManager) {
      vehicleHealthReportManagerMembersInjector.injectMembers(vehicleHealthReportManager);
    }

    @Override
    public void inject(PushSettingsManager pushSettingsManager) {
      pushSettingsManagerMembersInjector.injectMembers(pushSettingsManager);
    }

    @Override
    public void inject(PullToRefreshManager pullToRefreshManager) {
      pullToRefreshManagerMembersInjector.injectMembers(pullToRefreshManager);
    }

    @Override
    public void inject(SearchManager searchManager) {
      searchManagerMembersInjector.injectMembers(searchManager);
    }

    @Override
    public void inject(MultiSourceSearchManager multiSourceSearchManager) {
      multiSourceSearchManagerMembersInjector.injectMembers(multiSourceSearchManager);
    }

    @Override
    public void inject(DestinationManager destinationManager) {
      destinationManagerMembersInjector.injectMembers(destinationManager);
    }

    @Override
    public void inject(SmartwatchManager smartwatchManager) {
      smartwatchManagerMembersInjector.injectMembers(smartwatchManager);
    }

    @Override
    public void inject(RouteManager routeManager) {
      routeManagerMembersInjector.injectMembers(routeManager);
    }

    @Override
    public void inject(MapDataManager mapDataManager) {
      mapDataManagerMembersInjector.injectMembers(mapDataManager);
    }

    /**
     * The parameter name differs from its type, but the call goes to the MultiSourceManager
     * injector. Overloads are chosen by the argument's static type at compile time.
     */
    @Override
    public void inject(MultiSourceManager geofenceMultiSourceSearchManager) {
      multiSourceManagerMembersInjector.injectMembers(geofenceMultiSourceSearchManager);
    }

    @Override
    public void inject(SearchView searchView) {
      searchViewMembersInjector.injectMembers(searchView);
    }

    @Override
    public void inject(LoginRequestHandler loginRequestHandler) {
      loginRequestHandlerMembersInjector.injectMembers(loginRequestHandler);
    }

    @Override
    public void inject(LogoutRequestHandler logoutRequestHandler) {
      logoutRequestHandlerMembersInjector.injectMembers(logoutRequestHandler);
    }

    @Override
    public void inject(LoginManager loginManager) {
      loginManagerMembersInjector.injectMembers(loginManager);
    }

    @Override
    public void inject(VehicleEnrollmentManager vehicleEnrollmentManager) {
      vehicleEnrollmentManagerMembersInjector.injectMembers(vehicleEnrollmentManager);
    }

    /**
     * The cn overloads take the cn types, which are different classes from the plain ones with the
     * same simple name, so each resolves to its own injector and service graph.
     */
    @Override
    public void inject(CnRouteManager routeManager) {
      cnRouteManagerMembersInjector.injectMembers(routeManager);
    }

    @Override
    public void inject(CnPullToRefreshManager pullToRefreshManager) {
      cnPullToRefreshManagerMembersInjector.injectMembers(pullToRefreshManager);
    }

    @Override
    public void inject(CnSearchManager searchManager) {
      cnSearchManagerMembersInjector.injectMembers(searchManager);
    }

    @Override
    public void inject(CnMapDataManager mapDataManager) {
      cnMapDataManagerMembersInjector.injectMembers(mapDataManager);
    }

    @Override
    public void inject(CnMultiSourceManager geofenceMultiSourceSearchManager) {
      cnMultiSourceManagerMembersInjector.injectMembers(geofenceMultiSourceSearchManager);
    }

    @Override
    public void inject(CnSearchView searchView) {
      cnSearchViewMembersInjector.injectMembers(searchView);
    }

    @Override
    public void inject(CnMultiSourceSearchManager multiSourceSearchManager) {
      cnMultiSourceSearchManagerMembersInjector.injectMembers(multiSourceSearchManager);
    }

    @Override
    public void inject(SearchGeoView searchGeoView) {
      // SearchGeoView shares the cn Places service provider with the other cn search types but
      // gets its own service instance.
      searchGeoViewMembersInjector.injectMembers(searchGeoView);
    }
  }

  /**
   * Collects the optional app module before build(). Calling build() again on the same builder
   * yields another independent component.
   */
  public static final class Builder {
    /**
     * Null until appModule(...) or build() sets it.
     */
    private AppModule appModule;

    /**
     * Private, so builders come only from DaggerAppComponent.builder().
     */
    private Builder() {}

    /**
     * Fills in a default AppModule when none was given, then hands this builder to the component
     * constructor, which reads only appModule.
     */
    public AppComponent build() {
      // The default is stored back into the field, so a builder reused after build() passes that
      // same AppModule object to its next component.
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Replaces any earlier module and returns this for chaining.
     */
    public Builder appModule(AppModule appModule) {
      // Rejects null with NullPointerException, so the only way to get the default module is to
      // skip this call.
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }
}
