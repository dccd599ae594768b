/*
 * Declares the Retrofit calls for honk-and-flash: starting a request for a vehicle, polling that
 * request's status, and fetching the configuration. Each call fixes its media types through
 * @Headers, and the bodies are the Simple XML model classes. HonkAndFlashService issues start
 * first, then polls with the id from the start response, then refetches the configuration.
 */
package de.tellero.carnet.app.vehicle.honk.service;

import de.tellero.carnet.app.vehicle.honk.model.Action;
import de.tellero.carnet.app.vehicle.honk.model.ActionResponse;
import de.tellero.carnet.app.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.app.vehicle.honk.model.PollResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HonkAndFlashRestApi {

    /**
     * Sends the Action as the XML body, using the request media type. The Accept header also lists
     * two error media types, so error replies can be negotiated.
     */
    @POST("/bs/rhf/v1/{brand}/{country}/vehicles/{vin}/honkAndFlash")
    @Headers({"Content-Type: application/vnd.vwg.mbb.honkAndFlashRequest_v1_0_0+xml",
            "Accept: application/vnd.vwg.mbb.honkAndFlashRequest_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml" })
    Call<ActionResponse> startHonkAndFlash(@Path("vin") String vin, @Body Action action);


    /**
     * actionId is the id from the ActionResponse of startHonkAndFlash. The VIN must match the one
     * used to start the request.
     */
    @GET("/bs/rhf/v1/{brand}/{country}/vehicles/{vin}/honkAndFlash/{id}/status")
    @Headers({"Accept: application/vnd.vwg.mbb.honkAndFlashRequestStatus_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml" })
    Call<PollResponse> pollHonkAndFlash(@Path("vin") String vin, @Path("id") String actionId);


    /**
     * Takes no VIN, so the same configuration request is made for every vehicle.
     */
    @GET("/bs/rhf/v1/{brand}/{country}/configuration")
    @Headers({"Accept: application/vnd.vwg.mbb.honkAndFlashConfiguration_v1_0_0+xml, " +
            "application/vnd.volkswagenag.com-error-v1+xml" })
    Call<HonkAndFlashConfiguration> getHonkAndFlashConfiguration();

}
