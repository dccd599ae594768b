/*
 * Wires the app's networking into Dagger: every provider is a @Singleton, so each client, mapper
 * and REST interface is built once per component and then shared. The providers that call
 * createRestApi put the unqualified OkHttpClient behind a Retrofit with two Jackson JSON
 * converters and a Simple XML converter. The TomTom and Google Places interfaces get their own
 * Gson clients with 5-second timeouts, and the dealer interface gets a Gson client that rewrites
 * each request's host. The unqualified client adds stage and authentication interceptors, while
 * the @Unauthorized client lacks both and is what AuthTokenManager receives. routingBaseUrl is
 * read only when a TomTom interface is first provided, so setRoutingBaseUrl must run before that.
 */
package de.tellero.carnet.app.dagger;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.alerts.antitheft.service.AntiTheftRestApi;
import de.tellero.carnet.app.alerts.geofence.service.GeofencingRestApi;
import de.tellero.carnet.app.alerts.speedalert.service.SpeedAlertsRestApi;
import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.backend.CancelJobsContext;
import de.tellero.carnet.app.backend.interceptors.AppInfoInterceptor;
import de.tellero.carnet.app.backend.interceptors.AuthenticationInterceptor;
import de.tellero.carnet.app.backend.interceptors.GooglePlacesLanguageInterceptor;
import de.tellero.carnet.app.backend.interceptors.LogNetworkInterceptor;
import de.tellero.carnet.app.backend.interceptors.MockServerInterceptor;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.backend.interceptors.StageInterceptor;
import de.tellero.carnet.app.backend.utils.JsonConverterFactory;
import de.tellero.carnet.app.backend.utils.RequestLogger;
import de.tellero.carnet.app.combustion.service.AuxHeatingRestApi;
import de.tellero.carnet.app.dagger.qualifier.Unauthorized;
import de.tellero.carnet.app.dagger.qualifier.WrapRoot;
import de.tellero.carnet.app.demo.DemoModeInterceptor;
import de.tellero.carnet.app.electric.charger.service.ChargerRestApi;
import de.tellero.carnet.app.electric.climatisation.service.ClimatisationRestApi;
import de.tellero.carnet.app.electric.timer.model.UtcConvertableTime;
import de.tellero.carnet.app.electric.timer.model.transform.UtcTimeTransform;
import de.tellero.carnet.app.electric.timer.service.DepartureTimerRestApi;
import de.tellero.carnet.app.http.OkhttpInit;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.main.search.service.GooglePlacesRestApiService;
import de.tellero.carnet.app.main.splitview.map.service.TomTomRestApi;
import de.tellero.carnet.app.main.splitview.service.LastParkingPositionRestApi;
import de.tellero.carnet.app.push.service.PushSubscriptionsRestApi;
import de.tellero.carnet.app.security.spin.ErrorResponse;
import de.tellero.carnet.app.security.spin.RolesAndRightsRestApi;
import de.tellero.carnet.app.security.spin.SecurityPinAuthentication;
import de.tellero.carnet.app.security.spin.SecurityPinAuthenticationInfo;
import de.tellero.carnet.app.security.spin.SecurityTokenResponse;
import de.tellero.carnet.app.smartwatch.SmartwatchManager;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.state.vehicle.metadata.service.UserVehiclesList;
import de.tellero.carnet.app.state.vehicle.metadata.service.VehicleMetadataRestApi;
import de.tellero.carnet.app.tripstatistics.service.RemoteTripStatisticsRestApi;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.vehicle.healthReport.service.VehicleHealthReportRestApi;
import de.tellero.carnet.app.vehicle.honk.service.HonkAndFlashRestApi;
import de.tellero.carnet.app.vehicle.lock.service.LockUnlockRestApi;
import de.tellero.carnet.app.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.app.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.app.vehicle.poi.model.UtcConvertableDate;
import de.tellero.carnet.app.vehicle.poi.model.transform.DestinationSourceTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.FetchStatusTransform;
import de.tellero.carnet.app.vehicle.poi.model.transform.UtcDateTransform;
import de.tellero.carnet.app.vehicle.poi.service.DestinationRestApi;
import de.tellero.carnet.app.vehicle.service.VehicleStatusRestApi;
import de.tellero.carnet.dealres.interceptors.DealresInterceptor;
import de.tellero.carnet.dealres.service.DealresServiceRestApi;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import me.wcy.mockhttp.MockHttpInterceptor;

