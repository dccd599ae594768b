/*
 * Declares the Retrofit endpoints for enrolling a vehicle under a user. They cover allocating the
 * vehicle, reading its pairing status, and confirming ownership either by code or by odometer
 * reading. Each method returns an unexecuted Call, which the service layer runs.
 */
package de.tellero.carnet.oldapp.account.enrollment.service;

import de.tellero.carnet.oldapp.account.enrollment.model.VehicleAllocation;
import de.tellero.carnet.oldapp.account.enrollment.model.VehicleEnrollmentStatus;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface VehicleEnrollmentRestApi {


    /**
     * POST to the vehicle resource, with channelClient fixed in the URL. The user id and VIN fill
     * their path segments.
     */
    @Headers("Accept-charset: UTF-8")
    @POST("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?channelClient=App")
    Call<VehicleAllocation> requestVehicleAllocation(@Path("vwUserId") String vwUserId, @Path("vin") String vin);


    /**
     * Reads the pairing sub-resource under the same user and vehicle path.
     */
    @Headers("Accept-charset: UTF-8")
    @GET("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}/pairing")
    Call<VehicleEnrollmentStatus> getEnrollmentStatus(
            @Path("vwUserId") String vwUserId,
            @Path("vin") String vin);


    /**
     * PUT with Confirmation fixed to 1 in the URL. The identity provider is added as the IdP query
     * parameter, and the body is sent as given.
     */
    @Headers({ "Accept-charset: UTF-8", "Content-type: application/json" })
    @PUT("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?Confirmation=1")
    Call<VehicleEnrollmentStatus> requestCodeBasedOwnerVerification(
            @Path("vwUserId") String vwUserId,
            @Path("vin") String vin,
            @Query("IdP") String identityProvider,
            @Body RequestBody body);

    /**
     * Same URL and headers as the code-based variant, with the odometer reading appended as the
     * Odom query parameter.
     */
    @Headers({ "Accept-charset: UTF-8", "Content-type: application/json" })
    @PUT("/ice/v1/{brand}/{country}/users/{vwUserId}/vehicles/{vin}?Confirmation=1")
    Call<VehicleEnrollmentStatus> requestMileageBasedOwnerVerification(
            @Path("vwUserId") String vwUserId,
            @Path("vin") String vin,
            @Query("IdP") String identityProvider,
            @Query("Odom") String odometerValue,
            @Body RequestBody body);

}
