/*
 * Logs a user in against two OAuth backends and hands out bearer headers for them. fetchTokens
 * runs the whole chain: it trades an authorization code for VW profile tokens, trades their access
 * token at the token mapper for an identity token and user id, registers the app at MBB when the
 * current stage has no client id, and finally trades the identity token for MBB tokens. The header
 * getters later refresh expired tokens on demand. fetchTokens, invalidateToken and both header
 * getters are synchronized on the instance, so a login and an on-demand refresh through them
 * cannot interleave.
 */
package de.tellero.carnet.oldapp.account.service;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.model.ClientRegistrationRequest;
import de.tellero.carnet.oldapp.account.model.ClientRegistrationResponse;
import de.tellero.carnet.oldapp.account.model.TokenMapperResponse;
import de.tellero.carnet.oldapp.account.model.TokenResponse;
import de.tellero.carnet.oldapp.account.model.VWProfileTokenResponse;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.notification.event.InAppNotification;
import de.tellero.carnet.oldapp.state.SessionContext;
import de.tellero.carnet.oldapp.state.Stage;
import de.tellero.carnet.oldapp.utils.L;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import retrofit2.Call;

public class AuthorizationService extends ServiceBase {

    private final VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi;
    private final MBBAuthServiceRestApi mbbAuthServiceRestApi;
    private final TokenMapperRestApi tokenMapperRestApi;
    private final SessionContext sessionContext;

    /**
     * Set from the VW profile token response at login; getUserEmail turns a null here into an
     * empty string.
     */
    private String userEmail;
    /**
     * Set to true when the MBB token request answers HTTP 400, and back to false on a later
     * success; while true, isAuthorized needs only VW profile tokens and the MBB header getter
     * retries the token request.
     */
    private boolean unknownMbbUser;
    /**
     * MBB client ids obtained by registration, keyed by the current stage's MBB OAuth base URL, so
     * a stage with another base URL leads to a fresh registration; the map lives only in this
     * instance's memory.
     */
    private Map<String, String> mbbClientIds = new HashMap<String, String>();
    private TokenResponse vwProfileTokens;
    private TokenResponse mbbTokens;
    private String vwProfileId;
    /**
     * Kept after login so getAuthorizationHeaderMbb can retry the MBB token request for a user
     * marked unknown.
     */
    private TokenMapperResponse tokenMapperResponse;

    public AuthorizationService(VWProfileAuthServiceRestApi vwProfileAuthServiceRestApi,
                                MBBAuthServiceRestApi mbbAuthServiceRestApi,
                                TokenMapperRestApi tokenMapperRestApi, SessionContext sessionContext) {
        this.vwProfileAuthServiceRestApi = vwProfileAuthServiceRestApi;
        this.mbbAuthServiceRestApi = mbbAuthServiceRestApi;
        this.tokenMapperRestApi = tokenMapperRestApi;
        this.sessionContext = sessionContext;
    }

    public String getVWProfileUserId() {
        return (vwProfileId != null) ? vwProfileId : "";
    }

    public String getMBBUserId() {
        return (mbbTokens != null) ? vwProfileId : "";
    }

    public String getUserEmail() {
        return (userEmail != null) ? userEmail : "";
    }

    public boolean isUnknownMbbUser(){
        return unknownMbbUser;
    }

    /**
     * For a user unknown at MBB only VW profile tokens are needed, otherwise both token sets must
     * be present; presence is checked here, not expiry.
     */
    public boolean isAuthorized() {
        if ( unknownMbbUser ) {
            return vwProfileTokens != null;
        }
        else {
            return vwProfileTokens != null && mbbTokens != null;
        }
    }

    /**
     * Returns the MBB header, or an empty string when no usable token can be had; if no tokens
     * exist and the user was flagged unknown, it first retries the identity token exchange with
     * the stored mapper response.
     */
    public synchronized String getAuthorizationHeaderMbb() {
        if (mbbTokens == null) {
            if ( isUnknownMbbUser() ) {
                fetchMbbTokens(tokenMapperResponse);
            }
            if (mbbTokens == null) {
                return "";
            }
        }

        // A failed refresh leaves the expired tokens in place, so the final check below yields an
        // empty string rather than a stale header.
        if (mbbTokens.isExpired()) {
            refreshMbbTokens();
        }

        return (mbbTokens != null && !mbbTokens.isExpired()) ? mbbTokens.asAuthorizationHeader() : "";
    }

