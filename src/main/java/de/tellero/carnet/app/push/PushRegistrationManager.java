/*
 * Registers this device with the backend's push service and removes it again, along two paths. The
 * token path fetches an InstanceID token, caches it in pushSharedPrefs and sends it with an access
 * token from AuthTokenManager. The channel-id path sends ModApp's channelId with the header from
 * AuthorizationService and starts or stops the Baidu push service. Each request builds its own
 * Retrofit client in createRestApi and blocks in executeCall, so it must run off the main thread;
 * PushRegistrationManager_ queues the entry points for that. The prefs, context and injected
 * fields must be set, and setup() run, before any method is called.
 */
package de.tellero.carnet.app.push;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.android.pushservice.PushManager;
import com.google.android.gms.iid.InstanceID;

import de.tellero.carnet.app.BuildConfig;
import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.service.AuthorizationService;
import de.tellero.carnet.app.backend.AuthTokenManager;
import de.tellero.carnet.app.backend.BackendCredentials;
import de.tellero.carnet.app.backend.TokenRefreshException;
import de.tellero.carnet.app.backend.interceptors.AppInfoInterceptor;
import de.tellero.carnet.app.backend.interceptors.LogNetworkInterceptor;
import de.tellero.carnet.app.backend.interceptors.PathVariableInterceptor;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.backend.utils.RequestLogger;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.DemoModeInterceptor;
import de.tellero.carnet.app.demo.Demonstrator_;
import de.tellero.carnet.app.http.OkhttpInit;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.pref.DebugPreferences_;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.sync.DataSyncManager_;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Lz;

