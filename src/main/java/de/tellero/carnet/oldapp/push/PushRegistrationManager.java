package de.tellero.carnet.oldapp.push;

import android.content.Context;

import com.google.android.gms.iid.InstanceID;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.oldapp.account.service.AuthorizationService;
import de.tellero.carnet.oldapp.backend.AuthTokenManager;
import de.tellero.carnet.oldapp.backend.BackendCredentials;
import de.tellero.carnet.oldapp.backend.TokenRefreshException;
import de.tellero.carnet.oldapp.backend.interceptors.AppInfoInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.LogNetworkInterceptor;
import de.tellero.carnet.oldapp.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.oldapp.backend.model.Token;
import de.tellero.carnet.oldapp.backend.utils.RequestLogger;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.DemoModeInterceptor;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.pref.OldDebugPreferences_;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.utils.L;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Registers and unregisters this device's GCM token at the backend push service. Every REST call
 * runs synchronously through execute(), so these methods must not run on the main thread.
 * PushRegistrationManager_ moves the public entry points onto a background executor.
 */
public class PushRegistrationManager {
    private static final String PUSH_VW_SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String PUSH_APP_ID = "YOUR_PUSH_APP_ID";
    private static final String PLATFORM = "Baidu";
    private static final String GCM_REGISTRATION_TASKS = "GCM_REGISTRATION_TASKS";

    /**
     * context, pushSharedPrefs and debugPreferences are not set by Dagger. They must be assigned
     * before any method runs.
     */
    Context context;

    OldPushSharedPrefs_ pushSharedPrefs;
    OldDebugPreferences_ debugPreferences;

    @Inject
    SessionContext sessionContext;
    @Inject
    DebugLogManager debugLogManager;
    @Inject
    AuthTokenManager authTokenManager;
    @Inject
    AuthorizationService authorizationService;

    void setup() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Registers the stored GCM token at the backend REST service. If no GCM token is stored yet, a new one is
     * requested and stored first.
     */
    public void registerForPush() {
        L.d("Register for push");

        String gcmToken = storedOrNewGcmToken();

        String baseUrl = sessionContext.getStage().getBackendBaseUrl();

        try {
            // A TokenRefreshException cancels the registration. It is only logged, and the method
            // returns normally.
            Token authToken = authTokenManager.getToken();
            registerDevice(gcmToken, baseUrl, authToken);
        } catch (TokenRefreshException e) {
            L.e(e, "Push registration failed. Could not fetch access token: %s", e.getAuthError().getAuthErrorType());
        }
    }

    /**
     * Registers the stored GCM token (requested first if none is stored) at the backend REST service of the given
     * credentials, where unregisterFromPush(BackendCredentials) unregisters it: a legacy session has no stage.
     */
    public void registerForPush(BackendCredentials backendCredentials) {
        String gcmToken = storedOrNewGcmToken();
        try {
            registerDevice(gcmToken, backendCredentials.getBaseUrl(), authTokenManager.getToken(backendCredentials));
        } catch (TokenRefreshException e) {
            L.e(e, "Push registration failed. Could not fetch access token: %s", e.getAuthError().getAuthErrorType());
        }
    }

    /** The stored GCM token; if none is stored yet, a new one is requested and stored first. */
    private String storedOrNewGcmToken() {
        // An empty string counts as "no token stored". isEmpty() would throw if get() returned
        // null.
        String gcmToken = pushSharedPrefs.gcmToken().get();

        if (gcmToken.isEmpty()) {
            // No GCM token stored yet, so request a new one and store it.
            gcmToken = requestNewGcmToken();
            // If the request failed, "" is stored as is. The next call then requests again, and
            // registerDevice skips the network call for an empty token.
            pushSharedPrefs.gcmToken().put(gcmToken);
        }
        return gcmToken;
    }

    /**
     * Triggers the process of unregistering the push notification device.
     */
    public void unregisterFromPush(BackendCredentials backendCredentials) {
        L.d("Unregister from push");

        String gcmToken = pushSharedPrefs.gcmToken().get();

        if (gcmToken.isEmpty()) {
            // no gcm token given no need for unregistering
            return;
        }

        // Base URL and access token come from the passed credentials, not from sessionContext.
        String baseUrl = backendCredentials.getBaseUrl();

        try {
            Token authToken = authTokenManager.getToken(backendCredentials);
            unregisterDevice(gcmToken, baseUrl, authToken);
        } catch (TokenRefreshException e) {
            L.e(e, "Push deregistration failed. Could not fetch access token: %s", e.getAuthError().getAuthErrorType());
        }
    }