import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.convert.AnnotationStrategy;
import org.simpleframework.xml.core.Persister;
import org.simpleframework.xml.stream.Format;
import org.simpleframework.xml.transform.RegistryMatcher;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.simplexml.SimpleXmlConverterFactory;

@dagger.Module
public class BackendModule {

    /** The routing service's base address (TomTom's; a setting, as the back-end stages are). */
    private static String routingBaseUrl = TomTomRestApi.BASE_URL;

    /**
     * Only affects TomTom interfaces not yet provided: both TomTom providers read routingBaseUrl
     * once while building their singleton Retrofit, so a call after injection leaves existing
     * instances on the old address. Nothing is checked here; Retrofit's baseUrl rejects a
     * malformed value only when a provider runs.
     */
    public static void setRoutingBaseUrl(String baseUrl) {
        routingBaseUrl = baseUrl;
    }

    /**
     * One instance, shared by both HTTP clients' LogNetworkInterceptor in debug builds and by
     * AuthTokenManager.
     */
    @Provides
    @Singleton
    DebugLogManager provideDebugLogManager(SessionContext sessionContext) {
        return new DebugLogManager(sessionContext);
    }

    @Provides
    @Singleton
    SmartwatchManager provideSmartwatchManager() {
        return new SmartwatchManager();
    }

    @Provides
    @Singleton
    AuthTokenManager provideAuthTokenManager(@Unauthorized OkHttpClient retrofitClient, SessionContext sessionContext, DebugLogManager debugLogManager, CancelJobsContext cancelJobsContext) {
        L.d("Provide new token manager");
        return new AuthTokenManager(retrofitClient, sessionContext, debugLogManager, cancelJobsContext);
    }

