/*
 * Obtains and caches a backend token for the app's user through a password grant. Every request
 * goes through requestAuthorizationToken. That method builds a Retrofit LoginRestApi over the
 * unauthorized OkHttp client, sends grant type, email and password, and records success or error
 * in the debug log. The synchronized methods share the cached token:
 * requestInitialAuthorizationToken sets it at login, getToken() refreshes it on demand from the
 * session user's encrypted password, and clearToken and invalidateToken drop or invalidate it.
 * getToken(BackendCredentials) fetches a token for other credentials without touching the cache.
 */
package de.tellero.carnet.app.backend;

import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.backend.model.Token;
import de.tellero.carnet.app.backend.result.TokenResult;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.security.CryptoUtils;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.model.User;
import de.tellero.carnet.app.utils.L;

import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthTokenManager extends ServiceBase {

    private static final String GRANT_TYPE_PASSWORD = "password";

    private final SessionContext sessionContext;
    private final DebugLogManager debugLogManager;
    private final OkHttpClient unauthorizedRetrofitClient;
    /**
     * Cached token. It is read and written only inside synchronized methods, so at most one
     * refresh runs at a time per instance.
     */
    private Token token;

    public AuthTokenManager(OkHttpClient unauthorizedRetrofitClient,
                            SessionContext sessionContext,
                            DebugLogManager debugLogManager,
                            CancelJobsContext cancelJobsContext) {

        super(cancelJobsContext);
        this.sessionContext = sessionContext;
        this.debugLogManager = debugLogManager;
        this.unauthorizedRetrofitClient = unauthorizedRetrofitClient;
    }

    public synchronized void clearToken() {
        token = null;
    }

    public synchronized Token getToken() throws TokenRefreshException {
        // A missing or expired token starts a blocking network request while the lock is held.
        // Concurrent callers wait for it and then get the new token.
        if (token == null || token.isExpired()) {
            L.d("Current token is expired or null");
            // try to get new token for current user
            User currentUser = sessionContext.getCurrentUser();
            if (currentUser == null) {
                L.w("Could not request new token. No current user known.");
                throw new TokenRefreshException(AuthError.NO_USER_ERROR);
            }

            String tokenPwd = CryptoUtils.decryptPassword(currentUser.getEncryptedPassword());
            if (tokenPwd == null) {
                L.w("Password of current user not known");
                throw new TokenRefreshException(AuthError.NO_PASSWORD_ERROR);
            }
            BackendCredentials newCredentials = new BackendCredentials.Builder()
                    .setBaseUrl(sessionContext.getStage().getBackendBaseUrl())
                    .setEmail(currentUser.getEmail())
                    .setPassword(tokenPwd)
                    .create();
            // On an auth error this throws and keeps the old cached token. On success it caches
            // the body and stamps the local request time. Any other failure caches and returns an
            // invalidated empty Token instead of null or an exception.
            BackendResponse<Token> backendResponse = requestAuthorizationToken(newCredentials);
            if (backendResponse.isAuthError()) {
                throw new TokenRefreshException(backendResponse.getAuthError());
            } else if (backendResponse.isSuccessful()) {
                token = backendResponse.body();
                token.setRequestedTimestamp(System.currentTimeMillis());
            } else {
                token = new Token();
                token.invalidate();
            }
        }
        return token;
    }

    /**
     * Not synchronized and never reads or writes the cached token. A non-auth failure returns
     * null, so callers must check for null, unlike with getToken().
     */
    public Token getToken(BackendCredentials backendCredentials) throws TokenRefreshException {
        L.d("Request new token for user %s", backendCredentials.getEmail());
        BackendResponse<Token> backendResponse = requestAuthorizationToken(backendCredentials);
        if (backendResponse.isAuthError()) {
            throw new TokenRefreshException(backendResponse.getAuthError());
        } else if (backendResponse.isSuccessful()) {
            return backendResponse.body();
        } else {
            return null;
        }
    }

    /**
     * Unlike getToken(), every failure, auth errors included, clears the cache and is reported
     * through TokenResult instead of an exception.
     */
    synchronized TokenResult requestInitialAuthorizationToken(LoginRequest loginRequest) {
        BackendCredentials credentials = new BackendCredentials.Builder()
                .setBaseUrl(loginRequest.getStage().getBackendBaseUrl())
                .setEmail(loginRequest.getEmail())
                .setPassword(loginRequest.getPassword())
                .create();

        BackendResponse<Token> backendResponse = requestAuthorizationToken(credentials);
        if (backendResponse.isSuccessful()) {
            token = backendResponse.body();
            token.setRequestedTimestamp(System.currentTimeMillis());
            return new TokenResult(token);
        } else {
            token = null;
            return new TokenResult(backendResponse);
        }
    }

    //================================================================================
    // Private helper
    //================================================================================
    private BackendResponse<Token> requestAuthorizationToken(BackendCredentials credentials) {
        String email = credentials.getEmail();
        String password = credentials.getPassword();
        L.d("Request new authorization token for user '%s'", email);
        debugLogManager.logNewAction("REQUEST_AUTH_TOKEN", LogObjectData.Interface.SERVER);
        // A new Retrofit instance is built for each request, so the base URL can differ between
        // calls, for example between stages.
        Call<Token> call = createLoginRestApi(credentials.getBaseUrl()).getAuthorizationToken(GRANT_TYPE_PASSWORD, email, password);
        BackendResponse<Token> backendResponse = call(call);
        // Closes the debug-log action opened above with the request's outcome, so each call
        // records exactly one SUCCESS or ERROR.
        if (backendResponse.isSuccessful()) {
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
        return backendResponse;
    }

    /**
     * Marks the cached token invalid but keeps the object, unlike clearToken. Does nothing when no
     * token is cached.
     */
    public synchronized void invalidateToken() {
        if (token != null) {
            token.invalidate();
        }
    }

    private LoginRestApi createLoginRestApi(String baseUrl) {
        Retrofit retrofit = new Retrofit.Builder()
                .client(unauthorizedRetrofitClient)
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .build();
        return retrofit.create(LoginRestApi.class);
    }
}
