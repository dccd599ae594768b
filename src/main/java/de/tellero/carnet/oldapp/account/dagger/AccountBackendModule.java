/*
 * Dagger module that wires the account-related HTTP stack: four qualified OkHttp clients, one
 * Retrofit builder per qualifier, a shared Jackson mapper and the REST interfaces built from them.
 * Each REST provider takes the builder with its qualifier. That builder takes the client with the
 * same qualifier plus the single @AccountBackend mapper. AuthorizationService is built from the VW
 * profile auth, MBB auth and token mapper APIs, whose clients carry no authentication interceptor.
 * The enrollment and VW profile clients then depend on that service to attach access tokens.
 */
package de.tellero.carnet.oldapp.account.dagger;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.SerializationFeature;

import dagger.Module;
import dagger.Provides;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.account.enrollment.service.VehicleEnrollmentRestApi;
import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.account.service.MBBAuthServiceRestApi;
import de.tellero.carnet.oldapp.account.service.TokenMapperRestApi;
import de.tellero.carnet.oldapp.account.service.VWProfileAuthServiceRestApi;
import de.tellero.carnet.oldapp.account.service.VWProfileServiceRestApi;
import de.tellero.carnet.oldapp.backend.interceptors.AuthenticationInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.LogNetworkInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.StageInterceptor;
import de.tellero.carnet.oldapp.backend.utils.RequestLogger;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.utils.L;

import java.security.KeyStore;
import java.security.SecureRandom;

import javax.inject.Singleton;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

@Module
public class AccountBackendModule {

    @Provides
    @Singleton
    AuthorizationService provideAuthorizationService(VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi,
                                                     MBBAuthServiceRestApi mbbAuthServiceRestApi,
                                                     TokenMapperRestApi tokenMapperRestApi,
                                                     SessionContext sessionContext){
        // The service gets REST interfaces whose clients do not depend on it. Adding
        // AuthenticationInterceptor to the @AccountBackend or @AccountBackendMbb client would
        // create a dependency cycle, and Dagger rejects cycles.
        return new AuthorizationService(vwProfileAuthServiceRestApi, mbbAuthServiceRestApi, tokenMapperRestApi, sessionContext);
    }

    @Provides
    @Singleton
    VWProfileAuthServiceRestApi provideVWProfileAuthServiceRestApi(@AccountBackend Retrofit.Builder retrofitBuilder) {
        // Builders are unscoped, so each injection gets a fresh builder and setting the base URL
        // here does not touch other providers; the resulting API object is a singleton.
        return retrofitBuilder
                .baseUrl("http://dummy")
                .build()
                .create(VWProfileAuthServiceRestApi.class);
    }

    @Provides
    @Singleton
    VWProfileServiceRestApi provideVWProfileServiceRestApi(@AccountBackendVWP Retrofit.Builder retrofitBuilder) {
        return retrofitBuilder
                .baseUrl("http://dummy")
                .build()
                .create(VWProfileServiceRestApi.class);
    }

    @Provides
    @Singleton
    TokenMapperRestApi provideTokenMapperRestApi(@AccountBackend Retrofit.Builder retrofitBuilder) {
        return retrofitBuilder
                .baseUrl("http://dummy")
                .build()
                .create(TokenMapperRestApi.class);
    }

    @Provides
    @Singleton
    MBBAuthServiceRestApi provideMBBAuthServiceRestApi(@AccountBackendMbb Retrofit.Builder retrofitBuilder) {
        return retrofitBuilder
                .baseUrl("http://dummy")
                .build()
                .create(MBBAuthServiceRestApi.class);
    }

    @Provides
    @Singleton
    VehicleEnrollmentRestApi provideEnrollmentServiceRestApi(@EnrollmentBackend Retrofit.Builder retrofitBuilder) {
        return retrofitBuilder
                .baseUrl("http://dummy")
                .build()
                .create(VehicleEnrollmentRestApi.class);
    }