import javax.inject.Inject;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class PushRegistrationManager {
    /**
     * Fills the {platform} path segment of every register and unregister request.
     */
    private static final String PLATFORM = "Baidu";
    /**
     * Sender id passed to InstanceID.getToken unless a debug build overrides it (see
     * getGcmSenderId).
     */
    private static final String PUSH_VW_SENDER_ID = "YOUR_GCM_SENDER_ID";
    private static final String GCM_REGISTRATION_TASKS = "GCM_REGISTRATION_TASKS";

    /**
     * Holds the cached InstanceID token, where an empty value means none is stored; set by the
     * subclass's init_, not by injection.
     */
    PushSharedPrefs_ pushSharedPrefs;

    DebugPreferences_ debugPreferences;

    @Inject
    AuthTokenManager authTokenManager;
    @Inject
    AuthorizationService authorizationService;

    @Inject
    SessionContext sessionContext;

    @Inject
    DebugLogManager debugLogManager;

    /**
     * Set in init_ to the application context; used for InstanceID, string resources, the package
     * name and the Baidu push calls.
     */
    Context context;

    void setup() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    public void registerForPush() {
        L.d("Register for push");
        String gcmToken = pushSharedPrefs.gcmToken().get();

        // A failed fetch returns "" and that is stored, so the next call finds the cache empty and
        // retries, while registerDevice rejects the empty token with a warning.
        if (gcmToken.isEmpty()) {
            gcmToken = requestNewGcmToken();
            pushSharedPrefs.gcmToken().put(gcmToken);
        }

        String baseUrl = sessionContext.getStage().getBackendBaseUrl();

        // A failed token refresh sends nothing and keeps the cached push token; only the auth
        // error type is logged.
        try {
            Token accessToken = authTokenManager.getToken();
            registerDevice(gcmToken, baseUrl, accessToken);
        } catch (TokenRefreshException e) {
            L.e(e, "Push registration failed. Could not fetch access token: %s", e.getAuthError().getAuthErrorType());
        }
    }


    /**
     * Base URL and access token come from the given credentials, not the session stage. Nothing is
     * sent when no token is cached, and the cached token is never cleared here.
     */
    public void unregisterFromPush(BackendCredentials loginCredentials) {
        L.d("Unregister from push");

        String gcmToken = pushSharedPrefs.gcmToken().get();

        if (!gcmToken.isEmpty()) {
            String baseUrl = loginCredentials.getBaseUrl();

            try {
                Token accessToken = authTokenManager.getToken(loginCredentials);
                unregisterDevice(gcmToken, baseUrl, accessToken);
            } catch (TokenRefreshException e) {
                L.e(e, "Push deregistration failed. Could not fetch access token: %s", e.getAuthError().getAuthErrorType());
            }
        }
    }

    /**
     * When logged in, the old token is unregistered before a new one is fetched, stored and
     * registered, because the old value lives only in pushSharedPrefs and is overwritten right
     * after. The same access token serves both requests. When logged out the new token is only
     * stored and gets registered by the next registerForPush.
     */
    void refreshGcmToken() {
        L.d("Refresh GCM token");

        if (sessionContext.isUserLoggedIn()) {
            String baseUrl = sessionContext.getStage().getBackendBaseUrl();

            try {
                Token accessToken = authTokenManager.getToken();
                String gcmToken = pushSharedPrefs.gcmToken().get();
                // An empty cached token makes unregisterDevice warn and return, and the refresh
                // still fetches and registers a new one.
                unregisterDevice(gcmToken, baseUrl, accessToken);

                gcmToken = requestNewGcmToken();
                pushSharedPrefs.gcmToken().put(gcmToken);
                registerDevice(gcmToken, baseUrl, accessToken);
            } catch (TokenRefreshException e) {
                L.e(e, "GCM token refresh failed. Could not fetch access token: %s", e.getAuthError().getAuthErrorType());
            }
        } else {
            String gcmToken = requestNewGcmToken();
            pushSharedPrefs.gcmToken().put(gcmToken);
        }
    }

    /**
     * In demo mode channelId is first replaced with the current vehicle's VIN. A non-empty
     * channelId goes to registerDevice(String, String), which the subclass queues; otherwise
     * PushManagerUtil.startWork is called with a label naming the caller.
     */
    public void registerForPushNew() {
        L.d("Register for push");
        String baseUrl = sessionContext.getStage().getBackendBaseUrl();
        if (Demonstrator_.getInstance_(Lz.getApp()).isInDemoMode()) {
            //演示模式下传入当前车的vin码
            ModApp.getInstance().channelId = DataSyncManager_.getInstance_(Lz.getApp()).getCurrentVehicle().getMetadata().getVin();
        }
        if (!TextUtils.isEmpty(ModApp.getInstance().channelId)) {
            registerDevice(ModApp.getInstance().channelId, baseUrl);
        } else {
            //没有channelId时启动百度推送服务
            PushManagerUtil.startWork(context, "PushRegistrationManager registerForPushNew");
        }
    }

    /**
     * Blocking token-path registration. An empty token is rejected with a warning, and a null
     * access token becomes an empty Authorization value. A failed call is only logged, so callers
     * cannot tell whether it worked.
     */
    private void registerDevice(String gcmToken, String baseUrl, Token token) {

        L.v("Register for push using GCM token '%s'", gcmToken);
        Log.e(this.getClass().getSimpleName(),"-------registerDevice!!!!!");

        if (gcmToken.isEmpty()) {
            L.w("Could not register device for push. GCM token is empty");
            return;
        }

        String auth = token != null ? token.getAccessTokenString() : "";
        Call<Void> call = createRestApi(baseUrl).registerPush(PLATFORM, "YOUR_PUSH_APP_ID", gcmToken, auth, new PushRegistration());


        if (!executeCall(call)) {
            L.w("Register to push could not be performed");
        }
    }

    /**
     * Same empty-token check and null-token handling as the token-path registerDevice, then a
     * DELETE without a body.
     */
    private void unregisterDevice(String gcmToken, String baseUrl, Token token) {

        L.v("Unregister from push using GCM token '%s'", gcmToken);

        if (gcmToken.isEmpty()) {
            L.w("Could not unregister device from push. GCM token is empty");
            return;
        }

        String auth = token != null ? token.getAccessTokenString() : "";
        Call<Void> unregisterPushCall;

            unregisterPushCall = createRestApi(baseUrl).unregisterPush(PLATFORM, "YOUR_PUSH_APP_ID", gcmToken, auth);


        if (!executeCall(unregisterPushCall)) {
            L.w("Unregister from push could not be performed");
        }
    }

    /**
     * Returns the token, or "" on any exception, which callers store and later treat as no token;
     * getToken blocks on the network.
     */
    private String requestNewGcmToken() {
        String gcmToken = "";

        try {
            L.d("Request new GCM token.");

            InstanceID instanceID = InstanceID.getInstance(context);

            gcmToken = instanceID.getToken(getGcmSenderId(), "GCM");

            L.d("Fetched GCM token: %s", gcmToken);
        } catch (Exception e) {
            L.e(e, "Could not request GCM token.");
            return "";
        }

        return gcmToken;
    }

    /**
     * Debug builds use the debug preference when it is neither null nor empty; release builds
     * always use the constant.
     */
    private String getGcmSenderId() {

        if (BuildConfig.DEBUG) {
            String senderId = debugPreferences.gcmSenderId().get();
            return senderId != null && !senderId.isEmpty() ? senderId : PUSH_VW_SENDER_ID;
        } else {
            return PUSH_VW_SENDER_ID;
        }

    }

    /**
     * True only for a 2xx response; any exception, network errors included, is logged and counted
     * as failure, so nothing is thrown to callers.
     */
    private boolean executeCall(Call call) {
        try {
            return call.execute().isSuccessful();
        } catch (Exception e) {
            L.e(e, "Error during push (un)register call");
            return false;
        }
    }

    private PushServiceRestApi createRestApi(String baseUrl) {
        Retrofit.Builder builder = createRetrofitBuilder();
        if (baseUrl != null && !"".equals(baseUrl)) {
            if (baseUrl.endsWith("/")) {
                builder.baseUrl(baseUrl);
            } else {
                builder.baseUrl(baseUrl + "/");
            }
            return builder.build().create(PushServiceRestApi.class);
        }
        if(!sessionContext.isUserLoggedIn()) {
            builder.baseUrl(context.getString(R.string.prodBaseUrl) + "/");
        } else {
            builder.baseUrl("https://www.baidu.com");
        }
        return builder.build().create(PushServiceRestApi.class);
    }

    private Retrofit.Builder createRetrofitBuilder() {
        OkHttpClient client = createHttpClient();

        return new Retrofit.Builder()
                .client(client)
                .addConverterFactory(GsonConverterFactory.create());
    }

    /**
     * Application interceptors run in the order added, so DemoModeInterceptor runs last and sees
     * the request after app info and path-variable handling. Debug builds also add a network
     * interceptor writing to debugLogManager, full body logging and
     * OkhttpInit.addChuckInterceptor.
     */
    private OkHttpClient createHttpClient() {
        OkHttpClient.Builder builder = OkhttpInit.getUnitedOkhttpBuilder();
        builder.addInterceptor(new AppInfoInterceptor());
        builder.addInterceptor(new PathVariableInterceptor());
        if (BuildConfig.DEBUG) {
            builder.addNetworkInterceptor(new LogNetworkInterceptor(debugLogManager));
            HttpLoggingInterceptor loggingInterceptor;
            loggingInterceptor = new HttpLoggingInterceptor(new RequestLogger());
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(loggingInterceptor);
            OkhttpInit.addChuckInterceptor(builder);

        }

        builder.addInterceptor(new DemoModeInterceptor());

        return builder.build();
    }

    /**
     * Uses channelId, the session's base URL and the user's authorization as it is now (the request itself is
     * queued, and a logout clears the tokens right after asking). Nothing is sent while channelId is empty.
     */
    public void unregisterFromPush() {

        L.d("Unregister from push");

        if (!TextUtils.isEmpty(ModApp.getInstance().channelId)) {
            String baseUrl = sessionContext.getStage().getBackendBaseUrl();

            unregisterDevice(ModApp.getInstance().channelId, baseUrl, authorizationService.getAuthorizationHeaderMbb());
        }
    }

    /**
     * Queued by the subclass. A null or empty id returns before anything is logged and before demo
     * mode is left. Otherwise the action is logged, the DELETE sent, PushManager.stopWork runs
     * only on a 2xx response, and demo mode is left whatever the response.
     */
    void unregisterDevice(String gcmToken, String baseUrl, String authorization) {

        L.v("Unregister from push using GCM token '%s'", gcmToken);
        Log.e(this.getClass().getSimpleName(),"-------unRegisterDevice!!!!!");

        if (gcmToken==null){
            L.w("Could not unregister device from push. GCM token is empty");
            return;
        }

        if(gcmToken.isEmpty()){
            L.w("Could not unregister device from push. GCM token is empty");
            return;
        }

        Call<Void> unregisterPushCall;

        unregisterPushCall = createRestApi(baseUrl)
                .unregisterPush(PLATFORM, "YOUR_BAIDU_APP_ID", gcmToken, authorization);

        debugLogManager.logNewAction("PUSH_UNREGISTER",
                LogObjectData.Interface.SERVER);
        if (executeCall(unregisterPushCall)) {
            PushManager.stopWork(context);
        } else {
            L.w("Unregister from push could not be performed");
        }
        Demonstrator_.getInstance_(Lz.getApp()).leaveDemoMode();
    }

    /**
     * Queued by the subclass. The id fills both the {token} path segment and the X-DeviceToken
     * header, and the package name goes into X-App-Id. A failed call starts PushManagerUtil's work
     * again.
     */
    void registerDevice(String gcmToken, String baseUrl) {
        Log.e(this.getClass().getSimpleName(),"-------registerDevice!!!!!");
        L.v("Register for push using GCM token '%s'", gcmToken);
        //在carnet中调用来自身份认证的token
        String auth = authorizationService.getAuthorizationHeaderMbb();
        Call<Void> registerPushCall;

        registerPushCall = createRestApi(baseUrl).registerPush(PLATFORM, "YOUR_BAIDU_APP_ID", gcmToken, auth,
                gcmToken, context.getPackageName());

        if (!executeCall(registerPushCall)) {
            L.w("Register to push could not be performed");
            PushManagerUtil.startWork(context, "PushRegistrationManager registerDevice");
        }
    }
}