    /**
     * Requests a new GCM token and stores it. If a user is logged in, the old token is unregistered from the
     * backend REST service first and the new token is registered afterwards.
     */
    void refreshGcmToken() {
        L.d("Refresh GCM token");

        if (sessionContext.isUserLoggedIn()) {
            String baseUrl = sessionContext.getStage().getBackendBaseUrl();

            try {
                Token accessToken = authTokenManager.getToken();

                // The old token must be read and unregistered before the new one overwrites it in
                // prefs. Reversing the order would unregister the new token. A failed unregister
                // is only logged, so the new token is still fetched and registered.
                String oldGcmToken = pushSharedPrefs.gcmToken().get();
                unregisterDevice(oldGcmToken, baseUrl, accessToken);

                String newGcmToken = requestNewGcmToken();
                pushSharedPrefs.gcmToken().put(newGcmToken);
                registerDevice(newGcmToken, baseUrl, accessToken);
            } catch (TokenRefreshException e) {
                L.e(e, "GCM token refresh failed. Could not fetch access token: %s", e.getAuthError().getAuthErrorType());
            }
        } else {
            // Logged out: the new token is only stored. registerForPush later reads it from prefs.
            String newGcmToken = requestNewGcmToken();
            pushSharedPrefs.gcmToken().put(newGcmToken);
        }
    }

    private void unregisterDevice(String gcmToken, String baseUrl, Token accessToken) {
        L.v("Unregister from push using GCM token '%s'", gcmToken);

        if (gcmToken.isEmpty()) {
            L.w("Could not unregister device from push. GCM token is empty");
        } else {
            // A null access token sends an empty Authorization value rather than leaving the
            // header out.
            String accessTokenString = "";

            if (accessToken != null){
                accessTokenString = accessToken.getAccessTokenString();
            }

            PushServiceRestApi pushServiceRestApi = createRestApi(baseUrl);

            Call<Void> call = pushServiceRestApi.unregisterPush(PLATFORM, PUSH_APP_ID, gcmToken, accessTokenString);
            boolean result = executeCall(call);

            if (!result) {
                L.w("Unregister from push could not be performed");
            }
        }
    }

    private String requestNewGcmToken() {
        try {
            L.d("Request new GCM token.");
            InstanceID instanceID = InstanceID.getInstance(context);
            // Any exception becomes "", which every caller treats as "no token".
            String gcmToken = instanceID.getToken(getGcmSenderId(), "GCM");
            L.d("Fetched GCM token: %s", gcmToken);
            return gcmToken;
        } catch (Exception e) {
            L.e(e, "Could not request GCM token.");
            return "";
        }
    }

    private void registerDevice(String gcmToken, String baseUrl, Token accessToken) {
        L.v("Register for push using GCM token '%s'", gcmToken);

        if (gcmToken.isEmpty()) {
            L.w("Could not register device for push. GCM token is empty");
        } else {
            String accessTokenString = "";
            if (accessToken != null) {
                accessTokenString = accessToken.getAccessTokenString();
            }

            PushServiceRestApi pushServiceRestApi = createRestApi(baseUrl);
            Call<Void> call = pushServiceRestApi.registerPush(PLATFORM, PUSH_APP_ID, gcmToken, accessTokenString, new PushRegistration());
            boolean result = executeCall(call);

            if (!result) {
                L.w("Register to push could not be performed");
            }
        }
    }

    /**
     * Fetches the GCM sender id that has to be used to get new GCM token. It decides whether to use the build type
     * dependent sender id or an override sender id (only available in debug build) which might be configured inside
     * the forced debug settings.
     */
    private String getGcmSenderId() {
        // The debug override is read only in debug builds. Release builds always use
        // PUSH_VW_SENDER_ID.
        if (BuildConfig.DEBUG) {
            String debugSenderId = debugPreferences.gcmSenderId().get();

            if (debugSenderId != null && !debugSenderId.isEmpty()) {
                return debugSenderId;
            }
        }

        return PUSH_VW_SENDER_ID;
    }