    @Provides
    @Singleton
    VehicleMetadataRestApi provideVehicleMetadataRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, @WrapRoot ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(VehicleMetadataRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    /**
     * Like every provider through provideDestinationRestApi, delegates to createRestApi with the
     * unqualified client; each interface gets its own Retrofit but shares the client and mappers.
     */
    @Provides
    @Singleton
    DepartureTimerRestApi provideRemoteDepartureTimerRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(DepartureTimerRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    RemoteTripStatisticsRestApi provideRemoteTripStatisticsRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(RemoteTripStatisticsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    HonkAndFlashRestApi provideHonkAndFlashRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(HonkAndFlashRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    SpeedAlertsRestApi provideSpeedAlertsRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(SpeedAlertsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    GeofencingRestApi provideGeofencingRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(GeofencingRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    LastParkingPositionRestApi provideLastParkingPositionRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(LastParkingPositionRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    RolesAndRightsRestApi provideRolesAndRightsRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(RolesAndRightsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    AntiTheftRestApi providesAntiTheftRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(AntiTheftRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    VehicleStatusRestApi providesVehicleServiceApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(VehicleStatusRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    ChargerRestApi providesChargerRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(ChargerRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    ClimatisationRestApi provideClimatisationRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(ClimatisationRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    AuxHeatingRestApi provideAuxHeatingRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(AuxHeatingRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    LockUnlockRestApi provideLockUnlockRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(LockUnlockRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }


    @Provides
    @Singleton
    VehicleHealthReportRestApi provideVehicleHealthReprtRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(VehicleHealthReportRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    PushSubscriptionsRestApi provideSubscriptionsRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(PushSubscriptionsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    DestinationRestApi provideDestinationRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(DestinationRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    /**
     * The same instance AuthTokenManager is constructed with.
     */
    @Provides
    @Singleton
    CancelJobsContext provideCancelJobsContext() {
        return new CancelJobsContext();
    }

    @Provides
    @Singleton
    TomTomRestApi provideTomTomRestApi() {
        // Gson applies this pattern only to java.util.Date fields.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // These 5-second connect and read timeouts are far below the 60 seconds the back-end
        // clients allow, so a slow routing call fails early.
        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        // Debug builds only: BODY level logs request and response headers and bodies through
        // RequestLogger.
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        // routingBaseUrl is read here, once, for this singleton.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(routingBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(TomTomRestApi.class);
    }

    @Provides
    @Singleton
    GooglePlacesRestApiService provideGooglePlacesRestApi() {
        // Quoted '-' and ':' are plain literals, just as they are unquoted in the TomTom pattern;
        // the two patterns differ in the number of Z letters.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZZZZZ")
                .create();

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();
        // Added before the debug logger, so in debug builds the logged request is the one
        // GooglePlacesLanguageInterceptor passed on.
        clientBuilder.addInterceptor(new GooglePlacesLanguageInterceptor());
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        // A fixed host, unlike the TomTom providers, which take routingBaseUrl.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com")
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(GooglePlacesRestApiService.class);
    }

    /**
     * Application interceptors run in the order added, so each request passes AppInfo, Stage,
     * PathVariable, DemoMode and then Authentication, each seeing the changes of the ones before.
     */
    @Provides
    @Singleton
    OkHttpClient provideRetrofitClient(SessionContext sessionContext, AuthorizationService authTokenManager, DebugLogManager debugLogManager) {

        L.d("Provide new HTTP client instance");

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();
        clientBuilder.addInterceptor(new AppInfoInterceptor());
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.MBB));
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new DemoModeInterceptor());
        clientBuilder.addInterceptor(new AuthenticationInterceptor(authTokenManager, AuthenticationInterceptor.TokenType.MBB_ACCESS_TOKEN));

        // 60 seconds each for connect and read, the longest of the clients in this module.
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);

        // The debug interceptors come after authentication, so the mocks and the body logger see
        // the finished request. LogNetworkInterceptor is a network interceptor: it runs per
        // network hop, including redirects, and not at all when an earlier interceptor answers
        // without calling proceed.
        if (BuildConfig.DEBUG) {
            clientBuilder.addInterceptor(new MockHttpInterceptor());
            clientBuilder.addInterceptor(new MockServerInterceptor(sessionContext));
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        return clientBuilder.build();
    }

    /**
     * Same chain as the default client minus StageInterceptor, AuthenticationInterceptor and, in
     * debug builds, MockHttpInterceptor.
     */
    @Provides
    @Unauthorized
    @Singleton
    OkHttpClient provideUnauthorizedRetrofitClient(SessionContext sessionContext, DebugLogManager debugLogManager) {
        L.d("Provide new unauthorized HTTP client instance");

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();
        clientBuilder.addInterceptor(new AppInfoInterceptor());
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new DemoModeInterceptor());

        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            clientBuilder.addInterceptor(new MockServerInterceptor(sessionContext));
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        return clientBuilder.build();
    }

    @Provides
    @Singleton
    ObjectMapper provideJacksonObjectMapperWithUnwrapRoot() {
        ObjectMapper jacksonObjectMapper = new ObjectMapper();
        jacksonObjectMapper.enable(DeserializationFeature.UNWRAP_ROOT_VALUE);
        jacksonObjectMapper.enable(SerializationFeature.WRAP_ROOT_VALUE);
        // A class with no serializable properties is written as {} instead of throwing, unknown
        // JSON fields are skipped, and an empty string where an object is expected is read as
        // null.
        jacksonObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        jacksonObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jacksonObjectMapper.configure(DeserializationFeature.ACCEPT_EMPTY_STRING_AS_NULL_OBJECT, true);
        return jacksonObjectMapper;
    }

    @Provides
    @Singleton
    @WrapRoot
    ObjectMapper createJacksonObjectMapperWithoutUnwrapRoot() {
        ObjectMapper jacksonObjectMapper = new ObjectMapper();
        jacksonObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jacksonObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        return jacksonObjectMapper;
    }

    /**
     * Builds a new Retrofit and XML serializer on every call, so each interface provider owns its
     * own instances; only the client and the two mappers are shared between them.
     */
    private <T> T createRestApi(Class<T> api, OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        // Binds each model type to the Transform that turns it to and from the text of XML
        // attributes and elements.
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(FetchStatus.class, new FetchStatusTransform());
        matcher.bind(DestinationSource.class, new DestinationSourceTransform());
        matcher.bind(UtcConvertableDate.class, new UtcDateTransform());
        matcher.bind(UtcConvertableTime.class, new UtcTimeTransform());

        // AnnotationStrategy honours @Convert annotations on model classes; the Format argument is
        // the prolog written at the top of each serialized document.
        Serializer serializer = new Persister(new AnnotationStrategy(), matcher, new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));

        // Retrofit asks converter factories in the order they were added and uses the first that
        // returns a converter, so a type reaches the XML converter only when neither JSON factory
        // takes it; the two type lists share no entries.
        Retrofit retrofit = new Retrofit.Builder()
                .client(retrofitClient)
                .baseUrl("http://dummy")
                .addConverterFactory(new JsonConverterFactory(objectMapper, new Type[]{PairingInfo.class, SecurityPinAuthentication.class, SecurityPinAuthenticationInfo.class, ErrorResponse.class}))
                .addConverterFactory(new JsonConverterFactory(wrappedRootObjectMapper, new Type[]{UserVehiclesList.class, SecurityTokenResponse.class}))
                .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
                .build();

        return retrofit.create(api);
    }

    /**
     * Set up like provideGooglePlacesRestApi but built separately for the cnsearch interface, so
     * changing one provider leaves the other as it was.
     */
    @Provides
    @Singleton
    de.tellero.carnet.app.main.cnsearch.service.GooglePlacesRestApiService provideCnGooglePlacesRestApi() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZZZZZ")
                .create();

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();
        clientBuilder.addInterceptor(new GooglePlacesLanguageInterceptor());
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com")
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(de.tellero.carnet.app.main.cnsearch.service.GooglePlacesRestApiService.class);
    }

    /**
     * Set up like provideTomTomRestApi, reading the same routingBaseUrl, but built separately for
     * the cnsplitview interface.
     */
    @Provides
    @Singleton
    de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestApi provideCnTomTomRestApi() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(routingBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestApi.class);
    }

    /**
     * Goes through createRestApi with the unqualified client, like the other back-end interfaces.
     */
    @Provides
    @Singleton
    de.tellero.carnet.app.main.cnsplitview.service.LastParkingPositionRestApi provideCnLastParkingPositionRestApi(OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(de.tellero.carnet.app.main.cnsplitview.service.LastParkingPositionRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    /**
     * No timeouts are set here, unlike the other clients, so this client keeps whatever the shared
     * builder carries.
     */
    @Provides
    @Singleton
    DealresServiceRestApi provideDealresServiceRestApi() {
        L.d("Provide new HTTP client instance for VWProfile related service calls");

        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();

        // The logger is added before DealresInterceptor and the host rewrite, so in debug builds
        // it logs the URL derived from BASE_URL rather than the rewritten one.
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        clientBuilder.addInterceptor(new DealresInterceptor());
        // The dealer service is on the app back-end: each request goes to its current base
        // (RetrofitManager.getAppBaseUrl()), as StageInterceptor does for the stages.
        clientBuilder.addInterceptor(chain -> {
            HttpUrl base = HttpUrl.get(com.brivebex.vzt.library.base.RetrofitManager.getAppBaseUrl());
            HttpUrl url = chain.request().url().newBuilder().scheme(base.scheme()).host(base.host()).port(base.port()).build();
            return chain.proceed(chain.request().newBuilder().url(url).build());
        });

        // Since the interceptor replaces scheme, host and port on every request, only the path
        // part of BASE_URL shapes the final address.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(com.brivebex.vzt.library.DealerService.DealresServiceRestApi.BASE_URL)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(DealresServiceRestApi.class);
    }
}
