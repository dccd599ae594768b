/*
 * Declares the Retrofit calls for the vehicle climatisation backend. They read the current
 * climater state, submit a climater action, and read the state of a submitted action by its id.
 * Each method returns a Call that has not yet run, and ClimatisationService passes each one to
 * call(). Each Accept header names the expected XML payload type first, then two error media
 * types.
 */
package de.tellero.carnet.oldapp.electric.climatisation.service;

import de.tellero.carnet.oldapp.electric.climatisation.model.Action;
import de.tellero.carnet.oldapp.electric.climatisation.model.ActionResponse;
import de.tellero.carnet.oldapp.electric.climatisation.model.Climater;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ClimatisationRestApi {

    @Headers({
            "Accept: application/vnd.vwg.mbb.climater_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"
    })
    @GET("/bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/climater")
    Call<Climater> getClimatisationStatus(@Path("vin") String vin);

    /**
     * The actionId is the id from the ActionResponse that startAction returns.
     * ClimatisationService's poll context repeats this request while polling an action.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.ClimaterAction_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"
    })
    @GET("/bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/climater/actions/{actionId}")
    Call<ActionResponse> pollActionStatus(@Path("vin") String vin, @Path("actionId") String actionId);

    /**
     * One endpoint carries every action kind: start, stop, settings and window heating. The Action
     * body is sent with the ClimaterAction content type declared here.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.ClimaterAction_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8",
            "Content-Type: application/vnd.vwg.mbb.ClimaterAction_v1_0_0+xml"
    })
    @POST("/bs/climatisation/v1/{brand}/{country}/vehicles/{vin}/climater/actions")
    Call<ActionResponse> startAction(@Path("vin") String vin, @Body Action action);
}
