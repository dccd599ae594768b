/*
 * Builds and holds the object graph that feeds the app's managers and views. The outer component
 * owns a single cached SessionContext provider. Each createBackendComponent call makes a
 * BackendComponentImpl that lays HTTP clients, JSON mappers, REST APIs and services on top of that
 * provider. The constructor fills the provider fields in dependency order across initialize and
 * then initialize2. Providers wrapped in DoubleCheck hand out one instance per component, while
 * the others go back to their factory on every get(). Callers then pass existing objects to the
 * inject overloads, which only fill in their members.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.ObjectMapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;

import de.tellero.carnet.app.account.dagger.AccountBackendModule;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_CreateJacksonObjectMapperFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_CreateRetrofitBuilderEnrollmentFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_CreateRetrofitBuilderFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_CreateRetrofitBuilderMbbFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_CreateRetrofitBuilderVWProfileFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideAuthorizationServiceFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideEnrollmentServiceRestApiFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideMBBAuthServiceRestApiFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideRetrofitClientEnrollmentFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideRetrofitClientFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideRetrofitClientMbbFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideRetrofitClientVWProfileFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideTokenMapperRestApiFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory;
import de.tellero.carnet.app.account.dagger.AccountBackendModule_ProvideVWProfileServiceRestApiFactory;
import de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager;
import de.tellero.carnet.app.account.enrollment.VehicleEnrollmentManager_MembersInjector;
import de.tellero.carnet.app.account.enrollment.service.VehicleEnrollmentRestApi;
import de.tellero.carnet.app.account.enrollment.service.VehicleEnrollmentService;
import de.tellero.carnet.app.account.enrollment.service.VehicleEnrollmentService_Factory;
import de.tellero.carnet.app.account.login.LoginManager;
import de.tellero.carnet.app.account.login.LoginManager_MembersInjector;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.account.service.MBBAuthServiceRestApi;
import de.tellero.carnet.app.account.service.TokenMapperRestApi;
import de.tellero.carnet.app.account.service.UserProfileService;
import de.tellero.carnet.app.account.service.UserProfileService_Factory;
import de.tellero.carnet.app.account.service.VWProfileAuthServiceRestApi;
import de.tellero.carnet.app.account.service.VWProfileServiceRestApi;
import de.tellero.carnet.app.alerts.antitheft.service.AntiTheftRestApi;
import de.tellero.carnet.app.alerts.antitheft.service.AntiTheftService;
import de.tellero.carnet.app.alerts.antitheft.service.AntiTheftService_Factory;
import de.tellero.carnet.app.alerts.base.AlertsManager;
import de.tellero.carnet.app.alerts.base.AlertsManager_MembersInjector;
import de.tellero.carnet.app.alerts.geofence.service.GeofencingRestApi;
import de.tellero.carnet.app.alerts.geofence.service.GeofencingService;
import de.tellero.carnet.app.alerts.geofence.service.GeofencingService_Factory;
import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsRestApi;
import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsService;
import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsService_Factory;
import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.backend.AccountManager_MembersInjector;
import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.LoginRequestHandler;
import de.tellero.carnet.app.backend.LoginRequestHandler_MembersInjector;
import de.tellero.carnet.app.backend.LogoutRequestHandler;
import de.tellero.carnet.app.backend.LogoutRequestHandler_MembersInjector;
import de.tellero.carnet.app.cnsearch.ui.SearchGeoView;
import de.tellero.carnet.app.cnsearch.ui.SearchGeoView_MembersInjector;
import de.tellero.carnet.app.combustion.AuxHeatingManager;
import de.tellero.carnet.app.combustion.AuxHeatingManager_MembersInjector;
import de.tellero.carnet.app.combustion.service.AuxHeatingRestApi;
import de.tellero.carnet.app.combustion.service.AuxHeatingService;
import de.tellero.carnet.app.combustion.service.AuxHeatingService_Factory;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerManager;
import de.tellero.carnet.app.combustion.timer.CombustionDepartureTimerManager_MembersInjector;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.ElectricVehicleManager_MembersInjector;
import de.tellero.carnet.app.electric.charger.service.ChargerRestApi;
import de.tellero.carnet.app.electric.charger.service.ChargerService;
import de.tellero.carnet.app.electric.charger.service.ChargerService_Factory;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationRestApi;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationService;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationService_Factory;
import de.tellero.carnet.app.electric.timer.DepartureTimerManager;
import de.tellero.carnet.app.electric.timer.DepartureTimerManager_MembersInjector;
import de.tellero.carnet.app.electric.timer.service.DepartureTimerRestApi;
import de.tellero.carnet.app.electric.timer.service.DepartureTimerService;
import de.tellero.carnet.app.electric.timer.service.DepartureTimerService_Factory;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestApi;
import de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshManager;
import de.tellero.carnet.app.main.menu.pulltorefresh.PullToRefreshManager_MembersInjector;
import de.tellero.carnet.app.main.route.RouteManager;
import de.tellero.carnet.app.main.route.RouteManager_MembersInjector;
import de.tellero.carnet.app.main.search.MultiSourceSearchManager;
import de.tellero.carnet.app.main.search.MultiSourceSearchManager_MembersInjector;
import de.tellero.carnet.app.main.search.SearchManager;
import de.tellero.carnet.app.main.search.SearchManager_MembersInjector;
import de.tellero.carnet.app.main.search.service.GooglePlacesService;
import de.tellero.carnet.app.main.search.service.GooglePlacesService_Factory;
import de.tellero.carnet.app.main.splitview.map.MapDataManager;
import de.tellero.carnet.app.main.splitview.map.MapDataManager_MembersInjector;
import de.tellero.carnet.app.main.splitview.map.service.TomTomRestService;
import de.tellero.carnet.app.main.splitview.map.service.TomTomRestService_Factory;
import de.tellero.carnet.app.main.splitview.service.LastParkingPositionRestApi;
import de.tellero.carnet.app.main.splitview.service.LastParkingPositionService;
import de.tellero.carnet.app.main.splitview.service.LastParkingPositionService_Factory;
import de.tellero.carnet.app.pref.DebugManager;
import de.tellero.carnet.app.pref.DebugManager_MembersInjector;
import de.tellero.carnet.app.push.PushRegistrationManager;
import de.tellero.carnet.app.push.PushRegistrationManager_MembersInjector;
import de.tellero.carnet.app.push.PushSettingsManager;
import de.tellero.carnet.app.push.PushSettingsManager_MembersInjector;
import de.tellero.carnet.app.push.service.PushSubscriptionsRestApi;
import de.tellero.carnet.app.push.service.PushSubscriptionsService;
import de.tellero.carnet.app.push.service.PushSubscriptionsService_Factory;
import de.tellero.carnet.app.search.MultiSourceManager;
import de.tellero.carnet.app.search.MultiSourceManager_MembersInjector;
import de.tellero.carnet.app.search.ui.SearchView;
import de.tellero.carnet.app.search.ui.SearchView_MembersInjector;
import de.tellero.carnet.app.security.spin.RolesAndRightsRestApi;
import de.tellero.carnet.app.security.spin.SecurityPinService;
import de.tellero.carnet.app.security.spin.SecurityPinService_Factory;
import de.tellero.carnet.app.smartwatch.SmartwatchManager;
import de.tellero.carnet.app.smartwatch.SmartwatchManager_MembersInjector;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataRestApi;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataService_Factory;
import de.tellero.carnet.app.sync.DataSyncManager;
import de.tellero.carnet.app.sync.DataSyncManager_MembersInjector;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager;
import de.tellero.carnet.app.tripstatistics.TripStatisticsManager_MembersInjector;
import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsRestApi;
import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsService;
import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsService_Factory;
import de.tellero.carnet.app.vehicle.healthReport.VehicleHealthReportManager;
import de.tellero.carnet.app.vehicle.healthReport.VehicleHealthReportManager_MembersInjector;
import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportRestApi;
import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportService;
import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportService_Factory;
import de.tellero.carnet.app.vehicle.honk.HonkAndFlashManager;
import de.tellero.carnet.app.vehicle.honk.HonkAndFlashManager_MembersInjector;
import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashRestApi;
import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashService;
import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashService_Factory;
import de.tellero.carnet.app.vehicle.lock.LockUnlockManager;
import de.tellero.carnet.app.vehicle.lock.LockUnlockManager_MembersInjector;
import de.tellero.carnet.app.vehicle.lock.service.LockUnlockRestApi;
import de.tellero.carnet.app.vehicle.lock.service.LockUnlockService;
import de.tellero.carnet.app.vehicle.lock.service.LockUnlockService_Factory;
import de.tellero.carnet.app.vehicle.poi.DestinationManager;
import de.tellero.carnet.app.vehicle.poi.DestinationManager_MembersInjector;
import de.tellero.carnet.app.vehicle.poi.service.DestinationRestApi;
import de.tellero.carnet.app.vehicle.poi.service.DestinationService;
import de.tellero.carnet.app.vehicle.poi.service.DestinationService_Factory;
import de.tellero.carnet.app.vehicle.service.VehicleStatusRestApi;
import de.tellero.carnet.app.vehicle.service.VehicleStatusService;
import de.tellero.carnet.app.vehicle.service.VehicleStatusService_Factory;
import de.tellero.carnet.dealres.DealresManager;
import de.tellero.carnet.dealres.DealresManager_MembersInjector;
import de.tellero.carnet.dealres.service.DealresService;
import de.tellero.carnet.dealres.service.DealresServiceRestApi;
import de.tellero.carnet.dealres.service.DealresService_Factory;

import javax.inject.Provider;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

/**
 * Implements AppComponent while holding only the session-context provider itself, and leaves every
 * backend binding to BackendComponentImpl instances. The constructor is private, so instances come
 * only from Builder or create().
 */
