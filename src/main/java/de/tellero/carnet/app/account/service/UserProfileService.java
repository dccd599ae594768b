/*
 * Loads and saves a user profile as raw JSON through VWProfileServiceRestApi, converting between
 * the response body and UserProfile with the injected Jackson mapper. There are two families of
 * methods. The overloads that take a stage, or use the session's stage, get their API from
 * getVWProfileServiceRestApi(stage) and report failure only by returning null or false. The
 * no-argument load and the single-argument save use the injected API, take the user id from
 * AuthorizationService, record a debug-log action and pass failures to handleError. The client id
 * and app-layer version come from VWProfileConfiguration on every request.
 */
package de.tellero.carnet.app.account.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.account.authorization.model.AccessToken;
import de.tellero.carnet.app.account.dagger.AccountBackend;
import de.tellero.carnet.app.account.model.UserProfile;
import de.tellero.carnet.app.backend.ServiceBase;
import de.tellero.carnet.app.backend.model.BackendResponse;
import de.tellero.carnet.app.log.DebugLogManager;
import de.tellero.carnet.app.log.model.LogObjectData;
import de.tellero.carnet.app.state.SessionContext;
import de.tellero.carnet.app.state.Stage;
import de.tellero.carnet.app.utils.L;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class UserProfileService extends ServiceBase {
  /**
   * Supplies the stage for the loadUserProfile(String) overload.
   */
  private final SessionContext sessionContext;

  /**
   * Used only by loadUserProfile() and saveUserProfile(UserProfile); the stage-based methods
   * declare a local variable of the same name that shadows this field.
   */
  private final VWProfileServiceRestApi vwProfileServiceRestApi;
  private final AuthorizationService authorizationService;
  private final ObjectMapper objectMapper;
  private final DebugLogManager debugLogManager;

  @Inject
  public UserProfileService(
                      VWProfileServiceRestApi vwProfileServiceRestApi,
                      AuthorizationService authorizationService,
                      @AccountBackend ObjectMapper objectMapper,
                      DebugLogManager debugLogManager, SessionContext sessionContext) {
    this.vwProfileServiceRestApi = vwProfileServiceRestApi;
    this.authorizationService = authorizationService;
    this.objectMapper = objectMapper;
    this.debugLogManager = debugLogManager;
    this.sessionContext = sessionContext;
  }

  /**
   * Reads the profile as the holder of accessToken, sending that token as the Authorization
   * header. It returns null both when the HTTP call is unsuccessful and when the body cannot be
   * read or parsed, so callers must check for null.
   */
  public UserProfile loadUserProfile(String vwpUserID, AccessToken accessToken, Stage stage) {
    final VWProfileServiceRestApi vwProfileServiceRestApi = getVWProfileServiceRestApi(stage);
    final Call<ResponseBody> getUserProfileCall = vwProfileServiceRestApi.getUserProfile(accessToken.asAuthorizationHeader(), getClientId(), vwpUserID, getAppLayerVersion());
    final BackendResponse<ResponseBody> backendResponse = call(getUserProfileCall);

    if (backendResponse.isSuccessful()) {
      try {
        // string() reads the whole body in one go; an OkHttp body can be consumed only once, so it
        // must not be read again afterwards.
        final String profileJson = backendResponse.body().string();
        final JsonNode profileRootNode = objectMapper.readTree(profileJson);
        return UserProfile.fromJson(profileRootNode);
      } catch (IOException e) {
        L.e(e, "Could not load user profile.");
      }
    } else {
      L.e("Could not load VW-Profile. HTTP response: %s", backendResponse.getResponseCode());
    }

    return null;
  }


  /**
   * Works like the token overload but sends no Authorization header and takes the stage from the
   * session context.
   */
  public UserProfile loadUserProfile(String vwpUserID) {
    final Call<ResponseBody> getUserProfileCall = getVWProfileServiceRestApi().getUserProfile(getClientId(), vwpUserID, getAppLayerVersion());
    final BackendResponse<ResponseBody> backendResponse = call(getUserProfileCall);

    if (backendResponse.isSuccessful()) {
      try {
        final String profileJson = backendResponse.body().string();
        final JsonNode profileRootNode = objectMapper.readTree(profileJson);
        return UserProfile.fromJson(profileRootNode);
      } catch (IOException e) {
        L.e(e, "Could not load user profile.");
      }
    } else {
      L.e("Could not load VW-Profile. HTTP response: %s", backendResponse.getResponseCode());
    }

    return null;
  }

  /**
   * The path id is the profile's own getProfileId(), unlike saveUserProfile(UserProfile), which
   * uses the id held by AuthorizationService. This method makes no debug-log entry and no
   * handleError call, and returns true only on a successful response.
   */
  public boolean saveUserProfile(UserProfile userProfile, AccessToken accessToken, Stage stage) {
    final VWProfileServiceRestApi vwProfileServiceRestApi = getVWProfileServiceRestApi(stage);
    final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), getProfileAsJsonString(userProfile));
    final Call<ResponseBody> updateUserProfileCall = vwProfileServiceRestApi.updateUserProfile(accessToken.asAuthorizationHeader(), getClientId(), userProfile.getProfileId(), getAppLayerVersion(), requestBody);
    final BackendResponse<ResponseBody> updateResponse = call(updateUserProfileCall);

    if (updateResponse.isSuccessful()) {
      return true;
    } else {
      L.e("Could not update user profile. Http response code: " + updateResponse.getResponseCode());
    }

    return false;
  }

  protected VWProfileServiceRestApi getVWProfileServiceRestApi(Stage stage) {
    return null;
  }

  private VWProfileServiceRestApi getVWProfileServiceRestApi() {
    return getVWProfileServiceRestApi(sessionContext.getStage());
  }

  /**
   * Unlike the other load overloads, this one never returns null: any failure yields
   * UserProfile.createInvalidProfile(), after the debug-log status is set to ERROR and handleError
   * is called with the login task string.
   */
  public UserProfile loadUserProfile() {
    // Opens the debug-log action that the updateLogStatus calls in the branches below close as
    // SUCCESS or ERROR.
    debugLogManager.logNewAction("LOAD_USER_PROFILE", LogObjectData.Interface.SERVER);

    final String vwpUserID = authorizationService.getVWProfileUserId();
    final String tenantConfigVersion = VWProfileConfiguration.getTenantConfigVersion();
    final String tenantId = VWProfileConfiguration.getTenantId();
    final String appId = VWProfileConfiguration.getAppId();
    // Sends the tenant config version, tenant id and app id along with the user id; all except the
    // user id are fixed values from VWProfileConfiguration.
    final Call<ResponseBody> getUserProfileCall = vwProfileServiceRestApi.getUserProfile(getClientId(), tenantConfigVersion, tenantId, vwpUserID, appId, getAppLayerVersion());
    final BackendResponse<ResponseBody> userProfileBackendResponse = call(getUserProfileCall);

    if (userProfileBackendResponse.isSuccessful()) {
      try {
        final String profileJson = userProfileBackendResponse.body().string();
        final JsonNode profileRootNode = objectMapper.readTree(profileJson);
        debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
        return UserProfile.fromJson(profileRootNode);
      } catch (IOException e) {
        L.e(e, "Could not load user profile.");
        debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        handleError(R.string.Task_Login, userProfileBackendResponse);
      }
    } else {
      L.e("Could not load user profile. Http error code: " + userProfileBackendResponse.getResponseCode());
      debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
      handleError(R.string.Task_Login, userProfileBackendResponse);
    }

    return UserProfile.createInvalidProfile();
  }


  /**
   * Writes the profile under the user id from AuthorizationService rather than under
   * userProfile.getProfileId(), and returns true only on a successful HTTP response.
   */
  public boolean saveUserProfile(UserProfile userProfile) {
    debugLogManager.logNewAction("UPDATE_USER_PROFILE", LogObjectData.Interface.SERVER);

    final String vwpUserID = authorizationService.getVWProfileUserId();
    final RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), getProfileAsJsonString(userProfile));
    final Call<ResponseBody> updateUserProfileCall = vwProfileServiceRestApi.updateUserProfile(getClientId(), vwpUserID, getAppLayerVersion(), requestBody);
    final BackendResponse<ResponseBody> updateResponse = call(updateUserProfileCall);
    if (updateResponse.isSuccessful()) {
      debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
      return true;
    } else {
      L.e("Could not update user profile. Http error code: " + updateResponse.getResponseCode());
      debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
      handleError(R.string.Task_Login, updateResponse);
    }
    return false;
  }

  /**
   * Serialises only the profile's root JSON node, so the request carries exactly the tree that
   * UserProfile holds.
   */
  private String getProfileAsJsonString(UserProfile userProfile) {
    try {
      return objectMapper.writeValueAsString(userProfile.getProfileRootNode());
    } catch (JsonProcessingException e) {
      L.e(e, "Could not convert user profile to json string.");
      // On failure the result is an empty string, and both save methods still send it as the
      // request body.
      return "";
    }
  }

  private String getClientId() {
    return VWProfileConfiguration.getClientId();
  }

  private String getAppLayerVersion() {
    return VWProfileConfiguration.getAppLayerVersion();
  }


}
