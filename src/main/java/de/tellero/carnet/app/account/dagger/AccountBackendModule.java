/*
 * Wires the account-related REST services into the dependency graph. Each backend gets its own
 * singleton OkHttpClient with a backend-specific interceptor chain, an unscoped Retrofit.Builder
 * that pairs that client with one shared Jackson ObjectMapper, and a singleton Retrofit service
 * created from that builder. AuthorizationService is built from the account and MBB services,
 * whose clients carry no AuthenticationInterceptor. It is then injected into the enrollment and
 * VWProfile clients so they can attach a VWP access token, and keeping that split is what stops
 * the graph from forming a cycle. Debug builds add request logging to all four clients.
 */
package de.tellero.carnet.app.account.dagger;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import dagger.Module;
import dagger.Provides;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.account.enrollment.service.VehicleEnrollmentRestApi;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.account.service.MBBAuthServiceRestApi;
import de.tellero.carnet.app.account.service.TokenMapperRestApi;
import de.tellero.carnet.app.account.service.VWProfileAuthServiceRestApi;
import de.tellero.carnet.app.account.service.VWProfileServiceRestApi;
import de.tellero.carnet.app.backend.interceptors.AuthenticationInterceptor;
import de.tellero.carnet.app.backend.interceptors.LogNetworkInterceptor;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.backend.interceptors.StageInterceptor;
import de.tellero.carnet.app.backend.utils.RequestLogger;
import de.tellero.carnet.app.http.OkhttpInit;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.utils.L;

import java.security.KeyStore;
import java.security.SecureRandom;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Module
public class AccountBackendModule {

    /**
     * Singleton, so the interceptors of the enrollment and VWProfile clients share one instance
     * with the rest of the app; every input comes from a client that does not itself depend on
     * this service.
     */
    @Provides
    @Singleton
    AuthorizationService provideAuthorizationService(
            VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi,
            MBBAuthServiceRestApi mbbAuthServiceRestApi,
            TokenMapperRestApi tokenMapperRestApi,
            SessionContext sessionContext) {
        return new AuthorizationService(vwProfileAuthServiceRestApi, mbbAuthServiceRestApi, tokenMapperRestApi, sessionContext);
    }

    @Provides
    @Singleton
    VWProfileAuthServiceRestApi provideVWProfileAuthServiceRestApi(@AccountBackend Retrofit.Builder retrofitBuilder) {
        // Retrofit's build() fails without a base URL, so one is always set. Because the qualified
        // builder provider is unscoped, this call changes a builder that no other service sees.
        return retrofitBuilder.baseUrl("http://dummy").build().create(VWProfileAuthServiceRestApi.class);
    }

    @Provides
    @Singleton
    VWProfileServiceRestApi provideVWProfileServiceRestApi(@AccountBackendVWP Retrofit.Builder retrofitBuilder) {
        // Uses the VWProfile builder, whose client adds a VWP access token, unlike the auth
        // service above, which goes through the plain account client.
        return retrofitBuilder.baseUrl("http://dummy").build().create(VWProfileServiceRestApi.class);
    }

    @Provides
    @Singleton
    TokenMapperRestApi provideTokenMapperRestApi(@AccountBackend Retrofit.Builder retrofitBuilder) {
        // Shares the account client with the auth service, so its calls get no token from an
        // AuthenticationInterceptor.
        return retrofitBuilder.baseUrl("http://dummy").build().create(TokenMapperRestApi.class);
    }

    @Provides
    @Singleton
    MBBAuthServiceRestApi provideMBBAuthServiceRestApi(@AccountBackendMbb Retrofit.Builder retrofitBuilder) {
        // Uses its own client so that its requests pass the MBB_AUTH stage interceptor instead of
        // the VWP one.
        return retrofitBuilder.baseUrl("http://dummy").build().create(MBBAuthServiceRestApi.class);
    }

    @Provides
    @Singleton
    VehicleEnrollmentRestApi provideEnrollmentServiceRestApi(@EnrollmentBackend Retrofit.Builder retrofitBuilder) {
        // Goes through the enrollment client, which adds the VWP access token and applies the ENR
        // stage.
        return retrofitBuilder.baseUrl("http://dummy").build().create(VehicleEnrollmentRestApi.class);
    }

