/*
 * Declares the Retrofit calls of the vehicle status backend. Each call accepts the XML status
 * report or either error format, in UTF-8. The POST reply carries a requestId. The job-status call
 * and the per-request status call both take that id. RequestStatusResponse.shouldPollAgain tells a
 * poller when to stop.
 */
package de.tellero.carnet.oldapp.vehicle.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VehicleStatusRestApi
{

    /**
     * Reads the stored status report for the vehicle; the overload below reads the one tied to a
     * request id.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
              "Accept-charset: UTF-8"})
    @GET("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/status")
    Call<StoredVehicleDataResponse> getVehicleStatusFromBackend(@Path("vin") String vin);

    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
              "Accept-charset: UTF-8"})
    @GET("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/requests/{requestId}/status")
    Call<StoredVehicleDataResponse> getVehicleStatusFromBackend(@Path("vin") String vin, @Path("requestId") String requestId);

    /**
     * The body object is sent as given, serialised by whatever converter the Retrofit instance is
     * built with.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
              "Accept-charset: UTF-8"})
    @POST("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/requests")
    Call<CurrentVehicleDataResponse> requestBackendToUpdateVehicleStatusFromVehicle(@Path("vin") String vin, @Body Object requestBody);


    /**
     * The reply's status decides whether polling goes on, through
     * RequestStatusResponse.shouldPollAgain.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
              "Accept-charset: UTF-8"})
    @GET("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/requests/{requestId}/jobstatus")
    Call<RequestStatusResponse> pollRequestStatus(@Path("vin") String vin, @Path("requestId") String requestId);
}
