/*
 * Declares the HTTP calls for a vehicle's charger: reading its current state, posting a charger
 * action, and polling that action's status with the id the post returns. Each method returns an
 * unexecuted Retrofit Call for the caller to run. Every request asks for XML media types, and each
 * Accept header lists two error media types beside the success type.
 */
package de.tellero.carnet.app.electric.charger.service;

import de.tellero.carnet.app.electric.charger.model.Action;
import de.tellero.carnet.app.electric.charger.model.ActionResponse;
import de.tellero.carnet.app.electric.charger.model.Charger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChargerRestApi {
    /**
     * Reads the charger state for one vehicle, with the vin filled into the path.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.Charger_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"
    })
    @GET("/bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/charger")
    Call<Charger> getBatteryStatus(@Path("vin") String vin);

    /**
     * The actionId is the one carried by the ActionResponse that startAction returned, so this is
     * only meaningful after a successful post.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.ChargerAction_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"
    })
    @GET("/bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/charger/actions/{actionId}")
    Call<ActionResponse> pollActionStatus(@Path("vin") String vin,
                                          @Path("actionId") String actionId);

    /**
     * Content-Type is set explicitly to the ChargerAction media type, and the Action object is
     * sent as the request body.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.ChargerAction_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8",
            "Content-Type: application/vnd.vwg.mbb.ChargerAction_v1_0_0+xml"
    })
    @POST("/bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/charger/actions")
    Call<ActionResponse> startAction(@Path("vin") String vin,
                                     @Body Action action);
}