public final class DaggerAppComponent implements AppComponent {
  /**
   * Set once in initialize and never reassigned. Because it is wrapped in DoubleCheck, every
   * backend component built from this instance reads the same SessionContext object through it,
   * and that is how session state is shared between them.
   */
  private Provider<SessionContext> provideSessionContextProvider;

  /**
   * Runs initialize before returning, so provideSessionContextProvider is already non-null by the
   * time any caller can reach createBackendComponent.
   */
  private DaggerAppComponent(Builder builder) {
    initialize(builder);
  }

  /**
   * Each call returns a fresh Builder with no AppModule set, so separate builders share nothing.
   */
  public static Builder builder() {
    return new Builder();
  }

  /**
   * Gives a component whose AppModule is the default instance that build() substitutes. Callers
   * who need a custom module must go through builder() instead.
   */
  public static AppComponent create() {
    return builder().build();
  }

  /**
   * Reads builder.appModule, which build() has already filled with a default when it was null, so
   * the factory never receives a null module on this path.
   */
  @SuppressWarnings("unchecked")
  private void initialize(final Builder builder) {

    // DoubleCheck makes the AppModule's SessionContext get created at most once, lazily on the
    // first get(), and then returns it to every caller, all backend components included. Without
    // the wrapper, each get() would go back to the factory.
    this.provideSessionContextProvider =
        DoubleCheck.provider(AppModule_ProvideSessionContextFactory.create(builder.appModule));
  }

  /**
   * Each call builds a separate BackendComponentImpl with its own DoubleCheck caches and its own
   * AccountBackendModule. Two calls therefore yield two independent sets of clients, mappers and
   * REST APIs, while both still read this component's SessionContext provider. A null
   * backendModule is rejected in the implementation's constructor with a NullPointerException.
   */
  @Override
  public BackendComponent createBackendComponent(BackendModule backendModule) {
    return new BackendComponentImpl(backendModule);
  }

  /**
   * Collects the optional AppModule before construction. After the first build(), the module it
   * holds is reused by every later build() on the same builder.
   */
  public static final class Builder {
    /**
     * Stays null until appModule(...) is called or build() fills in a default.
     */
    private AppModule appModule;

    private Builder() {}

