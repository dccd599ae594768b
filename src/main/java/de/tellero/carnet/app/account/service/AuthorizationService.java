/*
 * Obtains, stores and refreshes access tokens for two backends: a VW profile identity server and
 * an MBB auth server, joined by a token mapper that exchanges a VW profile access token for an MBB
 * identity token. One flow keeps tokens in fields and uses the injected REST clients with the
 * session stage: fetchTokens, refreshMbbTokens and the header getters, which refresh expired
 * tokens when asked. The other flow (executeLogin, refreshTokenFor*, revokeTokenFor*) builds
 * Retrofit clients per Stage and returns results instead of storing them. Both flows follow the
 * same order: VW profile tokens, then the mapper's identity token, then MBB client registration if
 * needed, then MBB tokens. MBB client ids are cached in a map that both flows fill.
 */
package de.tellero.carnet.app.account.service;

import com.fasterxml.jackson.databind.ObjectMapper;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.authorization.model.AccessToken;
import de.tellero.carnet.app.account.authorization.model.LoginResult;
import de.tellero.carnet.app.account.authorization.model.RefreshToken;
import de.tellero.carnet.app.account.authorization.model.TokenPair;
import de.tellero.carnet.app.account.login.event.LoginProcess;
import de.tellero.carnet.app.account.model.ClientRegistrationRequest;
import de.tellero.carnet.app.account.model.ClientRegistrationResponse;
import de.tellero.carnet.app.account.model.TokenMapperResponse;
import de.tellero.carnet.app.account.model.TokenResponse;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.account.model.VWProfileTokenResponse;
import de.tellero.carnet.app.backend.AuthorizationException;
import de.tellero.carnet.app.backend.LoginRequest;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.events.LogoutEvent;
import de.tellero.carnet.app.backend.model.AuthError;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.notification.event.InAppNotification;
import de.tellero.carnet.app.security.CryptoUtils;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.utils.L;

import java.net.HttpURLConnection;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.jackson.JacksonConverterFactory;

public class AuthorizationService extends ServiceBase {

    /**
     * Injected clients used only by the field-based flow; executeLogin and the methods taking a
     * Stage build their own clients per call and shadow these names.
     */
    private final VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi;
    private final MBBAuthServiceRestApi mbbAuthServiceRestApi;
    private final TokenMapperRestApi tokenMapperRestApi;
    /**
     * Cache of MBB client ids. The session-stage methods key it by the stage's MBB OAuth base URL,
     * while the Stage-parameter methods key it by stage name.
     */
    private Map<String, String> mbbClientIds = new HashMap<>();

    private UserProfileService userProfileService = null;
    /**
     * A fresh OkHttpClient with nothing added to it here, shared by every Retrofit instance that
     * the create*RestApi methods build.
     */
    private OkHttpClient unauthorizedRetrofitClient = new OkHttpClient();
    private ObjectMapper objectMapper = new ObjectMapper();
    /**
     * Set to true when the MBB token request answers 400 and reset to false on success. While it
     * is true, isAuthorized accepts VW profile tokens alone.
     */
    private boolean unknownMbbUser;
    /**
     * Taken from the token mapper's VW id after a successful mapper call; never cleared in this
     * class.
     */
    private String vwProfileId;
    private String userEmail;
    private TokenResponse vwProfileTokens;
    private TokenResponse mbbTokens;
    /**
     * Last mapper response, kept so getAuthorizationHeaderMbb can retry the MBB token fetch later
     * for a user the MBB backend did not know.
     */
    private TokenMapperResponse tokenMapperResponse;
    private SessionContext sessionContext;

    public AuthorizationService(VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi, MBBAuthServiceRestApi mbbAuthServiceRestApi, TokenMapperRestApi tokenMapperRestApi, SessionContext sessionContext) {
        this.vwProfileAuthServiceRestApi = vwProfileAuthServiceRestApi;
        this.mbbAuthServiceRestApi = mbbAuthServiceRestApi;
        this.tokenMapperRestApi = tokenMapperRestApi;
        this.sessionContext = sessionContext;
    }

    public SessionContext getSessionContext() {
        return sessionContext;
    }

    public TokenResponse getVwProfileTokens() {
        return vwProfileTokens;
    }

    public void setVwProfileTokens(TokenResponse token) {
        this.vwProfileTokens = token;
    }

    public TokenResponse getMbbTokens() {
        return this.mbbTokens;
    }

    public void setMbbTokens(TokenResponse token) {
        this.mbbTokens = token;
    }

    public void setUserEmail(String userEmail) {
        this.userEmail = userEmail;
    }


    public void setSessionContext(SessionContext sessionContextService) {
        this.sessionContext = sessionContextService;
    }

