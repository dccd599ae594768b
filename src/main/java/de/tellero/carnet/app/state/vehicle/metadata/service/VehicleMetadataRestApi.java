/*
 * Retrofit endpoint declarations for vehicle metadata, operation lists, a user's vehicles, pairing
 * status and a user id lookup. Most endpoints come in two overloads. One takes an explicit
 * Authorization header and uses a relative path. The other takes no header and uses a path with a
 * leading slash, which Retrofit resolves against the host root of the base URL instead of
 * appending it to the base URL's path. Each method returns an unexecuted Call that the caller must
 * execute or enqueue.
 */
package de.tellero.carnet.app.state.vehicle.metadata.service;

import de.tellero.carnet.app.state.UserVehiclesBean;
import de.tellero.carnet.app.state.vehicle.metadata.MBBUSerIDModel;
import de.tellero.carnet.app.state.vehicle.metadata.PairingInfo;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.state.vehicle.operationlist.OperationList;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.Path;

public interface VehicleMetadataRestApi {

    /**
     * The Accept header lists both the detail type and the generic error type, so the server may
     * answer with either XML media type.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.vehicleDataDetail_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("vehicleMgmt/vehicledata/v2/{brand}/{country}/vehicles/{vin}")
    Call<VehicleMetadata> getVehicleMetadata(@Header("Authorization") String bearerToken, @Path("vin") String vin);

    @Headers({
            "Accept: application/vnd.vwg.mbb.vehicleDataDetail_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/vehicleMgmt/vehicledata/v2/{brand}/{country}/vehicles/{vin}")
    Call<VehicleMetadata> getVehicleMetadata(@Path("vin") String vin);

    @Headers({
            "Accept: */*"
    })
    @GET("rolesrights/operationlist/v2/{brand}/{country}/vehicles/{vin}/operations")
    Call<OperationList> getVehicleOperationList(@Header("Authorization") String bearerToken, @Path("vin") String vin);

    @Headers({
            "Accept: */*"
    })
    @GET("/rolesrights/operationlist/v2/{brand}/{country}/vehicles/{vin}/operations")
    Call<OperationList> getVehicleOperationList(@Path("vin") String vin);

    @Headers("Accept: application/json")
    @GET("usermanagement/users/v1/{brand}/{country}/vehicles")
    Call<UserVehiclesList> getUserVehicles(@Header("Authorization") String bearerToken) ;

    /**
     * Same path as the token overload above, but the body is read into UserVehiclesBean instead of
     * UserVehiclesList.
     */
    @Headers("Accept: application/json")
    @GET("/usermanagement/users/v1/{brand}/{country}/vehicles")
    Call<UserVehiclesBean> getUserVehicles();

    @Headers("Accept: application/json")
    @GET("usermanagement/users/v1/{brand}/{country}/vehicles/{vin}/pairing")
    Call<PairingInfo> getPairingStatus(@Header("Authorization") String bearerToken, @Path("vin") String vin);

    @Headers("Accept: application/json")
    @GET("/usermanagement/users/v1/{brand}/{country}/vehicles/{vin}/pairing")
    Call<PairingInfo> getPairingStatus(@Path("vin") String vin);

    @Headers("Accept: application/vnd.vwg.mbb.user_v1_0_0+xml")
    @GET("/usermanagement/users/v1/{brand}/{country}/portals/myVW/users/{profileId}")
    Call<MBBUSerIDModel> getMBBUSerID(@Path("profileId") String profileID);

}