    /**
     * Stores a missing module back into the builder as new AppModule(), so a second build() on the
     * same builder reuses that same module object instead of creating another.
     */
    public AppComponent build() {
      // Covers callers who never set a module, including every path through create().
      if (appModule == null) {
        this.appModule = new AppModule();
      }
      return new DaggerAppComponent(this);
    }

    /**
     * Null is refused through Preconditions.checkNotNull, which throws NullPointerException, so a
     * null module never reaches build(). Calling this twice keeps only the last module, and the
     * builder is returned for chaining.
     */
    public Builder appModule(AppModule appModule) {
      this.appModule = Preconditions.checkNotNull(appModule);
      return this;
    }
  }

  /**
   * A non-static inner class: it reads DaggerAppComponent.this.provideSessionContextProvider
   * directly, so each instance is tied to one outer component. Its provider and injector fields
   * are assigned during construction and only read afterwards, by the inject methods.
   */
  private final class BackendComponentImpl implements BackendComponent {
    /**
     * Cached per backend component. The clients, services and managers that take it therefore all
     * log through one DebugLogManager instance.
     */
    private Provider<DebugLogManager> provideDebugLogManagerProvider;

    /**
     * Account-side HTTP client built from the session context and the debug log only, with no
     * authorization service. It feeds createRetrofitBuilderProvider and, through that, the
     * profile-auth and token-mapper APIs.
     */
    private Provider<OkHttpClient> provideRetrofitClientProvider;

    /**
     * A single mapper from AccountBackendModule, shared by every account-side Retrofit builder and
     * by UserProfileService. It is separate from the two mappers that BackendModule provides.
     */
    private Provider<ObjectMapper> createJacksonObjectMapperProvider;

    /**
     * Not wrapped in DoubleCheck, so this field caches nothing and each REST API provider that
     * consumes it gets the factory's result for its own call.
     */
    private Provider<Retrofit.Builder> createRetrofitBuilderProvider;

    /**
     * Built on createRetrofitBuilderProvider. It is one of the three REST APIs that
     * AuthorizationService is constructed from.
     */
    private Provider<VWProfileAuthServiceRestApi> provideVWProfileAuthServiceRestApiProvider;

    /**
     * Second account-side client, built from the same inputs as provideRetrofitClientProvider but
     * cached separately. Its only consumer is the Mbb Retrofit builder.
     */
    private Provider<OkHttpClient> provideRetrofitClientMbbProvider;

    /**
     * Uncached builder used by the MBB auth API and nothing else.
     */
    private Provider<Retrofit.Builder> createRetrofitBuilderMbbProvider;

    private Provider<MBBAuthServiceRestApi> provideMBBAuthServiceRestApiProvider;

    private Provider<TokenMapperRestApi> provideTokenMapperRestApiProvider;

    /**
     * Cached per backend component and shared by the authenticated HTTP clients,
     * SecurityPinService, UserProfileService, several managers and both the login and logout
     * handlers.
     */
    private Provider<AuthorizationService> provideAuthorizationServiceProvider;

    /**
     * Main authenticated backend client from BackendModule, built from the session context, the
     * authorization service and the debug log. The suffix 2 only separates it from the
     * account-side provideRetrofitClientProvider of the same type, and most BackendModule REST
     * APIs are built on it.
     */
    private Provider<OkHttpClient> provideRetrofitClientProvider2;

    /**
     * Mapper passed to almost every BackendModule REST API and to SecurityPinService.
     */
    private Provider<ObjectMapper> provideJacksonObjectMapperWithUnwrapRootProvider;

    /**
     * Its only consumer is the vehicle-metadata REST API.
     */
    private Provider<ObjectMapper> createJacksonObjectMapperWithoutUnwrapRootProvider;

    private Provider<VehicleMetadataRestApi> provideVehicleMetadataRestApiProvider;

    private Provider<VehicleMetadataService> vehicleMetadataServiceProvider;

    private Provider<RolesAndRightsRestApi> provideRolesAndRightsRestApiProvider;

    /**
     * One CancelJobsContext per backend component, handed to the services and handlers that take
     * one, so they all see the same instance.
     */
    private Provider<CancelJobsContext> provideCancelJobsContextProvider;

    private Provider<SecurityPinService> securityPinServiceProvider;

    private Provider<OkHttpClient> provideRetrofitClientVWProfileProvider;

    private Provider<Retrofit.Builder> createRetrofitBuilderVWProfileProvider;

    private Provider<VWProfileServiceRestApi> provideVWProfileServiceRestApiProvider;

    private Provider<UserProfileService> userProfileServiceProvider;

    /**
     * Members injectors hold providers, not instances: injectMembers calls get() on them at
     * injection time. Cached bindings are therefore created lazily on the first injection that
     * needs them.
     */
    private MembersInjector<AccountManager> accountManagerMembersInjector;

    /**
     * Client built without the authorization service, from the session context and the debug log.
     * Its only consumer is AuthTokenManager.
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

    private MembersInjector<CombustionDepartureTimerManager> combustionDepartureTimerManagerMembersInjector;

    private MembersInjector<PushRegistrationManager> pushRegistrationManagerMembersInjector;

    private MembersInjector<VehicleHealthReportManager> vehicleHealthReportManagerMembersInjector;

    private MembersInjector<PushSettingsManager> pushSettingsManagerMembersInjector;

    private MembersInjector<PullToRefreshManager> pullToRefreshManagerMembersInjector;

    /**
     * Fully qualified because the cnsearch package has a type with the same simple name; this
     * field is the non-cn Places API.
     */
    private Provider<de.tellero.carnet.app.main.search.service.GooglePlacesRestApiService> provideGooglePlacesRestApiProvider;

    private Provider<GooglePlacesService> googlePlacesServiceProvider;

    private MembersInjector<SearchManager> searchManagerMembersInjector;

    private MembersInjector<MultiSourceSearchManager> multiSourceSearchManagerMembersInjector;

    private MembersInjector<DestinationManager> destinationManagerMembersInjector;

    private MembersInjector<SmartwatchManager> smartwatchManagerMembersInjector;

    private Provider<TomTomRestService> tomTomRestServiceProvider;

