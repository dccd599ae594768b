/*
 * Declares Retrofit calls to a profile web service: reading and replacing a user profile, reading
 * a choice list by type, and looking up the caller's profile id through ShowMe. Profile calls send
 * the client id in a ClientID header and return the raw ResponseBody, so the caller does the
 * parsing. The choice-list and ShowMe calls are converted straight into model types. ShowMe has
 * two overloads, one with no Authorization header and one that takes the header value per call.
 */
package de.tellero.carnet.oldapp.account.service;

import de.tellero.carnet.oldapp.account.model.ChoiceListDefinitionResponse;
import de.tellero.carnet.oldapp.account.model.UserProfileId;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface VWProfileServiceRestApi {
    /**
     * This overload fills every path segment from its arguments; VWProfileConfiguration has
     * getters for the tenant config version, tenant id, app id and app layer version.
     */
    @Headers("Accept: application/json;charset=utf-8")
    @GET("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")
    Call<ResponseBody> getUserProfile(@Header("ClientID") String clientId, @Path("tenantConfigVersion") String apiVersion,
                                      @Path("tenantId") String tenantId, @Path("profileId") String profileId,
                                      @Path("appId") String appId, @Path("appLayerVersion") String appLayerVersion);


    @Headers("Accept: application/json")
    @GET("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")
    Call<ResponseBody> getUserProfile(@Header("ClientID") String clientId, @Path("profileId") String profileId, @Path(
            "appLayerVersion") String appLayerVersion);

    /**
     * The body is sent exactly as given, and its media type comes from the RequestBody the caller
     * builds.
     */
    @PUT("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")
    @Headers("Accept: application/json")
    Call<ResponseBody> updateUserProfile(@Header("ClientID") String clientId, @Path("profileId") String profileId, @Path(
            "appLayerVersion") String appLayerVersion, @Body RequestBody requestBody);

    @GET("ap-webdb-webapp/webapi/{tenantId}/ChoiceLists/{listType}")
    @Headers("Accept: application/json")
    Call<ChoiceListDefinitionResponse> getChoiceListDefinition(@Path("listType") String listType);

    @GET("ap-webdb-webapp/webapi/ShowMe")
    @Headers("Accept: application/json")
    Call<UserProfileId> getProfileId();

    /**
     * The caller passes the whole header value, scheme included, such as the string built by
     * VWProfileConfiguration.getAuthorizationHeaderTwo.
     */
    @GET("ap-webdb-webapp/webapi/ShowMe")
    @Headers("Accept: application/json")
    Call<UserProfileId> getProfileId(@Header("Authorization") String authorization);
}
