/*
 * Declares the Retrofit HTTP calls for a user's vehicle list, vehicle detail data, the operation
 * list, pairing status and a user ID lookup. Four of these come in two overloads: one with an
 * absolute path and no Authorization parameter, and one with a relative path that takes the
 * Authorization header value as its first argument. Under Retrofit's URL resolution, an absolute
 * path replaces any path in the base URL while a relative one is appended to it, so the two forms
 * can reach different URLs. Each method returns an unexecuted Call that the caller must execute or
 * enqueue.
 */
package de.tellero.carnet.oldapp.state.vehicle.metadata.service;

import de.tellero.carnet.oldapp.state.UserVehicles;
import de.tellero.carnet.oldapp.state.vehicle.metadata.MBBUSerIDModel;
import de.tellero.carnet.oldapp.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.state.vehicle.operationlist.OperationList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface VehicleMetadataRestApi {

	/**
	 * Unlike the overload below, this one parses into UserVehicles rather than UserVehiclesList.
	 */
	@Headers("Accept: application/json")	
	@GET("/usermanagement/users/v1/{brand}/{country}/vehicles")
	public Call<UserVehicles> getUserVehicles();

    @Headers("Accept: application/json")
    @GET("usermanagement/users/v1/{brand}/{country}/vehicles")
    public Call<UserVehiclesList> getUserVehicles(@Header("Authorization") String auth);

	//v2 returns xml
	@Headers("Accept: application/vnd.vwg.mbb.vehicleDataDetail_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml")
	@GET("/vehicleMgmt/vehicledata/v2/{brand}/{country}/vehicles/{vin}")
	public Call<VehicleMetadata> getVehicleMetadata(
			@Path("vin") String vin);

    /**
     * Both accepted media types are XML, one for the detail data and one for the generic error
     * body.
     */
    @Headers("Accept: application/vnd.vwg.mbb.vehicleDataDetail_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml")
    @GET("vehicleMgmt/vehicledata/v2/{brand}/{country}/vehicles/{vin}")
    public Call<VehicleMetadata> getVehicleMetadata(
            @Header("Authorization") String auth,
            @Path("vin") String vin);

	/**
	 * Accepts any media type, leaving the response format to the server and the OperationList
	 * converter.
	 */
	@Headers("Accept: */*")
	@GET("/rolesrights/operationlist/v2/{brand}/{country}/vehicles/{vin}/operations")
	public Call<OperationList> getVehicleOperationList(
			@Path("vin") String vin);

    @Headers("Accept: */*")
    @GET("rolesrights/operationlist/v2/{brand}/{country}/vehicles/{vin}/operations")
    public Call<OperationList> getVehicleOperationList(
            @Header("Authorization") String auth,
            @Path("vin") String vin);

    @Headers("Accept: application/json")
    @GET("/usermanagement/users/v1/{brand}/{country}/vehicles/{vin}/pairing")
    public Call<PairingInfo> getPairingStatus(
            @Path("vin") String vin);
    @Headers("Accept: application/json")
    @GET("usermanagement/users/v1/{brand}/{country}/vehicles/{vin}/pairing")
    public Call<PairingInfo> getPairingStatus(
            @Header("Authorization") String auth,
            @Path("vin") String vin);

    /**
     * The profileId path segment is filled from the mbbUserID argument, and there is no
     * Authorization overload for this call.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.user_v1_0_0+xml","Content-Type: application/vnd.vwg.mbb.portalUser_v1_0_1+xml"})
    @GET("usermanagement/users/v1/{brand}/{country}/portals/myVW/users/{profileId}")
    public Call<MBBUSerIDModel> getMBBUSerID(
            @Path("profileId") String mbbUserID);

}
