/*
 * Reads and writes the VW profile user profile over REST. Both calls take the user id from
 * AuthorizationService, so they depend on a completed login; without one the id is an empty
 * string. Each call opens a debug log action, then marks it SUCCESS or ERROR and, on failure,
 * passes the response to handleError under the login task. Profiles travel as Jackson trees:
 * loaded JSON is parsed into a node tree for UserProfile, and saving serializes the profile's root
 * node back to JSON.
 */
package de.tellero.carnet.oldapp.account.service;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.dagger.AccountBackend;
import de.tellero.carnet.oldapp.account.model.UserProfile;
import de.tellero.carnet.oldapp.backend.ServiceBase;
import de.tellero.carnet.oldapp.backend.model.BackendResponse;
import de.tellero.carnet.oldapp.log.DebugLogManager;
import de.tellero.carnet.oldapp.log.model.LogObjectData;
import de.tellero.carnet.oldapp.utils.L;

import java.io.IOException;

import javax.inject.Inject;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;

public class UserProfileService extends ServiceBase {
    private final VWProfileServiceRestApi vwProfileServiceRestApi;
    private final AuthorizationService authorizationService;
    private final ObjectMapper objectMapper;
    private final DebugLogManager debugLogManager;

    @Inject
    public UserProfileService(VWProfileServiceRestApi vwProfileServiceRestApi,
                              AuthorizationService authorizationService,
                              @AccountBackend ObjectMapper objectMapper,
                              DebugLogManager debugLogManager) {
        this.vwProfileServiceRestApi = vwProfileServiceRestApi;
        this.authorizationService = authorizationService;
        this.objectMapper = objectMapper;
        this.debugLogManager = debugLogManager;
    }

    /**
     * Never returns null: any HTTP failure, or an IOException while reading or parsing the body,
     * yields UserProfile.createInvalidProfile.
     */
    public UserProfile loadUserProfile() {
        debugLogManager.logNewAction("LOAD_USER_PROFILE", LogObjectData.Interface.SERVER);

        String userProfileId = authorizationService.getVWProfileUserId();
        // Loading also sends tenant config version, tenant id and app id; saving sends only client
        // id, user id and app layer version.
        String tenantConfigVersion = VWProfileConfiguration.getTenantConfigVersion();
        String tenantId = VWProfileConfiguration.getTenantId();
        String appId = VWProfileConfiguration.getAppId();
        Call<ResponseBody> getUserProfileCall = vwProfileServiceRestApi.getUserProfile(getClientId(),
                tenantConfigVersion, tenantId, userProfileId, appId, getAppLayerVersion());
        BackendResponse<ResponseBody> userProfileBackendResponse = call(getUserProfileCall);

        if (userProfileBackendResponse.isSuccessful()) {
            try {
                // The body is read fully into a string before parsing; an IOException from either
                // reading or readTree lands in the catch below.
                String json = userProfileBackendResponse.body().string();
                JsonNode profileRootNode = objectMapper.readTree(json);
                // SUCCESS is recorded once the JSON parses, before the UserProfile is built from
                // the tree.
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
     * Returns true only on a successful HTTP response; the failure path marks the log ERROR and
     * calls handleError once.
     */
    public boolean saveUserProfile(UserProfile userProfile) {
        debugLogManager.logNewAction("UPDATE_USER_PROFILE", LogObjectData.Interface.SERVER);

        String userProfileId = authorizationService.getVWProfileUserId();
        // The profile goes out as an application/json body built from its serialized root node.
        RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"),
                getProfileAsJsonString(userProfile));

        Call<ResponseBody> updateUserProfileCall = vwProfileServiceRestApi.updateUserProfile(getClientId(),
                userProfileId, getAppLayerVersion(), requestBody);
        BackendResponse<ResponseBody> updateBackendResponse = call(updateUserProfileCall);
        if (updateBackendResponse.isSuccessful()) {
            debugLogManager.updateLogStatus(LogObjectData.State.SUCCESS);
            return true;
        } else {
            L.e("Could not update user profile. Http error code: " + updateBackendResponse.getResponseCode());
        }
        debugLogManager.updateLogStatus(LogObjectData.State.ERROR);
        handleError(R.string.Task_Login, updateBackendResponse);

        return false;
    }

    /**
     * On a JsonProcessingException the error is logged and an empty string returned, so the caller
     * always receives a string.
     */
    private String getProfileAsJsonString(UserProfile userProfile) {
        try {
            return objectMapper.writeValueAsString(userProfile.getProfileRootNode());
        } catch (JsonProcessingException e) {
            L.e(e, "Could not convert user profile to json string.");
        }
        return "";
    }

    private String getClientId() {
        return VWProfileConfiguration.getClientId();
    }

    private String getAppLayerVersion() {
        return VWProfileConfiguration.getAppLayerVersion();
    }
}