    public String getVWProfileUserId() {
        // Returns an empty string rather than null until the token mapper has supplied an id.
        return vwProfileId != null ? vwProfileId : "";
    }

    public String getMBBUserId() {
        // Returns the VW profile id, not an MBB-specific value, and only once MBB tokens are held;
        // otherwise it returns an empty string.
        return mbbTokens != null ? vwProfileId : "";
    }

    public String getUserEmail() {
        return userEmail != null ? userEmail : "";
    }

    public boolean isUnknownMbbUser() {
        return unknownMbbUser;
    }

    /**
     * Example: an unknown MBB user with VW profile tokens and no MBB tokens is authorized; a known
     * user in the same state is not. Without VW profile tokens, neither case is authorized.
     */
    public boolean isAuthorized() {
	    if (unknownMbbUser) {
	        return !(vwProfileTokens == null);
	    }
        return !(vwProfileTokens == null || mbbTokens == null);
    }

    /**
     * Returns an empty string whenever no usable header exists. For an unknown MBB user it first
     * retries the MBB token fetch with the stored mapper response, which sets the tokens and
     * clears the flag if the user is now registered. An expired token is refreshed only while the
     * session reports a logged-in user.
     */
    public synchronized String getAuthorizationHeaderMbb() {
        if (mbbTokens == null) {
            if (isUnknownMbbUser()) fetchMbbTokens(tokenMapperResponse);

            if (mbbTokens == null) {
                return "";
            }
        }

        if (mbbTokens.isExpired() && sessionContext.isUserLoggedIn()) {
            refreshMbbTokens();
        }

        // The refresh can fail and leave the expired token in place, so the check is repeated and
        // an expired header is never returned.
        if (mbbTokens == null || mbbTokens.isExpired()) {
            return "";
        }

        return mbbTokens.asAuthorizationHeader();
    }

    public synchronized String getAuthorizationHeaderVWProfile() {
        // Unlike the MBB variant, this getter never fetches tokens from scratch; it can only
        // refresh tokens that fetchTokens already stored.
        if (vwProfileTokens == null) {
            return "";
        }

        if (vwProfileTokens.isExpired()) {
            refreshVWProfileTokens();
        }

        // A failed refresh only logs and keeps the old expired token, so expiry is checked again
        // here.
        if (vwProfileTokens == null || vwProfileTokens.isExpired()) {
            return "";
        }

        return vwProfileTokens.asAuthorizationHeader();
    }

    /**
     * Only the two token fields are reset; unknownMbbUser, vwProfileId, userEmail and the mapper
     * response keep their values. isAuthorized becomes false anyway, because both of its branches
     * need VW profile tokens.
     */
    public void clearTokens() {
        mbbTokens = null;
        vwProfileTokens = null;
    }


    /**
     * Runs the field-based login chain in order. Each step needs the result of the one before it.
     * A failing step posts a notification or a sticky LogoutEvent and returns, leaving fields set
     * by earlier steps as they are.
     */
    public synchronized void fetchTokens(String authorizationCode) {
        fetchVWProfileTokens(authorizationCode);
        if (vwProfileTokens == null) {
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TokenInvalid)
                    .addHeadlineParameterResourceId(R.string.Task_Login)
                    .post();
            return;
        }

        // The mapper call needs the VW profile access token just stored; it returns null when that
        // token is missing or the request fails.
        tokenMapperResponse = fetchMbbIdentityTokenFromTokenMapper();
        if (tokenMapperResponse != null) {
            vwProfileId = tokenMapperResponse.getVwId();
        } else {
            EventBus.getDefault().postSticky(new LogoutEvent(false));
            return;
        }

