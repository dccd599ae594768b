/*
 * Retrofit declarations for the user profile endpoints of the ap-webdb-webapp service: looking up
 * the caller's profile id, reading and writing a profile, and fetching a named choice list. Each
 * method only describes a request; Retrofit builds the implementation, and nothing runs until the
 * returned Call is executed or enqueued. Profile reads and writes return the raw ResponseBody, so
 * callers parse the profile JSON themselves, while the id lookup and choice lists are converted to
 * model objects.
 */
package de.tellero.carnet.app.account.service;

import de.tellero.carnet.app.account.model.ChoiceListDefinitionResponse;
import de.tellero.carnet.app.account.model.UserProfileId;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Profile API communication. Basic definition for all user profile related calls
 */
public interface VWProfileServiceRestApi {

	/**
	 * Sends no Authorization header of its own, unlike the overload below that takes the header
	 * value from the caller.
	 */
	@Headers("Accept: application/json")
	@GET("ap-webdb-webapp/webapi/ShowMe")
	Call<UserProfileId> getProfileId();

	/**
	 * The argument is sent unchanged as the Authorization header value, so the caller supplies any
	 * scheme prefix.
	 */
	@Headers("Accept: application/json")
	@GET("ap-webdb-webapp/webapi/ShowMe")
	Call<UserProfileId> getProfileId(@Header("Authorization") String header);

	/**
	 * The caller supplies all five path segments, and the Accept header also asks for UTF-8
	 * encoded JSON.
	 */
	@Headers("Accept: application/json;charset=utf-8")
	@GET("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")
	Call<ResponseBody> getUserProfile(
			@Header("ClientID") String clientId,
			@Path("tenantConfigVersion") String tenantConfigVersion,
			@Path("tenantId") String tenantId, @Path("profileId") String profileId,
			@Path("appId") String appId,
			@Path("appLayerVersion") String appLayerVersion);

	/**
	 * Same GET as above, with the token passed as the Authorization header next to the ClientID
	 * header.
	 */
	@Headers("Accept: application/json")
	@GET("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")
	Call<ResponseBody> getUserProfile(
			@Header("Authorization") String authToken,
			@Header("ClientID") String clientId,
			@Path("profileId") String profileId,
			@Path("appLayerVersion") String appLayerVersion);

	@Headers("Accept: application/json")
	@GET("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")
	Call<ResponseBody> getUserProfile(
			@Header("ClientID") String clientId,
			@Path("profileId") String profileId,
			@Path("appLayerVersion") String appLayerVersion);


	/**
	 * Uses the same path as the profile GET, with the given RequestBody sent as the new profile
	 * content.
	 */
	@Headers("Accept: application/json")
	@PUT("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")
	Call<ResponseBody> updateUserProfile(
			@Header("ClientID") String clientId,
			@Path("profileId") String profileId,
			@Path("appLayerVersion") String appLayerVersion,
			@Body RequestBody body);

	@Headers("Accept: application/json")
	@PUT("ap-webdb-webapp/webapi/{tenantConfigVersion}/{tenantId}/Users/{profileId}/{appId}/{appLayerVersion}")

	Call<ResponseBody> updateUserProfile(
			@Header("Authorization") String authToken,
			@Header("ClientID") String clientId,
			@Path("profileId") String profileId,
			@Path("appLayerVersion") String appLayerVersion,
			@Body RequestBody body);


	/**
	 * The listName argument fills the listType segment of the path.
	 */
	@Headers("Accept: application/json")
	@GET("ap-webdb-webapp/webapi/{tenantId}/ChoiceLists/{listType}")
	Call<ChoiceListDefinitionResponse> getChoiceListDefinition(
			@Path("listType") String listName);

}
