/*
 * Retrofit declarations for the vehicle status endpoints, each asking for XML status-report or
 * error media types in UTF-8. The POST returns a CurrentVehicleDataResponse whose request id feeds
 * the two request-scoped GETs. The jobstatus GET reports progress through RequestStatusResponse.
 * The status GETs return stored data as StoredVehicleDataResponse, either the latest data or the
 * data tied to one request.
 */
package de.tellero.carnet.app.vehicle.service;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface VehicleStatusRestApi {

    /**
     * Reads the stored status of the vehicle without tying it to a request.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml", "Accept-charset: UTF-8"})
    @GET("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/status")
    Call<StoredVehicleDataResponse> getVehicleStatusFromBackend(@Path("vin") String vin);

    /**
     * Same reply shape as the plain status call, but limited to the data of one request id.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml", "Accept-charset: UTF-8"})
    @GET("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/requests/{requestId}/status")
    Call<StoredVehicleDataResponse> getVehicleStatusFromBackend(@Path("vin") String vin, @Path("requestId") String requestId);

    /**
     * Asks the backend to collect fresh data from the car; the reply's request id is what the
     * request-scoped calls take.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml", "Accept-charset: UTF-8"})
    @POST("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/requests")
    Call<CurrentVehicleDataResponse> requestBackendToUpdateVehicleStatusFromVehicle(@Path("vin") String vin, @Body Object dummy);

    /**
     * Returns the job state, and callers check shouldPollAgain to decide whether to call again.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.VehicleStatusReport_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml", "Accept-charset: UTF-8"})
    @GET("/bs/vsr/v1/{brand}/{country}/vehicles/{vin}/requests/{requestId}/jobstatus")
    Call<RequestStatusResponse> pollRequestStatus(@Path("vin") String vin, @Path("requestId") String requestId);
}
