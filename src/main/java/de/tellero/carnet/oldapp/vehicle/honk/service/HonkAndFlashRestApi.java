/*
 * Retrofit declarations for the three honk-and-flash calls. One fetches the configuration, one
 * posts an Action for a vehicle identified by vin, and one fetches that job's status using the id
 * from the post's ActionResponse. Each path starts with a slash, so Retrofit resolves it against
 * the root of the base URL. The Accept headers list error media types alongside the expected XML
 * body type.
 */
package de.tellero.carnet.oldapp.vehicle.honk.service;

import de.tellero.carnet.oldapp.vehicle.honk.model.Action;
import de.tellero.carnet.oldapp.vehicle.honk.model.ActionResponse;
import de.tellero.carnet.oldapp.vehicle.honk.model.HonkAndFlashConfiguration;
import de.tellero.carnet.oldapp.vehicle.honk.model.PollResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface HonkAndFlashRestApi {
    @GET("/bs/rhf/v1/{brand}/{country}/configuration")
    @Headers("Accept: application/vnd.vwg.mbb.honkAndFlashConfiguration_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml")
    Call<HonkAndFlashConfiguration> getHonkAndFlashConfiguration();

    @POST("/bs/rhf/v1/{brand}/{country}/vehicles/{vin}/honkAndFlash")
    @Headers({"Content-Type: application/vnd.vwg.mbb.honkAndFlashRequest_v1_0_0+xml", "Accept: application/vnd.vwg.mbb.honkAndFlashRequest_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml"})
    Call<ActionResponse> startHonkAndFlash(@Path("vin") String vin, @Body Action body);

    @GET("/bs/rhf/v1/{brand}/{country}/vehicles/{vin}/honkAndFlash/{id}/status")
    @Headers({"Accept: application/vnd.vwg.mbb.honkAndFlashRequestStatus_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml"})
    Call<PollResponse> pollHonkAndFlash(@Path("vin") String vin, @Path("id") String id);
}