        // when MBB Client registration is still missing, register client at MBB
        Stage stage = sessionContext.getStage();
        // Registration runs only when the session stage has no client id. A cached id for the
        // stage's MBB base URL is reused before any network call. Copying the id into the stage
        // then skips this block on later calls.
        if (stage.isMbbClientIdEmpty()) {
            if (!mbbClientIdPresent()) {
                L.d("MBB client registration required");
                registerClientAppAtMbb();
            }

            if (!mbbClientIdPresent()) {
                InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_MBB_Registration_Error)
                        .addHeadlineParameterResourceId(R.string.Task_Login)
                        .post();
                return;
            } else {
                stage.setMbbClientId(getMbbClientId());
            }
        }
        // now let's get MBB tokens
        fetchMbbTokens(tokenMapperResponse);
        if (mbbTokens == null && !isUnknownMbbUser() ) {
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_MBB_Error)
                    .addHeadlineParameterResourceId(R.string.Task_Login)
                    .post();
        }
    }


    /**
     * Uses per-stage clients and a result builder instead of the token fields, so a login for one
     * stage does not overwrite the stored tokens. AuthorizationException thrown by the
     * refresh-token path or the MBB token fetch becomes a failed LoginResult that carries the
     * backend's auth error. Other failures give BACKEND_ERROR.
     */
    public synchronized LoginResult executeLogin(LoginRequest loginRequest) {
        try {
            Stage stage = loginRequest.getStage();

            VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi = createVWProfileAuthServiceRestApi(stage);
            MBBAuthServiceRestApi mbbAuthServiceRestApi = createMBBAuthServiceRestApi(stage);

            LoginResult.Builder loginResultBuilder = LoginResult.Builder.forSuccessfulLogin();

            // A network error on the refresh-token path returns without a token instead of
            // throwing, so it is reported below as BACKEND_ERROR.
            if (loginRequest.isLoginWithRefreshToken()) {
                fetchVWProfileTokensUsingRefreshToken(loginRequest.getRefreshTokenForVWP(), loginResultBuilder, vwProfileAuthServiceRestApi, stage);
            } else {
                fetchVWProfileTokensUsingAuthorizationCode(loginRequest.getAuthorizationCode(), loginResultBuilder, vwProfileAuthServiceRestApi, stage);
            }

            if (!loginResultBuilder.hasTokenForVWP()) {
                // in order to be able to do something useful, we must have a VW-Profile token
                return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.BACKEND_ERROR).result();
            }

            // Here the identity token comes through the VW profile client's mapper endpoint, not
            // through the injected token mapper client.
            TokenMapperResponse tokenMapperResponse = fetchMbbIdentityTokenFromTokenMapper(loginResultBuilder.getTokenForVWP().getAccessToken(), stage.getTokenManagerId(), vwProfileAuthServiceRestApi, stage);
            if (tokenMapperResponse == null) return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.BACKEND_ERROR).result();

            UserProfile userProfile = userProfileService.loadUserProfile(tokenMapperResponse.getVwId(), loginResultBuilder.getTokenForVWP().getAccessToken(), stage);
            if (userProfile == null) return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.BACKEND_ERROR).result();
            loginResultBuilder.withUserProfile(userProfile);

            // when MBB Client registration is still missing, register client at MBB
            if (stage.isMbbClientIdEmpty()) {
                if (!mbbClientIdPresent(stage)) {
                    L.d("MBB client registration required");
                    registerClientAppAtMbb(stage, mbbAuthServiceRestApi);
                }

                // Checked again because registration only logs its own failure and leaves the
                // cache unchanged.
                if (!mbbClientIdPresent(stage)) {
                    return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.BACKEND_ERROR).result();
                } else {
                    stage.setMbbClientId(getMbbClientId(stage));
                }
            } else {
                updateClientIdFromStage(stage);
            }

            // now let's get the mbb token
            if (userProfile.hasMbbUserId()) {
                fetchMbbTokens(tokenMapperResponse, loginResultBuilder, stage, mbbAuthServiceRestApi);
                // fetchMbbTokens returns without a token on a network error, so this check turns
                // that case into BACKEND_ERROR.
                if (!loginResultBuilder.hasTokenForMBB() && userProfile.hasMbbUserId()) {
                    return LoginResult.Builder.forFailedLogin(LoginResult.LoginErrorType.BACKEND_ERROR).result();
                }
            } else {
                loginResultBuilder.withoutMBBUser();
            }

            return loginResultBuilder.result();
        } catch (AuthorizationException exception) {
            return LoginResult.Builder.forFailedLogin(exception.getAuthError()).result();
        }
    }

    /**
     * Unlike clearTokens, this keeps the token objects in place and only calls invalidate on them;
     * a null field is skipped.
     */
    public synchronized void invalidateToken() {
        if (vwProfileTokens != null)
            vwProfileTokens.invalidate();

        if (mbbTokens != null)
            mbbTokens.invalidate();
    }


    private boolean mbbClientIdPresent() {
        // Keyed by the session stage's MBB OAuth base URL, the same key the no-argument
        // registerClientAppAtMbb writes.
        return mbbClientIds.containsKey(sessionContext.getStage().getMbboauthBaseUrl());
    }

    private String getMbbClientId() {
        return mbbClientIds.get(sessionContext.getStage().getMbboauthBaseUrl());
    }

    /**
     * Refreshes with the stage's stored MBB client id and a fixed scope. On success it returns a
     * pair whose refresh token is always encrypted. On failure it throws an AuthorizationException
     * with the backend's auth error, or TOKEN_REFRESH_ERROR when the response carries none.
     */
    public TokenPair refreshTokenForMBB(String refreshTokenString, Stage stage) throws AuthorizationException {
        L.d("Refresh MBB token using refresh token");
        MBBAuthServiceRestApi mbbAuthServiceRestApi = createMBBAuthServiceRestApi(stage);

        Call<TokenResponse> requestTokenCall = mbbAuthServiceRestApi.refreshToken(
                stage.getMbbClientId(),
                /* grant _type: */ "refresh_token",
                /* scope: */ "sc2:fal",
                refreshTokenString);

        BackendResponse<TokenResponse> backendResponse = call(requestTokenCall);
        if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
            // When the response carries no refresh token, the existing one is reused.
            TokenResponse tokenResponse = backendResponse.body();
            if (tokenResponse.hasRefreshToken()) {
                return asTokenPair(tokenResponse);
            } else {
                AccessToken accessToken = new AccessToken(tokenResponse.getAccessToken(), tokenResponse.getExpiresIn());
                // The incoming refresh string is encrypted the same way asTokenPair encrypts a
                // fresh one, so callers get one format either way.
                RefreshToken refreshToken = new RefreshToken(CryptoUtils.encryptRefreshToken(refreshTokenString));
                return new TokenPair(accessToken, refreshToken);
            }
        } else {
            L.e("Could not fetch MBB tokens. HTTP response code: %s", backendResponse.getResponseCode());
            AuthError authError = backendResponse.isAuthError() ? backendResponse.getAuthError() : AuthError.TOKEN_REFRESH_ERROR;
            throw new AuthorizationException(authError);
        }
    }

    /**
     * Works like refreshTokenForMBB but has no fallback when the response omits a refresh token;
     * asTokenPair encrypts whatever the response holds.
     */
    public TokenPair refreshTokenForVWP(String refreshTokenString, Stage stage) throws AuthorizationException {
        L.d("Refresh VWP access token using refresh token");
        String authorizationHeader = VWProfileConfiguration.getAuthorizationHeader(stage);
        String grantType = "refresh_token";
        VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi = createVWProfileAuthServiceRestApi(stage);

        Call<TokenResponse> requestTokensCall = vwProfileAuthServiceRestApi.refreshTokens(
                        authorizationHeader,
                        grantType,
                        refreshTokenString);

        BackendResponse<TokenResponse> backendResponse = call(requestTokensCall);
        if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
            return asTokenPair(backendResponse.body());
        } else {
            L.e("Could not fetch VW-Profile tokens. HTTP response code: %s", backendResponse.getResponseCode());
            AuthError authError = backendResponse.isAuthError() ? backendResponse.getAuthError() : AuthError.TOKEN_REFRESH_ERROR;
            throw new AuthorizationException(authError);
        }
    }

    /**
     * Sends the token with a refresh_token type hint; the backend response is not inspected and
     * nothing is returned.
     */
    public void revokeTokenForMBB(String tokenString, Stage stage) {
        L.d("Revoke MBB token");
        MBBAuthServiceRestApi mbbAuthServiceRestApi = createMBBAuthServiceRestApi(stage);
        Call<ResponseBody> revokeTokensCall = mbbAuthServiceRestApi.revokeTokens(
                stage.getMbbClientId(),
                 /* token_type_hint: */ "refresh_token",
                 tokenString);

        call(revokeTokensCall);
    }

    /**
     * Identifies the client by both the stage's authorization header and the configured client id;
     * the response is ignored.
     */
    public void revokeTokenForVWP(String tokenString, Stage stage) {
        L.d("Revoke VWP token");
        VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi = createVWProfileAuthServiceRestApi(stage);
        Call<ResponseBody> revokeTokensCall = vwProfileAuthServiceRestApi.revokeTokens(
                VWProfileConfiguration.getAuthorizationHeader(stage),
                VWProfileConfiguration.getClientId(),
                tokenString);

        call(revokeTokensCall);
    }


    /**
     * Exchanges an authorization code with the injected client. The typed response also carries
     * the user's email, which is stored with the tokens. On failure both fields keep their old
     * values, so on a first login vwProfileTokens stays null and fetchTokens stops.
     */
    private void fetchVWProfileTokens(String authorizationCode) {
        String clientId = VWProfileConfiguration.getClientId();
        String grantType = "authorization_code";
        String redirectUrl = VWProfileConfiguration.getRedirectUrl();
        Call<VWProfileTokenResponse> requestTokensCall = vwProfileAuthServiceRestApi.requestTokens(
                VWProfileConfiguration.getAuthorizationHeader(sessionContext.getStage()),
                clientId,
                grantType,
                authorizationCode,
                redirectUrl);

        BackendResponse<VWProfileTokenResponse> backendResponse = call(requestTokensCall);
        if (backendResponse.isSuccessful()) {
            VWProfileTokenResponse vwProfileTokens = backendResponse.body();
            userEmail = vwProfileTokens.getUserEmail();
            this.vwProfileTokens = vwProfileTokens;
        } else {
            // The condition holds for every status other than 200, so any failed response, not
            // only a 400, posts the sticky login error event.
            if (HttpURLConnection.HTTP_BAD_REQUEST==backendResponse.getResponseCode() || HttpURLConnection.HTTP_OK!=backendResponse.getResponseCode()) {
                EventBus.getDefault().postSticky(new LoginProcess.LoginError400Event());
            }
            L.e("Could not fetch VW-Profile tokens. HTTP error: %s", backendResponse.getResponseCode());
        }
    }

    /**
     * Requires vwProfileTokens to be non-null. On success the new refresh token and its request
     * timestamp are handed to ModApp. On failure the old token object stays in the field, which
     * refreshMbbTokens compares by identity to detect that the refresh did not work.
     */
    private void refreshVWProfileTokens() {
        String grantType = "refresh_token";
        String refreshToken = vwProfileTokens.getRefreshToken();
        Call<TokenResponse> requestTokensCall = vwProfileAuthServiceRestApi.refreshTokens(
                VWProfileConfiguration.getAuthorizationHeader(sessionContext.getStage()),
                grantType,
                refreshToken);

        BackendResponse<TokenResponse> backendResponse = call(requestTokensCall);
        if (backendResponse.isSuccessful()) {
            vwProfileTokens = backendResponse.body();
            ModApp.getInstance().setVwProfileTokens(vwProfileTokens.getRefreshToken(), vwProfileTokens.getTimestampRequested());
        } else {
            L.e("Could not fetch VW-Profile tokens. HTTP error: %s", backendResponse.getResponseCode());
        }
    }

    /**
     * Returns null either when there is no VW profile token or when the request fails. For any
     * non-200 status it also posts the sticky 400 login error event.
     */
    private TokenMapperResponse fetchMbbIdentityTokenFromTokenMapper() {
        if (null != vwProfileTokens) {
            String tokenManagerId = sessionContext.getStage().getTokenManagerId();
            Call<TokenMapperResponse> mbbIdentityTokenCall = tokenMapperRestApi.getMbbIdentityTokenPingFederate(
                    vwProfileTokens.getAccessToken(),
                    tokenManagerId,
                    VWProfileConfiguration.getStaticBodyParamsForTokenMapper(sessionContext.getStage()));

            BackendResponse<TokenMapperResponse> backendResponse = call(mbbIdentityTokenCall);
            if (backendResponse.isSuccessful()) {
                return backendResponse.body();
            } else {
                if (HttpURLConnection.HTTP_BAD_REQUEST==backendResponse.getResponseCode() || HttpURLConnection.HTTP_OK!=backendResponse.getResponseCode()) {
                    EventBus.getDefault().postSticky(new LoginProcess.LoginError400Event());
                }
                L.e("Could not fetch MBB identity token. HTTP error: %s", backendResponse.getResponseCode());
            }
        } else {
            L.e("Could not fetch MBB identity token - VW-Profile tokens not available.");
        }
        return null;
    }

    /**
     * Uses requestTokens1, which returns a plain TokenResponse. A failure or an empty body is only
     * logged, so the builder stays without a VWP token and executeLogin reports BACKEND_ERROR.
     */
    private void fetchVWProfileTokensUsingAuthorizationCode(String authorizationCode, LoginResult.Builder loginResultBuilder, VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi, Stage stage) {
        String authorizationHeader = VWProfileConfiguration.getAuthorizationHeader(stage);
        String clientId = VWProfileConfiguration.getClientId();
        String grantType = "authorization_code";
        String redirectUrl = VWProfileConfiguration.getRedirectUrl();

        Call<TokenResponse> requestTokensCall = vwProfileAuthServiceRestApi.requestTokens1(
                authorizationHeader,
                clientId,
                grantType,
                authorizationCode,
                redirectUrl);

        BackendResponse<TokenResponse> backendResponse = call(requestTokensCall);
        if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
            TokenResponse vwProfileTokens = backendResponse.body();
            loginResultBuilder.withTokenForVWP(asTokenPair(vwProfileTokens));
        } else {
            L.e("Could not fetch VW-Profile tokens. HTTP response code: %s", backendResponse.getResponseCode());
        }
    }

    /**
     * A network error returns quietly so the login can fail as BACKEND_ERROR. Any other failure
     * throws with the backend's auth error, or TOKEN_REFRESH_ERROR when it carries none.
     */
    private void fetchVWProfileTokensUsingRefreshToken(String refreshToken, LoginResult.Builder loginResultBuilder, VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi, Stage stage) throws AuthorizationException {
        String authorizationHeader = VWProfileConfiguration.getAuthorizationHeader(stage);
        String grantType = "refresh_token";
        Call<TokenResponse> requestTokensCall = vwProfileAuthServiceRestApi.refreshTokens(authorizationHeader, grantType, refreshToken);

        BackendResponse<TokenResponse> backendResponse = call(requestTokensCall);
        if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
            TokenResponse vwProfileTokens = backendResponse.body();
            loginResultBuilder.withTokenForVWP(asTokenPair(vwProfileTokens));
        } else {
            L.e("Could not fetch VW-Profile tokens. HTTP response code: %s", backendResponse.getResponseCode());
            if (backendResponse.isNetworkError()) {
                return;
            }
            AuthError authError = backendResponse.isAuthError() ? backendResponse.getAuthError() : AuthError.TOKEN_REFRESH_ERROR;
            throw new AuthorizationException(authError);
        }
    }

    /**
     * Returns the mapper response, or null when the request fails or the body is empty; this
     * variant posts no events.
     */
    private TokenMapperResponse fetchMbbIdentityTokenFromTokenMapper(AccessToken vwProfileAccessToken, String tokenManagerId, VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi, Stage stage) {
       Call<TokenMapperResponse> mbbIdentityTokenCall = vwProfileAuthServiceRestApi.requestMBBIdentityToken(
                    vwProfileAccessToken.getToken(),
                    tokenManagerId,
                    VWProfileConfiguration.getStaticBodyParamsForTokenMapper(stage));

            BackendResponse<TokenMapperResponse> backendResponse = call(mbbIdentityTokenCall);
            if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
                return backendResponse.body();
            } else {
                L.e("Could not fetch MBB identity token. HTTP response code: %s", backendResponse.getResponseCode());
            }

        return null;
    }


    /**
     * Requests MBB tokens with the stage's client id and the mapper's identity token. Unlike the
     * refresh methods, a failure throws the backend's auth error with no TOKEN_REFRESH_ERROR
     * fallback. A network error returns without a token, and a null mapper response is only
     * logged.
     */
    private void fetchMbbTokens(TokenMapperResponse tokenMapperResponse, LoginResult.Builder loginResultBuilder, Stage stage, MBBAuthServiceRestApi mbbAuthServiceRestApi) throws AuthorizationException {
        if (null != tokenMapperResponse) {
            String identityToken = tokenMapperResponse.getIdentityToken();
            Call<TokenResponse> requestTokenCall = mbbAuthServiceRestApi.requestToken(
                    stage.getMbbClientId(),
                    identityToken,
                    VWProfileConfiguration.getStaticBodyParamsForMbbAuthServer());

            BackendResponse<TokenResponse> backendResponse = call(requestTokenCall);
            if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
                TokenResponse mbbTokens = backendResponse.body();
                loginResultBuilder.withTokenForMBB(asTokenPair(mbbTokens));
            } else {
                if (backendResponse.isNetworkError()) {
                    return;
                }
                throw new AuthorizationException(backendResponse.getAuthError());
            }
        } else {
            L.e("Could not fetch MBB tokens - identity token or mbb client id not available.");
        }
    }

    private TokenPair fetchMbbTokens(TokenMapperResponse tokenMapperResponse, Stage stage, MBBAuthServiceRestApi mbbAuthServiceRestApi) {
        if (null != tokenMapperResponse) {
            String identityToken = tokenMapperResponse.getIdentityToken();
            Call<TokenResponse> requestTokenCall = mbbAuthServiceRestApi.requestToken(
                    stage.getMbbClientId(),
                    identityToken,
                    VWProfileConfiguration.getStaticBodyParamsForMbbAuthServer());

            BackendResponse<TokenResponse> backendResponse = call(requestTokenCall);
            if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
                TokenResponse mbbTokens = backendResponse.body();
                return asTokenPair(mbbTokens);
            } else if (backendResponse.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST){
                // this means the user is not registered at MBB auth server - go on
                L.i("Looks like the current user is not known at MBB backend.");
            } else {
                L.e("Could not fetch MBB tokens. HTTP error: %s", backendResponse.getResponseCode());
            }
        } else {
            L.e("Could not fetch MBB tokens - identity token or mbb client id not available.");
        }
        return null;
    }

    /**
     * Registers a new client with a random UUID as client name, so each call registers a distinct
     * client. A success stores the returned id under the session stage's MBB OAuth base URL. A
     * failure is only logged, and callers detect it through mbbClientIdPresent.
     */
    private void registerClientAppAtMbb() {
        ClientRegistrationRequest clientRegistrationRequest = new ClientRegistrationRequest();
        clientRegistrationRequest.setAppId("YOUR_APP_ID");
        clientRegistrationRequest.setAppName("eRemote");
        clientRegistrationRequest.setAppVersion(getAppVersion());
        clientRegistrationRequest.setClientBrand("VW");
        clientRegistrationRequest.setClientName(UUID.randomUUID().toString());
        clientRegistrationRequest.setPlatform("Android");

        Call<ClientRegistrationResponse> registerClientCall = mbbAuthServiceRestApi.registerClient(clientRegistrationRequest);

        BackendResponse<ClientRegistrationResponse> backendResponse = call(registerClientCall);

        if (backendResponse.isSuccessful()) {
            ClientRegistrationResponse clientRegistrationResponse = backendResponse.body();
            String mbbClientId = clientRegistrationResponse.getClientId();
            mbbClientIds.put(sessionContext.getStage().getMbboauthBaseUrl(), mbbClientId);
        } else {
            L.e("Could not register client at MBB auth server. HTTP error: %s", backendResponse.getResponseCode());
        }
    }

    /**
     * Same request as the no-argument variant, but it also rejects an empty body and stores the id
     * under the stage name, matching mbbClientIdPresent(Stage).
     */
    private void registerClientAppAtMbb(Stage stage, MBBAuthServiceRestApi mbbAuthServiceRestApi) {
        ClientRegistrationRequest clientRegistrationRequest = new ClientRegistrationRequest();
        clientRegistrationRequest.setAppId("YOUR_APP_ID");
        clientRegistrationRequest.setAppName("eRemote");
        clientRegistrationRequest.setAppVersion(getAppVersion());
        clientRegistrationRequest.setClientBrand("VW");
        clientRegistrationRequest.setClientName(UUID.randomUUID().toString());
        clientRegistrationRequest.setPlatform("Android");

        Call<ClientRegistrationResponse> registerClientCall = mbbAuthServiceRestApi.registerClient(clientRegistrationRequest);

        BackendResponse<ClientRegistrationResponse> backendResponse = call(registerClientCall);

        if (backendResponse.isSuccessful() && !backendResponse.isEmpty()) {
            ClientRegistrationResponse clientRegistrationResponse = backendResponse.body();
            String mbbClientId = clientRegistrationResponse.getClientId();
            mbbClientIds.put(stage.getName(), mbbClientId);
        } else {
            L.e("Could not register client at MBB auth server. HTTP response code: %s", backendResponse.getResponseCode());
        }
    }

    private String getAppVersion() {
        // remove a suffix like "_DEBUG" from the version string
        int idx = "V094.202302179S_DEBUG".lastIndexOf('_');
        // The guard idx > 0 also covers strings without an underscore (idx is -1) and a leading
        // underscore (idx is 0); both return the string unchanged.
        if (idx > 0) {
            return "V094.202302179S_DEBUG".substring(0, idx);
        }else {
            return "V094.202302179S_DEBUG";
        }
    }

    /**
     * Sends no client id, unlike the Stage variants. Success stores the tokens and clears
     * unknownMbbUser. A 400 marks the user as unknown. Other errors change neither field, so
     * earlier MBB tokens stay in place.
     */
    private void fetchMbbTokens(TokenMapperResponse tokenMapperResponse) {
        if (null != tokenMapperResponse) {
            String identityToken = tokenMapperResponse.getIdentityToken();

            Call<TokenResponse> requestTokenCall = mbbAuthServiceRestApi.requestToken(
                    identityToken,
                    VWProfileConfiguration.getStaticBodyParamsForMbbAuthServer());

            BackendResponse<TokenResponse> backendResponse = call(requestTokenCall);
            if (backendResponse.isSuccessful()) {
                mbbTokens = backendResponse.body();
                unknownMbbUser = false;
            } else if (backendResponse.getResponseCode() == HttpURLConnection.HTTP_BAD_REQUEST){
                // this means the user is not registered at MBB auth server - go on
                L.i("Looks like the current user is not known at MBB backend.");
                unknownMbbUser = true;
            } else {
                L.e("Could not fetch MBB tokens. HTTP error: %s", backendResponse.getResponseCode());
            }
        } else {
            L.e("Could not fetch MBB tokens - identity token or mbb client id not available.");
        }
    }

    private boolean isNotSameRefreshToken(RefreshToken refreshToken, String refreshTokenAsString) {
        if (refreshToken == null) return refreshTokenAsString != null;
        if (refreshToken.getEncryptedRefreshToken() == null) return refreshTokenAsString != null;
        return !refreshToken.getEncryptedRefreshToken().equals(refreshTokenAsString);
    }

    private boolean mbbClientIdPresent(Stage stage) {
        // Keyed by stage name, which the Stage-parameter methods use; entries stored under a base
        // URL are not found here.
        return mbbClientIds.containsKey(stage.getName());
    }

    private String getMbbClientId(Stage stage) {
        return mbbClientIds.get(stage.getName());
    }

    /**
     * Copying the stage's id into the cache means mbbClientIdPresent(stage) finds it on later
     * logins.
     */
    private void updateClientIdFromStage(Stage stage) {
        mbbClientIds.put(stage.getName(), stage.getMbbClientId());
    }

    private TokenPair asTokenPair(TokenResponse tokenResponse) {
        // Only the refresh token is stored encrypted; the access token keeps its expiry value as
        // the response gave it.
        AccessToken accessToken = new AccessToken(tokenResponse.getAccessToken(), tokenResponse.getExpiresIn());
        RefreshToken refreshToken = new RefreshToken(CryptoUtils.encryptRefreshToken(tokenResponse.getRefreshToken()));
        return new TokenPair(accessToken, refreshToken);
    }

    /**
     * Requires mbbTokens to be non-null. It tries a plain MBB refresh first; if that fails, it
     * refreshes the VW profile token and repeats the fetchTokens chain to obtain new MBB tokens
     * from a new identity token.
     */
    public void refreshMbbTokens()
    {
        String refreshToken = mbbTokens.getRefreshToken();

        Call<TokenResponse> requestTokenCall = mbbAuthServiceRestApi.refreshToken(
                "refresh_token",
                "sc2:fal",
                refreshToken);

        BackendResponse<TokenResponse> backendResponse = call(requestTokenCall);
        if (backendResponse.isSuccessful()) {
            mbbTokens = backendResponse.body();
            // The request time is reset to now so the new token's expiry counts from this refresh.
            mbbTokens.setTimestampRequested(System.currentTimeMillis());
        } else {
            L.e("Could not fetch MBB tokens. HTTP error: %s", backendResponse.getResponseCode());

            TokenResponse previousVwProfileTokens = vwProfileTokens;
            refreshVWProfileTokens();
            // refreshVWProfileTokens keeps the same object when it fails. Example: with tokens
            // held as object A, a failed refresh leaves A in place, the identity check matches,
            // and the invalid-token notification is posted.
            if(vwProfileTokens == null || vwProfileTokens == previousVwProfileTokens)
            {
                InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_TokenInvalid)
                        .addHeadlineParameterResourceId(R.string.Task_Login)
                        .post();
                return;
            }

            // From here on the steps match fetchTokens: a new mapper response, registration if the
            // stage lacks a client id, then an MBB token fetch.
            tokenMapperResponse = fetchMbbIdentityTokenFromTokenMapper();
            if (tokenMapperResponse != null) {
                vwProfileId = tokenMapperResponse.getVwId();
            } else {
                EventBus.getDefault().postSticky(new LogoutEvent(false));
                return;
            }

            // when MBB Client registration is still missing, register client at MBB
            Stage stage = sessionContext.getStage();
            if (stage.isMbbClientIdEmpty()) {
                if (!mbbClientIdPresent()) {
                    L.d("MBB client registration required");
                    registerClientAppAtMbb();
                }

                if (!mbbClientIdPresent()) {
                    InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_MBB_Registration_Error)
                            .addHeadlineParameterResourceId(R.string.Task_Login)
                            .post();
                    return;
                } else {
                    stage.setMbbClientId(getMbbClientId());
                }
            }
            // now let's get MBB tokens
            fetchMbbTokens(tokenMapperResponse);
            if (mbbTokens == null && !isUnknownMbbUser() ) {
                InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_MBB_Error)
                        .addHeadlineParameterResourceId(R.string.Task_Login)
                        .post();
            }
        }
    }


    private VWProfileAuthServiceRestApi createVWProfileAuthServiceRestApi(Stage stage) {
        // A new Retrofit instance per call, bound to the stage's VW profile base URL and decoding
        // JSON with the shared ObjectMapper.
        return new Retrofit.Builder()
                .client(unauthorizedRetrofitClient)
                .baseUrl(stage.getVwProfileBaseUrl())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build()
                .create(VWProfileAuthServiceRestApi.class);
    }

    private de.tellero.carnet.app.account.service.MBBAuthServiceRestApi createMBBAuthServiceRestApi(Stage stage) {
        // Same construction as the VW profile client, but bound to the stage's MBB OAuth base URL.
        return new Retrofit.Builder()
                .client(unauthorizedRetrofitClient)
                .baseUrl(stage.getMbboauthBaseUrl())
                .addConverterFactory(JacksonConverterFactory.create(objectMapper))
                .build()
                .create(de.tellero.carnet.app.account.service.MBBAuthServiceRestApi.class);
    }
}