    @Provides @AccountBackend
    Retrofit.Builder createRetrofitBuilder(@AccountBackend OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    @Provides @AccountBackendMbb
    Retrofit.Builder createRetrofitBuilderMbb(@AccountBackendMbb OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    @Provides @EnrollmentBackend
    Retrofit.Builder createRetrofitBuilderEnrollment(@EnrollmentBackend OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    @Provides @AccountBackendVWP
    Retrofit.Builder createRetrofitBuilderVWProfile(@AccountBackendVWP OkHttpClient retrofitClient, @AccountBackend ObjectMapper objectMapper) {
        return new Retrofit.Builder()
                .client(retrofitClient)
                .addConverterFactory(JacksonConverterFactory.create(objectMapper));
    }

    @Provides @AccountBackend @Singleton
    ObjectMapper createJacksonObjectMapper() {
        ObjectMapper jacksonObjectMapper = new ObjectMapper();
        // Serialising an object with no properties yields an empty JSON object instead of an
        // error, and incoming fields with no matching property are ignored instead of throwing.
        jacksonObjectMapper.disable(SerializationFeature.FAIL_ON_EMPTY_BEANS);
        jacksonObjectMapper.disable(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES);
        return jacksonObjectMapper;
    }

    @Provides @AccountBackend @Singleton
    OkHttpClient provideRetrofitClient(SessionContext sessionContext, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance for account related service calls");

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        // Application interceptors run in the order they are added: path variables first, then the
        // stage interceptor with its backend value, then the debug body logger, which therefore
        // sees the request after these changes.
        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.VWP));

        setSSLContext(clientBuilder);

        if (BuildConfig.DEBUG) {
            // Network interceptors run for each network request after the application chain; this
            // one is registered only in debug builds.
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            // BODY level logs headers plus full request and response bodies, and it is set only
            // when BuildConfig.DEBUG is true.
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        return clientBuilder.build();
    }

    @Provides @AccountBackendMbb @Singleton
    OkHttpClient provideRetrofitClientMbb(SessionContext sessionContext, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance for mbb oauth related service calls");

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new PathVariableInterceptor());
        // Same chain as the account client, but the stage interceptor gets the MBB auth backend
        // value.
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.MBB_AUTH));

        setSSLContext(clientBuilder);

        if (BuildConfig.DEBUG) {
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        return clientBuilder.build();
    }

    @Provides @EnrollmentBackend @Singleton
    OkHttpClient provideRetrofitClientEnrollment(SessionContext sessionContext, AuthorizationService authorizationService, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance for enrollment related service calls");

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new PathVariableInterceptor());
        // The token interceptor sits between path substitution and the stage interceptor, so it
        // sees the request after its path variables are filled.
        clientBuilder.addInterceptor(new AuthenticationInterceptor(authorizationService, AuthenticationInterceptor.TokenType.VWP_ACCESS_TOKEN));
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.ENR));

        setSSLContext(clientBuilder);

        if (BuildConfig.DEBUG) {
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        return clientBuilder.build();
    }

    @Provides @AccountBackendVWP @Singleton
    OkHttpClient provideRetrofitClientVWProfile(SessionContext sessionContext, AuthorizationService authorizationService, DebugLogManager debugLogManager) {
        L.d("Provide new HTTP client instance for VWProfile related service calls");

        OkHttpClient.Builder clientBuilder = new OkHttpClient.Builder();

        clientBuilder.addInterceptor(new PathVariableInterceptor());
        clientBuilder.addInterceptor(new AuthenticationInterceptor(authorizationService, AuthenticationInterceptor.TokenType.VWP_ACCESS_TOKEN));
        clientBuilder.addInterceptor(new StageInterceptor(sessionContext, StageInterceptor.Backend.VWP));

        // This client does not call setSSLContext, so it keeps OkHttp's default socket factory and
        // trust manager.
        if (BuildConfig.DEBUG) {
            clientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));

            HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            httpLoggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            clientBuilder.addInterceptor(httpLoggingInterceptor);
        }

        return clientBuilder.build();
    }

    private void setSSLContext(OkHttpClient.Builder clientBuilder) {
        try {
            // Use the platform's default trust manager, which validates certificate chains
            TrustManagerFactory trustManagerFactory =
                    TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            // A null KeyStore makes the factory load the platform's default trust store.
            trustManagerFactory.init((KeyStore) null);
            // Takes the first trust manager; if it is not an X509TrustManager, the cast throws and
            // the catch below handles it.
            final X509TrustManager trustManager = (X509TrustManager) trustManagerFactory.getTrustManagers()[0];

            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, new TrustManager[]{trustManager}, new SecureRandom());
            final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

            // OkHttp receives both the socket factory and its matching trust manager, and uses the
            // trust manager for certificate chain handling.
            clientBuilder.sslSocketFactory(sslSocketFactory, trustManager);
        } catch (Exception e) {
            // On any failure the builder keeps OkHttp's default TLS setup, and the client is still
            // built.
            L.e(e, "Could not set SSL context on OkHttpClient builder");
        }
    }

}
