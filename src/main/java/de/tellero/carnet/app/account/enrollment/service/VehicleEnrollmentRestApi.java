package de.tellero.carnet.app.account.enrollment.service;

import de.tellero.carnet.app.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.app.account.enrollment.model.VehicleEnrollmentStatus;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Backend calls for adding a vehicle to a user, verifying the owner and reading the pairing status.
 */
@SuppressWarnings("unused")
public interface VehicleEnrollmentRestApi {

    /**
     * POST /ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?channelClient=App
     *
     * @param vwUserId the vw user id
     * @param vin      the vin
     * @return the vehicle allocation
     */
    @POST("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?channelClient=App")
    @Headers("Accept-charset: UTF-8")
    Call<VehicleAllocation> requestVehicleAllocation(@Path("vwUserId") String vwUserId, @Path("vin") String vin);


    /**
     * PUT /ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?Confirmation=1&IdP={idP}
     *
     * @param vwUserId the vw user id
     * @param vin      the vin
     * @param idP      the identity provider
     * @param body     the request body
     * @return the enrollment status
     */
    @PUT("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?Confirmation=1")
    @Headers({ "Accept-charset: UTF-8", "Content-type: application/json"})
    Call<VehicleEnrollmentStatus> requestCodeBasedOwnerVerification(@Path("vwUserId") String vwUserId,
                                                                    @Path("vin") String vin,
                                                                    @Query("IdP") String idP,
                                                                    @Body RequestBody body);

    /**
     * PUT /ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?Confirmation=1&IdP={idP}&Odom={odom}
     *
     * @param vwUserId the vw user id
     * @param vin      the vin
     * @param idP      the identity provider
     * @param odom     the odometer reading
     * @param body     the request body
     * @return the enrollment status
     */
    @PUT("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?Confirmation=1")
    @Headers({"Accept-charset: UTF-8", "Content-type: application/json"})
    Call<VehicleEnrollmentStatus> requestMileageBasedOwnerVerification(@Path("vwUserId") String vwUserId,
                                                                       @Path("vin") String vin,
                                                                       @Query("IdP") String idP,
                                                                       @Query("Odom") String odom,
                                                                       @Body RequestBody body);


    /**
     * GET /ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}/pairing
     *
     * @param vwUserId the vw user id
     * @param vin      the vin
     * @return the enrollment status
     */
    @GET("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}/pairing")
    @Headers("Accept-charset: UTF-8")
    Call<VehicleEnrollmentStatus> getEnrollmentStatus(@Path("vwUserId") String vwUserId,
                                                      @Path("vin") String vin);

}
