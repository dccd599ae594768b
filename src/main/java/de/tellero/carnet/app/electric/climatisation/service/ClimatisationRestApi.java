/*
 * Declares, as a Retrofit interface, the three HTTP calls of the climatisation backend: reading a
 * vehicle's climater state, posting an Action that starts a job, and polling that job by its
 * action id. Responses are read as Climater or ActionResponse; each Accept header also lists the
 * backend's error media types, so error bodies share the same request. The action id used for
 * polling comes from the ActionResponse that startAction returns.
 */
package de.tellero.carnet.app.electric.climatisation.service;

import de.tellero.carnet.app.electric.climatisation.model.Action;
import de.tellero.carnet.app.electric.climatisation.model.ActionResponse;
import de.tellero.carnet.app.electric.climatisation.model.Climater;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClimatisationRestApi {
    @GET("/bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/climater")
    @Headers({"Accept: application/vnd.vwg.mbb.climater_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    Call<Climater> getClimatisationStatus(@Path("vin") String vin);

    /**
     * Queried repeatedly during polling with the id from an accepted startAction; each reply tells
     * whether the job is still running.
     */
    @GET("/bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/climater/actions/{actionId}")
    @Headers({"Accept: application/vnd.vwg.mbb.ClimaterAction_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    Call<ActionResponse> pollActionStatus(@Path("vin") String vin, @Path("actionId") String actionId);

    /**
     * The Content-Type header names the media type the Action body is sent as; the same endpoint
     * takes every action type, including settings.
     */
    @POST("/bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/climater/actions")
    @Headers({"Accept: application/vnd.vwg.mbb.ClimaterAction_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8", "Content-Type: application/vnd.vwg.mbb.ClimaterAction_v1_0_0+xml"})
    Call<ActionResponse> startAction(@Path("vin") String vin, @Body Action action);
}