    @Provides
    @AccountBackend
    Retrofit.Builder createRetrofitBuilder(@AccountBackend OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    @Provides
    @AccountBackendMbb
    Retrofit.Builder createRetrofitBuilderMbb(@AccountBackendMbb OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    /**
     * Pairs the enrollment client, which carries the token interceptor, with the shared mapper.
     */
    @Provides
    @EnrollmentBackend
    Retrofit.Builder createRetrofitBuilderEnrollment(@EnrollmentBackend OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    /**
     * Pairs the VWProfile client with the same shared mapper as the other three builders.
     */
    @Provides
    @AccountBackendVWP
    Retrofit.Builder createRetrofitBuilderVWProfile(@AccountBackendVWP OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    /**
     * Singleton and reused by every builder in this module, so a feature change here alters JSON
     * handling for all four backends at once.
     */
    @Provides
    @AccountBackend
    @Singleton
    ObjectMapper createJacksonObjectMapper() {
        ObjectMapper jacksonObjectMapper = new ObjectMapper();
        // Allows empty beans to be serialized
        jacksonObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        // Allows unknown properties in the response to be ignored and not throw an exception
        jacksonObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return jacksonObjectMapper;
    }

    /**
     * Client for plain account calls. It has no AuthenticationInterceptor because
     * AuthorizationService is built on top of it, and adding one would make the graph cyclic.
     */
    @Provides
    @AccountBackend
    @Singleton
    OkHttpClient provideRetrofitClient(SessionContext sessionContext, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance for account related service calls");

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();

        // Only this client raises the connect and read timeouts to 60 seconds; the other three
        // keep whatever the starting builder from OkhttpInit sets.
        clientBuilder.connectTimeout(60, TimeUnit.SECONDS);
        clientBuilder.readTimeout(60, TimeUnit.SECONDS);

        //add usual interceptors
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        // OkHttp runs application interceptors in the order they were added, so
        // PathVariableInterceptor handles each request before StageInterceptor does.
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.VWP));

        // Must happen before build(), because a built OkHttpClient keeps the socket factory it was
        // created with.
        setSSLContext(clientBuilder);

        // Debug builds only. The network interceptor runs once per actual network attempt,
        // including redirects and retries. The BODY-level logger is added last among the
        // application interceptors, so it logs headers and bodies after the earlier interceptors
        // have changed the request.
        if (BuildConfig.DEBUG) {
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new RequestLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        return clientBuilder.build();
    }


    /**
     * Same chain as the account client, but with the MBB_AUTH stage and no 60-second timeout
     * override. Like that client, it must not depend on AuthorizationService, which needs the MBB
     * service.
     */
    @Provides
    @AccountBackendMbb
    @Singleton
    OkHttpClient provideRetrofitClientMbb(SessionContext sessionContext, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance for mbb oauth related service calls");

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();

        //add usual interceptors
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.MBB_AUTH));

        setSSLContext(clientBuilder);

        if (BuildConfig.DEBUG) {
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new RequestLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        return clientBuilder.build();
    }

    /**
     * Depends on AuthorizationService, so it can only be created after the account and MBB clients
     * exist.
     */
    @Provides
    @EnrollmentBackend
    @Singleton
    OkHttpClient provideRetrofitClientEnrollment(
            SessionContext sessionContext,
            AuthorizationService authorizationService,
            DebugLogManager debugLogManager
    ) {
        L.d("Provide new HTTP client instance for enrollment related service calls");

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();

        //add usual interceptors
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        // Added before StageInterceptor, so the token is attached before the stage interceptor
        // sees the request.
        clientBuilder.addInterceptor(new AuthenticationInterceptor(authorizationService, AuthenticationInterceptor.TokenType.VWP_ACCESS_TOKEN));
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.ENR));

        setSSLContext(clientBuilder);

        if (BuildConfig.DEBUG) {
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new RequestLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        return clientBuilder.build();
    }


    /**
     * Interceptors match the enrollment client, except that the stage is VWP instead of ENR.
     */
    @Provides
    @AccountBackendVWP
    @Singleton
    OkHttpClient provideRetrofitClientVWProfile(SessionContext sessionContext, AuthorizationService authorizationService, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance for VWProfile related service calls");

        OkHttpClient.Builder clientBuilder = OkhttpInit.getUnitedOkhttpBuilder();

        //add usual interceptors
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new AuthenticationInterceptor(authorizationService, AuthenticationInterceptor.TokenType.VWP_ACCESS_TOKEN));
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.VWP));

        if (BuildConfig.DEBUG) {
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(new RequestLogger());
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(interceptor);
            OkhttpInit.addChuckInterceptor(clientBuilder);
        }

        return clientBuilder.build();
    }

    /**
     * Builds a TLS context around the platform's default X509 trust manager. It then hands OkHttp
     * both the socket factory and that trust manager, because OkHttp needs the matching trust
     * manager alongside the factory.
     */
    private void setSSLContext(OkHttpClient.Builder clientBuilder) {
        // Install the platform's default trust manager, which validates certificate chains
        SSLContext sslContext;
        try {
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the system's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager and casts it to X509TrustManager; if the cast or any
            // earlier step throws, control goes to the catch below.
            X509TrustManager x509TrustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{x509TrustManager}, new SecureRandom());
            clientBuilder.sslSocketFactory(sslContext.getSocketFactory(), x509TrustManager);
        } catch (Exception e) {
            // Any failure is only logged. The builder keeps whatever socket factory it already
            // had, and client construction carries on.
            L.e(e, "Could not set SSL context on OkHttpClient builder");
        }
    }

}