    /**
     * Non-cn TomTom API. The unqualified TomTomRestApi import refers to the cnsplitview type
     * instead, which is why the full name is used here.
     */
    private Provider<de.tellero.carnet.app.main.splitview.map.service.TomTomRestApi> provideTomTomRestApiProvider;

    private MembersInjector<RouteManager> routeManagerMembersInjector;

    private MembersInjector<MapDataManager> mapDataManagerMembersInjector;

    private MembersInjector<MultiSourceManager> multiSourceManagerMembersInjector;

    private MembersInjector<SearchView> searchViewMembersInjector;

    private MembersInjector<LoginRequestHandler> loginRequestHandlerMembersInjector;

    private MembersInjector<LogoutRequestHandler> logoutRequestHandlerMembersInjector;

    private MembersInjector<LoginManager> loginManagerMembersInjector;

    private Provider<OkHttpClient> provideRetrofitClientEnrollmentProvider;

    private Provider<Retrofit.Builder> createRetrofitBuilderEnrollmentProvider;

    private Provider<VehicleEnrollmentRestApi> provideEnrollmentServiceRestApiProvider;

    private Provider<VehicleEnrollmentService> vehicleEnrollmentServiceProvider;

    private MembersInjector<VehicleEnrollmentManager> vehicleEnrollmentManagerMembersInjector;

    /**
     * Fields ending in 2 hold the cn-package counterparts of the types above. They share the
     * DebugLogManager, CancelJobsContext and VehicleStatusService providers with the non-cn side
     * but use their own TomTom and Places APIs.
     */
    private Provider<de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestService> tomTomRestServiceProvider2;

    private Provider<TomTomRestApi> provideCnTomTomRestApiProvider;

    private MembersInjector<de.tellero.carnet.app.main.cnroute.RouteManager> routeManagerMembersInjector2;

    private MembersInjector<de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager> pullToRefreshManagerMembersInjector2;

    private Provider<de.tellero.carnet.app.main.cnsearch.service.GooglePlacesRestApiService> provideCnGooglePlacesRestApiProvider;

    private Provider<de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService> googlePlacesServiceProvider2;

    private MembersInjector<de.tellero.carnet.app.main.cnsearch.SearchManager> searchManagerMembersInjector2;

    private MembersInjector<de.tellero.carnet.app.main.cnsplitview.map.MapDataManager> mapDataManagerMembersInjector2;

    private MembersInjector<de.tellero.carnet.app.cnsearch.MultiSourceManager> multiSourceManagerMembersInjector2;

    private MembersInjector<de.tellero.carnet.app.cnsearch.ui.SearchView> searchViewMembersInjector2;

    private MembersInjector<de.tellero.carnet.app.main.cnsearch.MultiSourceSearchManager> multiSourceSearchManagerMembersInjector2;

    private MembersInjector<SearchGeoView> searchGeoViewMembersInjector;

    private Provider<DealresServiceRestApi> provideDealresServiceRestApiProvider;

    private Provider<DealresService> dealresServiceProvider;

    private MembersInjector<DealresManager> dealresManagerMembersInjector;

    /**
     * Supplied by the caller of createBackendComponent and passed to every BackendModule factory
     * below.
     */
    private final BackendModule backendModule;

    /**
     * Created internally rather than passed in, so callers cannot swap the account-side bindings;
     * each backend component gets its own instance.
     */
    private final AccountBackendModule accountBackendModule;

    /**
     * Field assignment order matters here. Both modules must be set before initialize() runs,
     * because every factory created there receives the module reference as it stands at that
     * moment.
     */
    private BackendComponentImpl(BackendModule backendModule) {
      // Throws NullPointerException for a null module before any provider is built.
      this.backendModule = Preconditions.checkNotNull(backendModule);
      this.accountBackendModule = new AccountBackendModule();
      // initialize2 must run after initialize because it reads provideCancelJobsContextProvider,
      // which initialize assigns. Swapping the two calls would pass null into
      // DealresService_Factory.
      initialize();
      initialize2();
    }

    /**
     * Assigns providers strictly after their dependencies: each factory's create() receives the
     * current value of a field, so a field read before its assignment would be captured as null.
     * The sequence runs from logging, to the account clients and auth, to the backend client and
     * mappers, to the REST API and service pairs, and then the injectors, followed by the login,
     * enrollment and cn-variant graphs.
     */
    @SuppressWarnings("unchecked")
    private void initialize() {

      // Built first because the account clients, the backend clients, AuthTokenManager and most
      // managers take it as an input.
      this.provideDebugLogManagerProvider =
          DoubleCheck.provider(
              BackendModule_ProvideDebugLogManagerFactory.create(
                  backendModule, provideSessionContextProvider));

      // Needs the session context and debug log providers, so it comes after the line above. It
      // does not take the authorization service, which is not yet assigned at this point.
      this.provideRetrofitClientProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideRetrofitClientFactory.create(
                  accountBackendModule, provideSessionContextProvider, provideDebugLogManagerProvider));

      // Takes no other bindings, so its position only has to precede the Retrofit builders that
      // use it.
      this.createJacksonObjectMapperProvider =
          DoubleCheck.provider(
              AccountBackendModule_CreateJacksonObjectMapperFactory.create(
                  accountBackendModule));

      // Uncached: it combines the account client with the shared account mapper each time it is
      // asked.
      this.createRetrofitBuilderProvider =
          AccountBackendModule_CreateRetrofitBuilderFactory.create(
              accountBackendModule, provideRetrofitClientProvider, createJacksonObjectMapperProvider);