    /**
     * Unlike the MBB getter, a missing VW profile token is not fetched again here, since that
     * needs a new authorization code passed to fetchTokens.
     */
    public synchronized String getAuthorizationHeaderVWProfile() {
        if (vwProfileTokens == null) {
            return "";
        }

        if (vwProfileTokens.isExpired()) {
            refreshVWProfileTokens();
        }

        return (vwProfileTokens != null && !vwProfileTokens.isExpired()) ? vwProfileTokens.asAuthorizationHeader() : "";
    }

    /**
     * Drops both token sets but keeps user id, email, mapper response and cached client ids;
     * isAuthorized then returns false.
     */
    public void clearTokens() {
        mbbTokens = null;
        vwProfileTokens = null;
    }

    /**
     * Each failed step posts a login error notification and returns, so later steps only run after
     * earlier ones succeed; an MBB 400 answer is not reported, because it only marks the user as
     * unknown.
     */
    public synchronized void fetchTokens(String authorizationCode) {
        fetchVWProfileTokens(authorizationCode);
        if (vwProfileTokens == null) {
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_VWP_Error).addHeadlineParameterResourceId(R.string.Task_Login).post();
            return;
        }

        tokenMapperResponse = fetchMbbIdentityTokenFromTokenMapper();
        if (tokenMapperResponse == null) {
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_VWP_Mapper_Error).addHeadlineParameterResourceId(R.string.Task_Login).post();
            return;
        }
        vwProfileId = tokenMapperResponse.getVwId();

        Stage stage = sessionContext.getStage();
        // Registration runs only when the stage has no MBB client id and none is cached for its
        // base URL; a cached id is copied into the stage without a new request.
        if (stage.isMbbClientIdEmpty()) {
            if (!mbbClientIdPresent()) {
                L.d("MBB client registration required");
                registerClientAppAtMbb();
            }
            if (!mbbClientIdPresent()) {
                InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_MBB_Registration_Error).addHeadlineParameterResourceId(R.string.Task_Login).post();
                return;
            }
            stage.setMbbClientId(getMbbClientId());
        }

        fetchMbbTokens(tokenMapperResponse);
        if (mbbTokens == null && !isUnknownMbbUser()) {
            InAppNotification.create(R.string.MSG_Short_BERejected, R.string.MSG_Long_Login_MBB_Error).addHeadlineParameterResourceId(R.string.Task_Login).post();
        }
    }

    /**
     * Calls invalidate on whichever token sets exist; unlike clearTokens the objects stay
     * referenced, so the null checks in isAuthorized are not affected.
     */
    public synchronized void invalidateToken() {
        if (vwProfileTokens != null) {
            vwProfileTokens.invalidate();
        }

        if (mbbTokens != null) {
            mbbTokens.invalidate();
        }

    }

    private boolean mbbClientIdPresent() {
        return mbbClientIds.containsKey(sessionContext.getStage().getMbboauthBaseUrl());
    }

    private String getMbbClientId() {
        return mbbClientIds.get(sessionContext.getStage().getMbboauthBaseUrl());
    }

    /**
     * Authorization code grant: the code is sent with client id, redirect URL and the configured
     * Authorization header, and on success the email is taken from the same response.
     */
    private void fetchVWProfileTokens(String authorizationCode) {
        String authorizationHeader = VWProfileConfiguration.getAuthorizationHeader();
        String clientId = VWProfileConfiguration.getClientId();
        String grantType = "authorization_code";
        String redirectUrl = VWProfileConfiguration.getRedirectUrl();
        Call<VWProfileTokenResponse> requestTokensCall = vwProfileAuthServiceRestApi.requestTokens
                (authorizationHeader, clientId, grantType, authorizationCode, redirectUrl);
        BackendResponse<VWProfileTokenResponse> backendResponse = call(requestTokensCall);

        if (backendResponse.isSuccessful()) {
            VWProfileTokenResponse vwProfileTokens = backendResponse.body();
            this.userEmail = vwProfileTokens.getUserEmail();
            this.vwProfileTokens = vwProfileTokens;
        } else {
            L.e("Could not fetch VW-Profile tokens. HTTP error: %s", backendResponse.getResponseCode());
        }
    }

    /**
     * Reads the current refresh token, so vwProfileTokens must not be null when this runs; on
     * failure the old tokens stay.
     */
    private void refreshVWProfileTokens() {
        String authorizationHeader = VWProfileConfiguration.getAuthorizationHeader();
        String grantType = "refresh_token";
        String refreshToken = vwProfileTokens.getRefreshToken();
        Call<TokenResponse> requestTokensCall = vwProfileAuthServiceRestApi.refreshTokens
                (authorizationHeader, grantType, refreshToken);
        BackendResponse<TokenResponse> backendResponse = call(requestTokensCall);

        if (backendResponse.isSuccessful()) {
            vwProfileTokens = backendResponse.body();
        } else {
            L.e("Could not fetch VW-Profile tokens. HTTP error: %s", backendResponse.getResponseCode());
        }
    }

    /**
     * Sends the VW profile access token in the password field along with the stage's token manager
     * id; returns null when no VW profile tokens exist or the call fails.
     */
    private TokenMapperResponse fetchMbbIdentityTokenFromTokenMapper() {
        TokenMapperResponse tokenMapperResponse = null;
        if (vwProfileTokens != null) {
            String tokenManagerId = sessionContext.getStage().getTokenManagerId();
            String password = vwProfileTokens.getAccessToken();
            Call<TokenMapperResponse> mbbIdentityTokenCall = tokenMapperRestApi.
                    getMbbIdentityTokenPingFederate(password, tokenManagerId,
                            VWProfileConfiguration.getStaticBodyParamsForTokenMapper());
            BackendResponse<TokenMapperResponse> backendResponse = call(mbbIdentityTokenCall);

            if (backendResponse.isSuccessful()) {
                tokenMapperResponse = backendResponse.body();
            } else {
                L.e("Could not fetch MBB identity token. HTTP error: %s", backendResponse.getResponseCode());
            }
        } else {
            L.e("Could not fetch MBB identity token - VW-Profile tokens not available.");
        }
        return tokenMapperResponse;
    }

    /**
     * Uses a random UUID as client name, so every registration appears as a new client; the
     * returned id is cached under the stage's MBB OAuth base URL.
     */
    private void registerClientAppAtMbb() {
        ClientRegistrationRequest clientRegistrationRequest = new ClientRegistrationRequest();
        clientRegistrationRequest.setAppId("com.example.app");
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
            mbbClientIds.put(sessionContext.getStage().getMbboauthBaseUrl(),mbbClientId);
        } else {
            L.e("Could not register client at MBB auth server. HTTP error: %s", backendResponse.getResponseCode());
        }
    }

    /**
     * Cuts the string at its last underscore and drops the suffix after it; with no underscore, or
     * one at index 0, the string is returned whole.
     */
    private String getAppVersion() {
        final String fullAppVersion = "V094.202302179S_DEBUG";
        int underscorePos = fullAppVersion.lastIndexOf('_');
        return (underscorePos > 0) ? fullAppVersion.substring(0, underscorePos) : fullAppVersion;
    }

    /**
     * A 400 answer is taken to mean the user is not known at MBB and sets unknownMbbUser; any
     * other failure only logs and leaves the flag and existing tokens untouched, and a null mapper
     * response makes no request at all.
     */
    private void fetchMbbTokens(TokenMapperResponse tokenMapperResponse) {
        if (tokenMapperResponse != null) {
            String identityToken = tokenMapperResponse.getIdentityToken();
            Call<TokenResponse> requestTokenCall = mbbAuthServiceRestApi.requestToken(identityToken,
                    VWProfileConfiguration.getStaticBodyParamsForMbbAuthServer());
            BackendResponse<TokenResponse> backendResponse = call(requestTokenCall);

            if (backendResponse.isSuccessful()) {
                mbbTokens = backendResponse.body();
                unknownMbbUser = false;
            } else {
                if ( backendResponse.getResponseCode() == 400 ) {
                    L.i("Looks like the current user is not known at MBB backend.");
                    unknownMbbUser = true;
                }
                else {
                    L.e("Could not fetch MBB tokens. HTTP error: %s", backendResponse.getResponseCode());
                }
            }

        } else {
            L.e("Could not fetch MBB tokens - identity token or mbb client id not available.");
        }
    }

    /**
     * Posts the refresh token with the refresh_token grant and a fixed scope; as with the VW
     * profile refresh, a failure keeps the expired tokens.
     */
    private void refreshMbbTokens() {
        String refreshToken = mbbTokens.getRefreshToken();
        Call<TokenResponse> requestTokenCall = mbbAuthServiceRestApi.refreshToken
                ("refresh_token", "sc2:fal", refreshToken);
        BackendResponse<TokenResponse> backendResponse = call(requestTokenCall);

        if (backendResponse.isSuccessful()) {
            mbbTokens = backendResponse.body();

        } else {
            L.e("Could not fetch MBB tokens. HTTP error: %s", backendResponse.getResponseCode());
        }
    }
}
