/*
 * Builds the app's network layer for Dagger: two OkHttp clients (one with stage and authentication
 * handling, one without), two Jackson mappers, and the Retrofit interfaces made from them. Most
 * back-end interfaces go through createRestApi, which pairs the authorized client with a converter
 * chain that reads a fixed set of types as JSON and everything else as XML. The routing and Places
 * interfaces each build their own Gson-based client with short timeouts, so none of the back-end
 * interceptors touch their requests. Every provider is a singleton, so routingBaseUrl has to be
 * set before either routing interface is first injected.
 */
package de.tellero.carnet.oldapp.dagger;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import dagger.Provides;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.alerts.antitheft.service.AntiTheftRestApi;
import de.tellero.carnet.oldapp.alerts.geofence.service.GeofencingRestApi;
import de.tellero.carnet.oldapp.alerts.speedalert.service.SpeedAlertsRestApi;
import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.backend.CancelJobsContext;
import de.tellero.carnet.oldapp.backend.interceptors.AppInfoInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.AuthenticationInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.GooglePlacesLanguageInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.LogNetworkInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.MockServerInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.StageInterceptor;
import de.tellero.carnet.oldapp.backend.utils.JsonConverterFactory;
import de.tellero.carnet.oldapp.backend.utils.RequestLogger;
import de.tellero.carnet.oldapp.combustion.service.AuxHeatingRestApi;
import de.tellero.carnet.oldapp.dagger.qualifier.Unauthorized;
import de.tellero.carnet.oldapp.dagger.qualifier.WrapRoot;
import de.tellero.carnet.oldapp.demo.DemoModeInterceptor;
import de.tellero.carnet.oldapp.electric.charger.service.ChargerRestApi;
import de.tellero.carnet.oldapp.electric.climatisation.service.ClimatisationRestApi;
import de.tellero.carnet.oldapp.electric.timer.model.UtcConvertableTime;
import de.tellero.carnet.oldapp.electric.timer.model.transform.UtcTimeTransform;
import de.tellero.carnet.oldapp.electric.timer.service.DepartureTimerRestApi;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.main.cnsearch.service.CnGooglePlacesRestApiService;
import de.tellero.carnet.oldapp.main.cnsplitview.map.service.CnTomTomRestApi;
import de.tellero.carnet.oldapp.main.cnsplitview.service.CnLastParkingPositionRestApi;
import de.tellero.carnet.oldapp.main.search.service.GooglePlacesRestApiService;
import de.tellero.carnet.oldapp.main.splitview.map.service.TomTomRestApi;
import de.tellero.carnet.oldapp.main.splitview.service.LastParkingPositionRestApi;
import de.tellero.carnet.oldapp.push.service.PushSubscriptionsRestApi;
import de.tellero.carnet.oldapp.security.spin.ErrorResponse;
import de.tellero.carnet.oldapp.security.spin.RolesAndRightsRestApi;
import de.tellero.carnet.oldapp.security.spin.SecurityPinAuthentication;
import de.tellero.carnet.oldapp.security.spin.SecurityPinAuthenticationInfo;
import de.tellero.carnet.oldapp.security.spin.SecurityToken;
import de.tellero.carnet.oldapp.smartwatch.SmartwatchManager;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.UserVehiclesList;
import de.tellero.carnet.oldapp.state.vehicle.metadata.service.VehicleMetadataRestApi;
import de.tellero.carnet.oldapp.tripstatistics.service.RemoteTripStatisticsRestApi;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.vehicle.healthReport.service.VehicleHealthReportRestApi;
import de.tellero.carnet.oldapp.vehicle.honk.service.HonkAndFlashRestApi;
import de.tellero.carnet.oldapp.vehicle.lock.service.LockUnlockRestApi;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationSource;
import de.tellero.carnet.oldapp.vehicle.poi.model.FetchStatus;
import de.tellero.carnet.oldapp.vehicle.poi.model.UtcConvertableDate;
import de.tellero.carnet.oldapp.vehicle.poi.model.transform.DestinationSourceTransform;
import de.tellero.carnet.oldapp.vehicle.poi.model.transform.FetchStatusTransform;
import de.tellero.carnet.oldapp.vehicle.poi.model.transform.UtcDateTransform;
import de.tellero.carnet.oldapp.vehicle.poi.service.DestinationRestApi;
import de.tellero.carnet.oldapp.vehicle.service.VehicleStatusRestApi;