      // Cached, so whatever this API's factory does with the Retrofit builder happens only on its
      // first get() within a backend component.
      this.provideVWProfileAuthServiceRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideVWProfileAuthServiceRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderProvider));

      // Same inputs as provideRetrofitClientProvider, yet a separate cached client that serves
      // only the Mbb builder.
      this.provideRetrofitClientMbbProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideRetrofitClientMbbFactory.create(
                  accountBackendModule, provideSessionContextProvider, provideDebugLogManagerProvider));

      this.createRetrofitBuilderMbbProvider =
          AccountBackendModule_CreateRetrofitBuilderMbbFactory.create(
              accountBackendModule, provideRetrofitClientMbbProvider, createJacksonObjectMapperProvider);

      // MBB auth API, cached. It is the second of AuthorizationService's three REST API inputs.
      this.provideMBBAuthServiceRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideMBBAuthServiceRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderMbbProvider));

      // Uses the same Retrofit builder provider as provideVWProfileAuthServiceRestApiProvider, not
      // the Mbb one.
      this.provideTokenMapperRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideTokenMapperRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderProvider));

      // Must follow the three REST API providers and the session provider it receives. Because it
      // is assigned only here, none of the clients behind those three APIs can depend on it, which
      // keeps the authorization service out of its own dependency chain.
      this.provideAuthorizationServiceProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideAuthorizationServiceFactory.create(
                  accountBackendModule,
                  provideVWProfileAuthServiceRestApiProvider,
                  provideMBBAuthServiceRestApiProvider,
                  provideTokenMapperRestApiProvider,
                  provideSessionContextProvider));

      // The first backend client that takes the authorization service, so it has to come after it.
      // Every REST API built on this client depends on that service transitively, unlike the APIs
      // on the first two account clients.
      this.provideRetrofitClientProvider2 =
          DoubleCheck.provider(
              BackendModule_ProvideRetrofitClientFactory.create(
                  backendModule,
                  provideSessionContextProvider,
                  provideAuthorizationServiceProvider,
                  provideDebugLogManagerProvider));

      // Two separately cached mappers from BackendModule. A REST API provider may take either one
      // or both.
      this.provideJacksonObjectMapperWithUnwrapRootProvider =
          DoubleCheck.provider(
              BackendModule_ProvideJacksonObjectMapperWithUnwrapRootFactory.create(backendModule));

      this.createJacksonObjectMapperWithoutUnwrapRootProvider =
          DoubleCheck.provider(
              BackendModule_CreateJacksonObjectMapperWithoutUnwrapRootFactory.create(backendModule));

      // The only REST API here that receives both backend mappers.
      this.provideVehicleMetadataRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideVehicleMetadataRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider,
                  createJacksonObjectMapperWithoutUnwrapRootProvider));

      // Uncached service. noOp() means the factory performs no members injection after
      // construction. With no DoubleCheck, AccountManager, DataSyncManager and LoginRequestHandler
      // each draw from the factory separately rather than from a shared cache.
      this.vehicleMetadataServiceProvider =
          VehicleMetadataService_Factory.create(
              MembersInjectors.<VehicleMetadataService>noOp(), provideVehicleMetadataRestApiProvider);

      // Built on the authenticated client with the unwrap-root mapper. Its sole consumer is
      // SecurityPinService.
      this.provideRolesAndRightsRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideRolesAndRightsRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));

      // Needs only the module, so it can be created here, just before SecurityPinService, its
      // first consumer.
      this.provideCancelJobsContextProvider =
          DoubleCheck.provider(BackendModule_ProvideCancelJobsContextFactory.create(backendModule));

      // Depends on the authorization service both directly and through the roles REST API's
      // client. AuxHeatingService, LockUnlockService, AccountManager and DataSyncManager all
      // receive this provider.
      this.securityPinServiceProvider =
          SecurityPinService_Factory.create(
              MembersInjectors.<SecurityPinService>noOp(),
              provideRolesAndRightsRestApiProvider,
              provideJacksonObjectMapperWithUnwrapRootProvider,
              provideCancelJobsContextProvider,
              provideAuthorizationServiceProvider);

      // Unlike provideRetrofitClientProvider and provideRetrofitClientMbbProvider, this client
      // takes the authorization service, so it must follow provideAuthorizationServiceProvider.
      this.provideRetrofitClientVWProfileProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideRetrofitClientVWProfileFactory.create(
                  accountBackendModule,
                  provideSessionContextProvider,
                  provideAuthorizationServiceProvider,
                  provideDebugLogManagerProvider));

      // Uncached builder that pairs this authenticated client with the shared account mapper. Only
      // the profile-service REST API uses it.
      this.createRetrofitBuilderVWProfileProvider =
          AccountBackendModule_CreateRetrofitBuilderVWProfileFactory.create(
              accountBackendModule,
              provideRetrofitClientVWProfileProvider,
              createJacksonObjectMapperProvider);

      // Cached profile-service API, consumed only by UserProfileService.
      this.provideVWProfileServiceRestApiProvider =
          DoubleCheck.provider(
              AccountBackendModule_ProvideVWProfileServiceRestApiFactory.create(
                  accountBackendModule, createRetrofitBuilderVWProfileProvider));

      // Receives the session provider through the qualified outer reference. The plain
      // provideSessionContextProvider used elsewhere resolves to the same outer field, since this
      // inner class declares none of that name.
      this.userProfileServiceProvider =
          UserProfileService_Factory.create(
              MembersInjectors.<UserProfileService>noOp(),
              provideVWProfileServiceRestApiProvider,
              provideAuthorizationServiceProvider,
              createJacksonObjectMapperProvider,
              provideDebugLogManagerProvider,
              DaggerAppComponent.this.provideSessionContextProvider);

      // Last step of the account chain. It gathers the metadata, security-PIN and user-profile
      // services plus auth, session and logging, so every one of those providers must already be
      // assigned.
      this.accountManagerMembersInjector =
          AccountManager_MembersInjector.create(
              vehicleMetadataServiceProvider,
              securityPinServiceProvider,
              provideAuthorizationServiceProvider,
              userProfileServiceProvider,
              DaggerAppComponent.this.provideSessionContextProvider,
              provideDebugLogManagerProvider);

      // Takes only the session context and debug log, so AuthTokenManager, its only consumer, does
      // not depend on AuthorizationService through this client.
      this.provideUnauthorizedRetrofitClientProvider =
          DoubleCheck.provider(
              BackendModule_ProvideUnauthorizedRetrofitClientFactory.create(
                  backendModule, DaggerAppComponent.this.provideSessionContextProvider, provideDebugLogManagerProvider));

      // Cached, so DataSyncManager, DebugManager, PushRegistrationManager and the login and logout
      // handlers share one token manager per backend component.
      this.provideAuthTokenManagerProvider =
          DoubleCheck.provider(
              BackendModule_ProvideAuthTokenManagerFactory.create(
                  backendModule,
                  provideUnauthorizedRetrofitClientProvider,
                  provideSessionContextProvider,
                  provideDebugLogManagerProvider,
                  provideCancelJobsContextProvider));

      // From here the REST API and service pairs repeat one pattern. First comes a cached API on
      // provideRetrofitClientProvider2 with the unwrap-root mapper. Then comes an uncached service
      // factory with noOp members injection, taking that API and the shared CancelJobsContext. A
      // new pair has to follow the same order, API first.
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

      // Speed-alert pair; AlertsManager and DataSyncManager both read its service provider.
      this.provideSpeedAlertsRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideSpeedAlertsRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));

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
                  backendModule,provideRetrofitClientProvider2, provideJacksonObjectMapperWithUnwrapRootProvider));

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
                  backendModule,provideRetrofitClientProvider2, provideJacksonObjectMapperWithUnwrapRootProvider));

      // Breaks the pattern by also taking securityPinServiceProvider, which is why
      // SecurityPinService must be set up earlier in this method.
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
                  backendModule, provideRetrofitClientProvider2, provideJacksonObjectMapperWithUnwrapRootProvider));

      this.honkAndFlashServiceProvider =
          HonkAndFlashService_Factory.create(
              MembersInjectors.<HonkAndFlashService>noOp(),
              provideHonkAndFlashRestApiProvider,
              provideCancelJobsContextProvider);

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
          DestinationService_Factory.create(MembersInjectors.<DestinationService>noOp(),
              provideDestinationRestApiProvider,
              provideCancelJobsContextProvider);

      // Takes 20 providers, covering nearly every service and cached binding above, which is why
      // it is assigned only after the last service pair. For DoubleCheck-wrapped bindings such as
      // DebugLogManager and AuthTokenManager it gets the same instances as other managers, while
      // its uncached services are requested anew for it.
      this.dataSyncManagerMembersInjector =
          DataSyncManager_MembersInjector.create(
              DaggerAppComponent.this.provideSessionContextProvider,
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

      // The speed-alert and geofencing services come from the same uncached providers
      // DataSyncManager uses. Any sharing of those service objects between the two managers
      // therefore depends on their factories, not on this component.
      this.alertsManagerMembersInjector =
          AlertsManager_MembersInjector.create(
              provideDebugLogManagerProvider,
              DaggerAppComponent.this.provideSessionContextProvider,
              speedAlertsServiceProvider,
              geofencingServiceProvider);

      this.tripStatisticsManagerMembersInjector =
          TripStatisticsManager_MembersInjector.create(
              provideDebugLogManagerProvider,
              remoteTripStatisticsServiceProvider,
              DaggerAppComponent.this.provideSessionContextProvider);

      // Draws climatisation and charger services from the pairs above; no session context is
      // passed here.
      this.electricVehicleManagerMembersInjector =
          ElectricVehicleManager_MembersInjector.create(
              provideDebugLogManagerProvider,
              climatisationServiceProvider,
              chargerServiceProvider);

      this.departureTimerManagerMembersInjector =
          DepartureTimerManager_MembersInjector.create(
              provideDebugLogManagerProvider, departureTimerServiceProvider);

      // AuthTokenManager is its only binding, so injecting a DebugManager may be the first thing
      // to ask for that cached instance and its client chain.
      this.debugManagerMembersInjector =
          DebugManager_MembersInjector.create(
              provideAuthTokenManagerProvider);

      // AuxHeatingManager reads the same auxHeatingServiceProvider that also carries the
      // security-PIN dependency.
      this.auxHeatingManagerMembersInjector =
          AuxHeatingManager_MembersInjector.create(auxHeatingServiceProvider, provideDebugLogManagerProvider);

      this.honkAndFlashManagerMembersInjector =
          HonkAndFlashManager_MembersInjector.create(honkAndFlashServiceProvider, provideDebugLogManagerProvider);

      this.provideLockUnlockRestApiProvider =
          DoubleCheck.provider(
              BackendModule_ProvideLockUnlockRestApiFactory.create(
                  backendModule,
                  provideRetrofitClientProvider2,
                  provideJacksonObjectMapperWithUnwrapRootProvider));

      // The lock and unlock pair follows the same pattern but, like auxiliary heating, its service
      // also takes securityPinServiceProvider.
      this.lockUnlockServiceProvider =
          LockUnlockService_Factory.create(
              MembersInjectors.<LockUnlockService>noOp(),
              provideLockUnlockRestApiProvider,
              securityPinServiceProvider,
              provideCancelJobsContextProvider);

      this.lockUnlockManagerMembersInjector =
          LockUnlockManager_MembersInjector.create(
              lockUnlockServiceProvider, provideDebugLogManagerProvider);

      // Reuses auxHeatingServiceProvider, so CombustionDepartureTimerManager and AuxHeatingManager
      // draw from the same uncached service provider.
      this.combustionDepartureTimerManagerMembersInjector =
          CombustionDepartureTimerManager_MembersInjector.create(auxHeatingServiceProvider);

      // Receives session, logging, the token manager and the authorization service, all cached, so
      // a push registration sees the same auth state as the rest of this backend component.
      this.pushRegistrationManagerMembersInjector =
          PushRegistrationManager_MembersInjector.create(
              DaggerAppComponent.this.provideSessionContextProvider,
              provideDebugLogManagerProvider,
              provideAuthTokenManagerProvider,
              provideAuthorizationServiceProvider);

      // The health-report manager gets only its service and logging.
      this.vehicleHealthReportManagerMembersInjector =
          VehicleHealthReportManager_MembersInjector.create(
              vehicleHealthReportServiceProvider,
              provideDebugLogManagerProvider);

      // Combines the push-subscription and departure-timer service providers with logging.
      this.pushSettingsManagerMembersInjector =
          PushSettingsManager_MembersInjector.create(
              pushSubscriptionsServiceProvider, departureTimerServiceProvider, provideDebugLogManagerProvider);

      this.pullToRefreshManagerMembersInjector =
          PullToRefreshManager_MembersInjector.create(
              vehicleStatusServiceProvider,
              provideDebugLogManagerProvider);

      // Created from the module alone. This component hands it no HTTP client or mapper, so it
      // does not go through provideRetrofitClientProvider2.
      this.provideGooglePlacesRestApiProvider =
          DoubleCheck.provider(BackendModule_ProvideGooglePlacesRestApiFactory.create(backendModule));

      // Non-cn Places service, shared as a provider by SearchManager, MultiSourceSearchManager,
      // MapDataManager, MultiSourceManager and SearchView.
      this.googlePlacesServiceProvider =
          GooglePlacesService_Factory.create(
              MembersInjectors.<GooglePlacesService>noOp(),
              provideGooglePlacesRestApiProvider,
              provideCancelJobsContextProvider);

      this.searchManagerMembersInjector =
          SearchManager_MembersInjector.create(googlePlacesServiceProvider);

      // Same Places provider as SearchManager; the two injectors differ only in their target type.
      this.multiSourceSearchManagerMembersInjector =
          MultiSourceSearchManager_MembersInjector.create(googlePlacesServiceProvider);

      this.destinationManagerMembersInjector =
          DestinationManager_MembersInjector.create(destinationServiceProvider, provideDebugLogManagerProvider);

      this.smartwatchManagerMembersInjector =
          SmartwatchManager_MembersInjector.create(provideDebugLogManagerProvider);

      // Assigned before tomTomRestServiceProvider, which captures it next. The field declarations
      // list the two in the opposite order, which does not matter.
      this.provideTomTomRestApiProvider = DoubleCheck.provider(BackendModule_ProvideTomTomRestApiFactory.create(backendModule));

      // Unlike the other service factories here, this one takes no members injector and no
      // CancelJobsContext, only the TomTom API provider.
      this.tomTomRestServiceProvider =
          TomTomRestService_Factory.create(provideTomTomRestApiProvider);

      // RouteManager depends only on the TomTom service; MapDataManager below uses Places instead.
      this.routeManagerMembersInjector = RouteManager_MembersInjector.create(
          tomTomRestServiceProvider);

      this.mapDataManagerMembersInjector = MapDataManager_MembersInjector.create(
          googlePlacesServiceProvider);

      this.multiSourceManagerMembersInjector = MultiSourceManager_MembersInjector.create(
          googlePlacesServiceProvider);

      this.searchViewMembersInjector = SearchView_MembersInjector.create(
          googlePlacesServiceProvider);

      // The login handler takes auth, the token manager, the metadata service, the session and the
      // cancel-jobs context, so all of them must be assigned above.
      this.loginRequestHandlerMembersInjector = LoginRequestHandler_MembersInjector.create(
          provideAuthorizationServiceProvider,
          provideAuthTokenManagerProvider,
          vehicleMetadataServiceProvider,
          DaggerAppComponent.this.provideSessionContextProvider,
              provideCancelJobsContextProvider);

      // Logout takes the same bindings as login, minus the vehicle metadata service.
      this.logoutRequestHandlerMembersInjector = LogoutRequestHandler_MembersInjector.create(
          provideAuthorizationServiceProvider,
          provideAuthTokenManagerProvider,
          DaggerAppComponent.this.provideSessionContextProvider,
              provideCancelJobsContextProvider);

      // LoginManager receives only the user-profile service and the session.
      this.loginManagerMembersInjector = LoginManager_MembersInjector.create(
          userProfileServiceProvider,
          DaggerAppComponent.this.provideSessionContextProvider);

      // The enrollment chain mirrors the profile one: an authenticated account client, an uncached
      // builder with the shared account mapper, a cached REST API, and then an uncached service.
      this.provideRetrofitClientEnrollmentProvider =
              DoubleCheck.provider(
                      AccountBackendModule_ProvideRetrofitClientEnrollmentFactory.create(
                              accountBackendModule, DaggerAppComponent.this.provideSessionContextProvider,
                              provideAuthorizationServiceProvider, provideDebugLogManagerProvider));

      this.createRetrofitBuilderEnrollmentProvider =
              AccountBackendModule_CreateRetrofitBuilderEnrollmentFactory.create(
                      accountBackendModule, provideRetrofitClientEnrollmentProvider,
                      createJacksonObjectMapperProvider);

      this.provideEnrollmentServiceRestApiProvider =
              DoubleCheck.provider(
                      AccountBackendModule_ProvideEnrollmentServiceRestApiFactory.create(
                              accountBackendModule, createRetrofitBuilderEnrollmentProvider));

      // Takes no CancelJobsContext, unlike the backend services above.
      this.vehicleEnrollmentServiceProvider =
              VehicleEnrollmentService_Factory.create(
                      MembersInjectors.<VehicleEnrollmentService>noOp(),
                      provideEnrollmentServiceRestApiProvider);

      this.vehicleEnrollmentManagerMembersInjector = VehicleEnrollmentManager_MembersInjector.create(
          vehicleEnrollmentServiceProvider,
          provideAuthorizationServiceProvider,
          provideDebugLogManagerProvider);

      // Start of the cn variants. This is a separate cached TomTom API from its own module method,
      // so cn and non-cn route managers never share this cache.
      this.provideCnTomTomRestApiProvider = DoubleCheck.provider(BackendModule_ProvideCnTomTomRestApiFactory.create(backendModule));

      this.tomTomRestServiceProvider2 =
              de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestService_Factory.create(provideCnTomTomRestApiProvider);

      this.routeManagerMembersInjector2 = de.tellero.carnet.app.main.cnroute.RouteManager_MembersInjector.create(
              tomTomRestServiceProvider2);

      // The cn pull-to-refresh manager reuses the non-cn vehicleStatusServiceProvider and debug
      // log rather than a cn-specific service.
      this.pullToRefreshManagerMembersInjector2 =
              de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager_MembersInjector.create(
                      vehicleStatusServiceProvider,
                      provideDebugLogManagerProvider);

      // Second Places API provider with its own cache. All cn search and map types below use it
      // through googlePlacesServiceProvider2.
      this.provideCnGooglePlacesRestApiProvider =
              DoubleCheck.provider(BackendModule_ProvideCnGooglePlacesRestApiFactory.create(backendModule));

      this.googlePlacesServiceProvider2 =
              de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService_Factory.create(
                      MembersInjectors.<de.tellero.carnet.app.main.cnsearch.service.GooglePlacesService>noOp(),
                      provideCnGooglePlacesRestApiProvider,
                      provideCancelJobsContextProvider);

      this.searchManagerMembersInjector2 =
              de.tellero.carnet.app.main.cnsearch.SearchManager_MembersInjector.create(googlePlacesServiceProvider2);

      this.mapDataManagerMembersInjector2 = de.tellero.carnet.app.main.cnsplitview.map.MapDataManager_MembersInjector.create(
              googlePlacesServiceProvider2);

      this.multiSourceManagerMembersInjector2 =
              de.tellero.carnet.app.cnsearch.MultiSourceManager_MembersInjector.create(googlePlacesServiceProvider2);

      this.searchViewMembersInjector2 = de.tellero.carnet.app.cnsearch.ui.SearchView_MembersInjector.create(
              googlePlacesServiceProvider2);

      this.multiSourceSearchManagerMembersInjector2 =
              de.tellero.carnet.app.main.cnsearch.MultiSourceSearchManager_MembersInjector.create(
                      googlePlacesServiceProvider2);

      // SearchGeoView is wired to the cn Places service, not the non-cn one.
      this.searchGeoViewMembersInjector = SearchGeoView_MembersInjector.create(
          googlePlacesServiceProvider2);
    }

    /**
     * Continues construction after initialize. It depends on backendModule, the cancel-jobs
     * context and the outer session provider, all of which are already set by the time the
     * constructor calls it.
     */
    private void initialize2() {

      // Like the Places and TomTom APIs, it is built from the module alone, with no client or
      // mapper supplied by this component.
      this.provideDealresServiceRestApiProvider = DoubleCheck.provider(BackendModule_ProvideDealresServiceRestApiFactory.create(backendModule));

      this.dealresServiceProvider =
              DealresService_Factory.create(
                      MembersInjectors.<DealresService>noOp(),
                      provideDealresServiceRestApiProvider,
                      provideCancelJobsContextProvider);

      // DealresManager gets the dealres service plus the shared session provider.
      this.dealresManagerMembersInjector =
              DealresManager_MembersInjector.create(
                      dealresServiceProvider,
                      DaggerAppComponent.this.provideSessionContextProvider);
    }

    /**
     * Fills the injectable members of an existing AccountManager; it does not create one. Calling
     * it again re-injects: cached bindings come back as the same instances, and uncached services
     * are requested from their factories again.
     */
    @Override
    public void inject(AccountManager accountManager) {
      accountManagerMembersInjector.injectMembers(accountManager);
    }

    @Override
    public void inject(DataSyncManager dataSyncManager) {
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

    /**
     * Non-cn pull-to-refresh; the cn overload further down shares its vehicle status provider.
     */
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

    /**
     * The overload is chosen by the argument's static type. A non-cn RouteManager gets the
     * injector wired to tomTomRestServiceProvider, while the cn type resolves to the overload that
     * uses tomTomRestServiceProvider2.
     */
    @Override
    public void inject(RouteManager routeManager) {
      routeManagerMembersInjector.injectMembers(routeManager);
    }

    @Override
    public void inject(MapDataManager mapDataManager) {
      mapDataManagerMembersInjector.injectMembers(mapDataManager);
    }

    /**
     * The parameter name does not change which injector runs; this one uses the non-cn Places
     * service.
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
     * Selected only when the argument's static type is the cnroute class. Routes then go through
     * the cn TomTom API cache.
     */
    @Override
    public void inject(de.tellero.carnet.app.main.cnroute.RouteManager routeManager) {
      routeManagerMembersInjector2.injectMembers(routeManager);
    }

    /**
     * Uses the same vehicle status service provider as the non-cn pull-to-refresh injector.
     */
    @Override
    public void inject(de.tellero.carnet.app.main.cnmenu.pulltorefresh.PullToRefreshManager pullToRefreshManager) {
      pullToRefreshManagerMembersInjector2.injectMembers(pullToRefreshManager);
    }

    @Override
    public void inject(de.tellero.carnet.app.main.cnsearch.SearchManager searchManager) {
      searchManagerMembersInjector2.injectMembers(searchManager);
    }

    @Override
    public void inject(de.tellero.carnet.app.main.cnsplitview.map.MapDataManager mapDataManager) {
      mapDataManagerMembersInjector2.injectMembers(mapDataManager);
    }

    /**
     * cn counterpart of the MultiSourceManager overload, fed by googlePlacesServiceProvider2.
     */
    @Override
    public void inject(de.tellero.carnet.app.cnsearch.MultiSourceManager geofenceMultiSourceSearchManager) {
      multiSourceManagerMembersInjector2.injectMembers(geofenceMultiSourceSearchManager);
    }

    @Override
    public void inject(de.tellero.carnet.app.cnsearch.ui.SearchView searchView) {
      searchViewMembersInjector2.injectMembers(searchView);
    }

    @Override
    public void inject(de.tellero.carnet.app.main.cnsearch.MultiSourceSearchManager multiSourceSearchManager) {
      multiSourceSearchManagerMembersInjector2.injectMembers(multiSourceSearchManager);
    }

    /**
     * Despite the parameter name, this handles SearchGeoView and uses the cn Places service.
     */
    @Override
    public void inject(SearchGeoView searchView) {
      searchGeoViewMembersInjector.injectMembers(searchView);
    }

    /**
     * Uses the injector assigned in initialize2, the only injector not set in initialize.
     */
    @Override
    public void inject(DealresManager dealresManager) {
      dealresManagerMembersInjector.injectMembers(dealresManager);
    }
  }
}
