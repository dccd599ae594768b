/*
 * Obtains backend tokens with a password grant and caches the current one in a single field
 * guarded by this object's monitor. requestInitialAuthorizationToken fills the cache at login from
 * the typed credentials. getToken() reuses the cached token until it is null or expired and then
 * logs in again with the stored user's decrypted password. clearToken and invalidateToken drop or
 * invalidate it. Every request goes through requestAuthorizationToken, which builds a Retrofit
 * client on the unauthorized OkHttp client for the given base URL and records the attempt in the
 * debug log.
 */
package de.tellero.carnet.oldapp.backend;

import de.tellero.carnet.oldapp.backend.model.AuthError;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.backend.model.Token;
import de.tellero.carnet.oldapp.backend.result.TokenResult;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.security.CryptoUtils;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.model.User;
import de.tellero.carnet.oldapp.utils.L;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class AuthTokenManager extends ServiceBase {

    /**
     * Sent as the grant type on every token request, together with the email and password.
     */
    private static final String GRANT_TYPE_PASSWORD = "password";

    private final OkHttpClient unauthorizedRetrofitClient;
    private final SessionContext sessionContext;
    private final DebugLogManager debugLogManager;

    /**
     * Cached token shared by the synchronized methods; null means none was obtained yet or it was
     * cleared.
     */
    private Token token;

    public AuthTokenManager(
        OkHttpClient unauthorizedRetrofitClient, SessionContext sessionContext,
        DebugLogManager debugLogManager, CancelJobsContext cancelJobsContext) {
        super(cancelJobsContext);
        this.sessionContext = sessionContext;
        this.debugLogManager = debugLogManager;
        this.unauthorizedRetrofitClient = unauthorizedRetrofitClient;
    }

    public synchronized void clearToken() {
        token = null;
    }

    public synchronized Token getToken() throws TokenRefreshException {

        // check if token is outdated
        if (null == token || token.isExpired()) {
            L.d("Current token is expired or null");
            User currentUser = sessionContext.getCurrentUser();
            if (currentUser == null) {
                L.w("Could not request new token. No current user known.");
                throw new TokenRefreshException(AuthError.NO_USER_ERROR);
            }
            // The password stays encrypted on the user and is decrypted only for this request; a
            // null result stops the refresh with NO_PASSWORD_ERROR before anything is sent.
            String password = CryptoUtils.decryptPassword(currentUser.getEncryptedPassword());
            if (password == null) {
                L.w("Password of current user not known");
                throw new TokenRefreshException(AuthError.NO_PASSWORD_ERROR);
            }

            BackendCredentials backendCredentials = new BackendCredentials.Builder()
                .setBaseUrl(sessionContext.getStage().getBackendBaseUrl())
                .setEmail(currentUser.getEmail())
                .setPassword(password)
                .create();

            BackendResponse<Token> tokenBackendResponse = requestAuthorizationToken(backendCredentials);
            // An auth error is thrown and leaves the cache unchanged; any other failure replaces
            // the cache with an invalidated empty Token, which is then returned instead of null.
            if (tokenBackendResponse.isAuthError()) {
                throw new TokenRefreshException(tokenBackendResponse.getAuthError());
            } else if (tokenBackendResponse.isSuccessful()) {
                this.token = tokenBackendResponse.body();
                this.token.setRequestedTimestamp(System.currentTimeMillis());
            } else {
                this.token = new Token();
                this.token.invalidate();
            }
        }

        return token;
    }

    /**
     * Fetches a token for explicitly given credentials without reading or writing the cache and
     * without taking the lock; it throws on an auth error and returns null on any other failure.
     */
    public Token getToken(BackendCredentials backendCredentials) throws TokenRefreshException {
        L.d("Request new token for user %s", backendCredentials.getEmail());
        BackendResponse<Token> tokenBackendResponse = requestAuthorizationToken(backendCredentials);
        if (tokenBackendResponse.isAuthError()) {
            throw new TokenRefreshException(tokenBackendResponse.getAuthError());
        } else if (tokenBackendResponse.isSuccessful()) {
            return tokenBackendResponse.body();
        } else {
            return null;
        }
    }

    /**
     * First login: on success the new token is cached, stamped with the current time and wrapped
     * in the result. On any failure the cache is cleared and the raw response is wrapped so the
     * caller can inspect its error.
     */
    synchronized TokenResult requestInitialAuthorizationToken(LoginRequest loginRequest) {
        BackendCredentials backendCredentials = new BackendCredentials.Builder()
            .setBaseUrl(loginRequest.getStage().getBackendBaseUrl())
            .setEmail(loginRequest.getEmail())
            .setPassword(loginRequest.getPassword())
            .create();
        BackendResponse<Token> tokenBackendResponse = requestAuthorizationToken(backendCredentials);
        if (tokenBackendResponse.isSuccessful()) {
            this.token = tokenBackendResponse.body();
            this.token.setRequestedTimestamp(System.currentTimeMillis());
            return new TokenResult(token);
        } else {
            this.token = null;
            return new TokenResult(tokenBackendResponse);
        }
    }

    private BackendResponse<Token> requestAuthorizationToken(BackendCredentials backendCredentials) {
        String email = backendCredentials.getEmail();
        String password = backendCredentials.getPassword();
        L.d("Request new authorization token for user '%s'", email);

        // The log entry opened here is closed below as SUCCESS or ERROR, depending on the
        // response.
        debugLogManager.logNewAction("REQUEST_AUTH_TOKEN", LogObjectData.Interface.SERVER);

        BackendResponse<Token> tokenBackendResponse = call(createLoginRestApi(backendCredentials.getBaseUrl())
                .getAuthorizationToken(GRANT_TYPE_PASSWORD, email, password));

        if (tokenBackendResponse.isSuccessful()) {
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        } else {
            debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        }
        return tokenBackendResponse;
    }

    public synchronized void invalidateToken() {
        // Marks the cached token invalid but keeps the object, unlike clearToken, which drops it;
        // with no cached token this does nothing.
        if (this.token != null) {
            this.token.invalidate();
        }
    }

    /**
     * A new Retrofit instance is built for each request because the base URL is a parameter, so a
     * login can target the stage from its request while refreshes use the session's stage.
     */
    private LoginRestApi createLoginRestApi(String serverUrlLocal) {
        return new Retrofit.Builder()
                .client(unauthorizedRetrofitClient)
                .baseUrl(serverUrlLocal)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(LoginRestApi.class);
    }
}