import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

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

/**
 * Dependency injection module for backend services.
 */

@dagger.Module
public class BackendModule {

    /** The routing service's base address (TomTom's; a setting, as the back-end stages are). */
    private static String routingBaseUrl = CnTomTomRestApi.BASE_URL;

    /**
     * Read only when provideTomTomRestApi or provideCnTomTomRestApi runs; both are singletons, so
     * a call made after either interface has been injected leaves that instance on the old
     * address. Retrofit's baseUrl throws at that point on a null or malformed value, and a URL
     * that has a path must end in a slash.
     */
    public static void setRoutingBaseUrl(String baseUrl) {
        routingBaseUrl = baseUrl;
    }

    /**
     * One instance is shared by AuthTokenManager and, in debug builds, by the
     * LogNetworkInterceptor of both back-end clients.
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
    AuthTokenManager provideAuthTokenManager(@Unauthorized OkHttpClient retrofitClient,
                                             SessionContext sessionContext,
                                             DebugLogManager debugLogManager,
                                             CancelJobsContext cancelJobsContext
    ) {
        L.d("Provide new token manager");
        return new AuthTokenManager(retrofitClient, sessionContext, debugLogManager, cancelJobsContext);
    }

    @Provides
    @Singleton
    VehicleMetadataRestApi provideVehicleMetadataRestApi(
        OkHttpClient retrofitClient,
        ObjectMapper objectMapper,
        @WrapRoot ObjectMapper wrappedRootObjectMapper
    ) {
        return createRestApi(VehicleMetadataRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    /**
     * From here on, the back-end interfaces differ only in the class passed to createRestApi; each
     * one is created once per component and sends its calls through the shared authorized client.
     */
    @Provides
    @Singleton
    DepartureTimerRestApi provideRemoteDepartureTimerRestApi(OkHttpClient retrofitClient,
                                                             ObjectMapper objectMapper,
                                                             ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(DepartureTimerRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    RemoteTripStatisticsRestApi provideRemoteTripStatisticsRestApi(OkHttpClient retrofitClient,
                                                                   ObjectMapper objectMapper,
                                                                   ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(RemoteTripStatisticsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    HonkAndFlashRestApi provideHonkAndFlashRestApi(OkHttpClient retrofitClient,
                                                   ObjectMapper objectMapper,
                                                   ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(HonkAndFlashRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    SpeedAlertsRestApi provideSpeedAlertsRestApi(OkHttpClient retrofitClient,
                                                 ObjectMapper objectMapper,
                                                 ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(SpeedAlertsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    GeofencingRestApi provideGeofencingRestApi(OkHttpClient retrofitClient,
                                               ObjectMapper objectMapper,
                                               ObjectMapper wrappedRootObjectMapper
    ) {
        return createRestApi(GeofencingRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    LastParkingPositionRestApi provideLastParkingPositionRestApi(OkHttpClient retrofitClient,
                                                                 ObjectMapper objectMapper,
                                                                 ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(LastParkingPositionRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    RolesAndRightsRestApi provideRolesAndRightsRestApi(OkHttpClient retrofitClient,
                                                       ObjectMapper objectMapper,
                                                       ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(RolesAndRightsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    AntiTheftRestApi providesAntiTheftRestApi(OkHttpClient retrofitClient,
                                              ObjectMapper objectMapper,
                                              ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(AntiTheftRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    VehicleStatusRestApi providesVehicleServiceApi(OkHttpClient retrofitClient,
                                                   ObjectMapper objectMapper,
                                                   ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(VehicleStatusRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    ChargerRestApi providesChargerRestApi(OkHttpClient retrofitClient,
                                                   ObjectMapper objectMapper,
                                                   ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(ChargerRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    ClimatisationRestApi provideClimatisationRestApi(OkHttpClient retrofitClient,
                                                     ObjectMapper objectMapper,
                                                     ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(ClimatisationRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    AuxHeatingRestApi provideAuxHeatingRestApi(OkHttpClient retrofitClient,
                                               ObjectMapper objectMapper,
                                               ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(AuxHeatingRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    LockUnlockRestApi provideLockUnlockRestApi(OkHttpClient retrofitClient,
                                               ObjectMapper objectMapper,
                                               ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(LockUnlockRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    VehicleHealthReportRestApi provideVehicleHealthReprtRestApi(OkHttpClient retrofitClient,
                                                                ObjectMapper objectMapper,
                                                                ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(VehicleHealthReportRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    PushSubscriptionsRestApi provideSubscriptionsRestApi(OkHttpClient retrofitClient,
                                                         ObjectMapper objectMapper,
                                                         ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(PushSubscriptionsRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    @Provides
    @Singleton
    DestinationRestApi provideDestinationRestApi(OkHttpClient retrofitClient,
                                               ObjectMapper objectMapper,
                                               ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(DestinationRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }

    /**
     * Singleton, so AuthTokenManager and every other class that injects it work on the same
     * instance.
     */
    @Provides
    @Singleton
    CancelJobsContext provideCancelJobsContext() {
        return new CancelJobsContext();
    }

    @Provides
    @Singleton
    TomTomRestApi provideTomTomRestApi() {
        // Gson's pattern-based date adapter uses SimpleDateFormat, where the quoted T is a literal
        // and Z reads an RFC 822 offset such as +0200.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        // This client is new and separate, so no app info, stage, demo or authentication
        // interceptor applies. Connecting and each read are limited to 5 s, which makes a stalled
        // routing call fail fast.
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        // Only debug builds log; BODY level records the headers and full bodies of both requests
        // and responses.
        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        // routingBaseUrl is read at this point, which happens only once per component because the
        // provider is a singleton.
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
        // The quoted separators are literals, so this is the same layout as the routing pattern.
        // In SimpleDateFormat any count of Z letters means an RFC 822 offset, so ZZZZZ reads +0200
        // just as a single Z does.
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZZZZZ")
                .create();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        // It is added before the logging interceptor, so in debug builds the log shows the request
        // as it leaves this interceptor.
        clientBuilder.addInterceptor(new GooglePlacesLanguageInterceptor());
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        // Fixed host; the paths declared in the interface resolve against it.
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com")
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(GooglePlacesRestApiService.class);
    }

    /**
     * The authorized client shared by every interface built in createRestApi. OkHttp runs
     * application interceptors in the order they were added, and each one sees the request as the
     * one before it passed it on, so AuthenticationInterceptor receives what the app info, stage,
     * path-variable and demo interceptors produced.
     */
    @Provides
    @Singleton
    OkHttpClient provideRetrofitClient(SessionContext sessionContext, AuthorizationService authTokenManager, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AppInfoInterceptor());
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.MBB));
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new DemoModeInterceptor());
        clientBuilder.addInterceptor(new AuthenticationInterceptor(authTokenManager, AuthenticationInterceptor.TokenType.MBB_ACCESS_TOKEN));
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        // Reads may wait 30 s here, compared with 5 s on the routing and Places clients, so a slow
        // back-end response inside that window is not cut off.
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);

        // Debug only. MockServerInterceptor sits after authentication in the chain.
        // LogNetworkInterceptor is a network interceptor, so it runs once per network exchange,
        // including redirects and retries, and it sees the headers OkHttp adds itself.
        // HttpLoggingInterceptor is added last, so it logs the request as it leaves the
        // application-level chain.
        if (BuildConfig.DEBUG) {
            clientBuilder.addInterceptor(new MockServerInterceptor(sessionContext));
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        return clientBuilder.build();
    }

    @Provides
    @Unauthorized
    @Singleton
    OkHttpClient provideUnauthorizedRetrofitClient(SessionContext sessionContext, DebugLogManager debugLogManager) {
        L.d("Provide new unauthorized HTTP client instance");
        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new AppInfoInterceptor());
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new DemoModeInterceptor());

        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(30, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            clientBuilder.addInterceptor(new MockServerInterceptor(sessionContext));
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        return clientBuilder.build();
    }

    @Provides
    @Singleton
    ObjectMapper provideJacksonObjectMapperWithUnwrapRoot() {
        ObjectMapper jacksonObjectMapper = new ObjectMapper();
        jacksonObjectMapper.enable(DeserializationFeature.UNWRAP_ROOT_VALUE);
        jacksonObjectMapper.enable(SerializationFeature.WRAP_ROOT_VALUE);
        // A type with no serializable properties is written as {"Foo":{}} instead of throwing, and
        // unknown incoming fields are skipped instead of failing the read.
        jacksonObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        jacksonObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        return jacksonObjectMapper;
    }

    /**
     * Neither root feature is enabled here, so Foo with a = 1 is written and read as plain
     * {"a":1}. It has the same leniency as the other mapper for empty beans and unknown fields.
     */
    @Provides
    @WrapRoot
    @Singleton
    ObjectMapper createJacksonObjectMapperWithoutUnwrapRoot() {
        ObjectMapper jacksonObjectMapper = new ObjectMapper();
        jacksonObjectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);
        jacksonObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        return jacksonObjectMapper;
    }

    /**
     * Builds one Retrofit interface over the given client. A new XML serializer and a new Retrofit
     * instance are made on each call, so the interfaces share only the client and the mappers.
     * Retrofit cannot build without a base URL, and relative paths in the interface resolve
     * against the fixed one set here. Converter factories are asked in the order they are added,
     * and the first one that returns a converter wins. SimpleXmlConverterFactory accepts any class
     * type, so it must stay after the two JSON factories or it would take their types.
     */
    private <T> T createRestApi(Class<T> restApiClass, OkHttpClient retrofitClient, ObjectMapper objectMapper, ObjectMapper wrappedRootObjectMapper) {

        // Binds a transform to each of these four model types, so the XML serializer writes and
        // reads them as attribute or text values through those transforms.
        RegistryMatcher matcher = new RegistryMatcher();
        matcher.bind(FetchStatus.class, new FetchStatusTransform());
        matcher.bind(DestinationSource.class, new DestinationSourceTransform());
        matcher.bind(UtcConvertableDate.class, new UtcDateTransform());
        matcher.bind(UtcConvertableTime.class, new UtcTimeTransform());
        // AnnotationStrategy lets model classes choose converters with @Convert, and the Format
        // string is written as the prolog of each serialized document.
        Serializer serializer = new Persister(new AnnotationStrategy(), matcher, new Format("<?xml version=\"1.0\" encoding= \"UTF-8\" ?>"));

        // JSON converters for the listed types; everything else goes through the XML converter
        Retrofit retrofit = new Retrofit.Builder()
                .client(retrofitClient)
                .baseUrl("http://dummy")
                .addConverterFactory(new JsonConverterFactory(objectMapper, new Type[]{
                        PairingInfo.class, SecurityPinAuthentication.class, SecurityPinAuthenticationInfo.class, ErrorResponse.class
                }))
                .addConverterFactory(new JsonConverterFactory(wrappedRootObjectMapper, new Type[]{
                        UserVehiclesList.class, SecurityToken.class
                }))
                .addConverterFactory(SimpleXmlConverterFactory.create(serializer))
                .build();

        // Retrofit checks interface methods lazily, so a bad method annotation only shows up on
        // that method's first call.
        return retrofit.create(restApiClass);
    }

    /**
     * Built the same way as provideGooglePlacesRestApi but with its own client, so the two Places
     * interfaces share no connections.
     */
    @Provides
    @Singleton
    CnGooglePlacesRestApiService provideCnGooglePlacesRestApi() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy'-'MM'-'dd'T'HH':'mm':'ssZZZZZ")
                .create();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.addInterceptor(new GooglePlacesLanguageInterceptor());
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl("https://maps.googleapis.com")
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(CnGooglePlacesRestApiService.class);
    }

    /**
     * Mirrors provideTomTomRestApi and also reads routingBaseUrl once, on first injection, so a
     * later setRoutingBaseUrl changes neither routing interface already built.
     */
    @Provides
    @Singleton
    CnTomTomRestApi provideCnTomTomRestApi() {
        Gson gson = new GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create();

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();
        clientBuilder.connectTimeout(5, TimeUnit.SECONDS);
        clientBuilder.readTimeout(5, TimeUnit.SECONDS);

        if (BuildConfig.DEBUG) {
            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(routingBaseUrl)
                .client(clientBuilder.build())
                .addConverterFactory(GsonConverterFactory.create(gson))
                .build();

        return retrofit.create(CnTomTomRestApi.class);
    }

    /**
     * Goes through the same authorized client and JSON-then-XML converter chain as the other
     * back-end interfaces.
     */
    @Provides
    @Singleton
    CnLastParkingPositionRestApi provideCnLastParkingPositionRestApi(OkHttpClient retrofitClient,
                                                                 ObjectMapper objectMapper,
                                                                 ObjectMapper wrappedRootObjectMapper) {
        return createRestApi(CnLastParkingPositionRestApi.class, retrofitClient, objectMapper, wrappedRootObjectMapper);
    }
}