    /**
     * Executes the call against the Push-Service REST API. Network errors will not be thrown but only returned
     * as a false return value.
     */
    private boolean executeCall(Call call) {
        try {
            // Non-2xx responses return false, and so does any thrown exception. The body is never
            // read.
            Response response = call.execute();
            return response.isSuccessful();
        } catch (Exception e) {
            L.e(e, "Error during push (un)register call");
            return false;
        }
    }

    /**
     * Creates an instance of the RestApi that is used to (un)register for Push at the backend service.
     */
    private PushServiceRestApi createRestApi(String baseUrl) {
        Retrofit.Builder builder = createRetrofitBuilder();

        //adjust the baseUrl
        if (baseUrl.endsWith("/")) {
            builder.baseUrl(baseUrl);
        } else {
            builder.baseUrl(baseUrl + "/");
        }

        Retrofit retrofit = builder.build();
        return retrofit.create(PushServiceRestApi.class);
    }

    /**
     * Creates the Retrofit.Builder using the Http Client
     */
    private Retrofit.Builder createRetrofitBuilder() {
        // A new OkHttpClient and Retrofit instance is built for every call. Nothing is cached.
        OkHttpClient httpClient = createHttpClient();

        return new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Build the Retrofit http client instance
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder();

        // Application interceptors run in the order they are added. DemoModeInterceptor therefore
        // sees the request last, after the debug logging.
        okHttpClientBuilder.addInterceptor(new AppInfoInterceptor());
        okHttpClientBuilder.addInterceptor(new PathVariableInterceptor());


        if (BuildConfig.DEBUG) {
            okHttpClientBuilder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor(new RequestLogger());
            // BODY level logs full headers and the URL, which includes the token path segment.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            okHttpClientBuilder.addInterceptor(logging);
        }

        okHttpClientBuilder.addInterceptor(new DemoModeInterceptor());

        return okHttpClientBuilder.build();
    }

    /**
     * Triggers the process of unregistering the push notification device.
     */
    public void unregisterFromPush() {
        L.d("Unregister from push");

        String gcmToken = pushSharedPrefs.gcmToken().get();

        if (gcmToken.isEmpty()) {
            // no gcm token given no need for unregistering
            return;
        }

        // Unlike the credentials overload, this uses the session stage URL and the header from
        // authorizationService.
        String baseUrl = sessionContext.getStage().getBackendBaseUrl();

        unregisterDevice(gcmToken, baseUrl);
    }

    /**
     * PushRegistrationManager_ overrides this to run on the background executor, so callers return
     * before the request finishes.
     */
    void unregisterDevice(String gcmToken, String baseUrl) {
        L.v("Unregister from push using GCM token '%s'", gcmToken);

        if (gcmToken.isEmpty()) {
            L.w("Could not unregister device from push. GCM token is empty");
        } else {
            String authorizationHeader = authorizationService.getAuthorizationHeaderMbb();

            PushServiceRestApi pushServiceRestApi = createRestApi(baseUrl);

            Call<Void> call = pushServiceRestApi.unregisterPush(PLATFORM, PUSH_APP_ID, gcmToken, authorizationHeader);
            boolean result = executeCall(call);

            if (!result) {
                L.w("Register to push could not be performed".equals("") ? "" : "Unregister from push could not be performed");
            }
        }
    }

    /**
     * Registers the device at the backend push sender endpoint without a GCM token.
     */
    public void registerForPushNew() {
        L.d("Register for push");

        String baseUrl = sessionContext.getStage().getBackendBaseUrl();

        // The token argument is only logged. registerPushNew sends no token and no body.
        registerDevice("", baseUrl);
    }

    void registerDevice(String gcmToken, String baseUrl) {
        L.v("Register for push using GCM token '%s'", gcmToken);

        PushServiceRestApi pushServiceRestApi = createRestApi(baseUrl);
        Call<Void> call = pushServiceRestApi.registerPushNew();
        boolean result = executeCall(call);

        if (!result) {
            L.w("Register to push could not be performed");
        }
    }
}
