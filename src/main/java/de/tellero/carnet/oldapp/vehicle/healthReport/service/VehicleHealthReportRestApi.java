/*
 * Declares the Retrofit calls for vehicle health reports: a PUT that submits a creation task for
 * one vehicle and a GET that asks for its creation limits. Both return Call<Void>, so callers read
 * results only from the response headers.
 */
package de.tellero.carnet.oldapp.vehicle.healthReport.service;

import de.tellero.carnet.oldapp.vehicle.healthReport.model.VehicleHealthReportCreationTask;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface VehicleHealthReportRestApi {

    /**
     * Sends the task as XML in the creation media type, and the Accept list also names two error
     * media types for failure bodies.
     */
    @PUT("/vehiclehealthreport/myreports/v1/{brand}/{country}/vehicles/{vin}/vehicleHealthReports/creationTask")
    @Headers({"Accept: application/vnd.vwg.mbb.vhr-creation_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.vhr-creation_v1_0_0+xml",
            "Accept-Charset: UTF-8"})
    Call<Void> createReport(@Path("vin") String vin, @Body VehicleHealthReportCreationTask body);

    /**
     * Unlike the create call, this declares no Accept header.
     */
    @GET("/vehiclehealthreport/myreports/v1/{brand}/{country}/vehicles/{vin}/vehicleHealthReports/creationTask/limits")
    @Headers({"Content-Type: application/vnd.vwg.mbb.vhr-limit_v1_0_0+xml",
            "Accept-Charset: UTF-8"})
    Call<Void> requestReportLimits(@Path("vin") String vin);


}
