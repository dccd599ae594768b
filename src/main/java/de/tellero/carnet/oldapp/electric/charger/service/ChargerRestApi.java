/*
 * Retrofit declarations for three charger endpoints: reading the charger state, posting an action,
 * and fetching the status of a posted action by its id. The action id that comes back from
 * startAction is the value pollActionStatus takes. The Accept headers ask for XML media types,
 * matching the Simple XML model classes.
 */
package de.tellero.carnet.oldapp.electric.charger.service;

import de.tellero.carnet.oldapp.electric.charger.model.Action;
import de.tellero.carnet.oldapp.electric.charger.model.ActionResponse;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;

public interface ChargerRestApi {

    /**
     * Accept lists the expected charger media type followed by two error media types, so error
     * bodies can be received as well.
     */
    @GET("/bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/charger")
    @Headers({"Accept: application/vnd.vwg.mbb.Charger_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml", "Accept-charset: UTF-8"})
    Call<Charger> getBatteryStatus(
            @Path("vin") String vin);

    /**
     * The body is sent with the action media type named in Content-Type, which is the same type
     * requested in Accept.
     */
    @POST("/bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/charger/actions")
    @Headers({
            "Accept: application/vnd.vwg.mbb.ChargerAction_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8",
            "Content-Type: application/vnd.vwg.mbb.ChargerAction_v1_0_0+xml"
    })
    Call<ActionResponse> startAction(
            @Path("vin") String vin,
            @Body Action action);

    /**
     * The service's poll loop calls this repeatedly until the returned ActionResponse says not to
     * poll again.
     */
    @GET("/bs/batterycharge/v1/{brand}/{country}/vehicles/{vin}/charger/actions/{actionId}")
    @Headers({"Accept: application/vnd.vwg.mbb.ChargerAction_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml", "Accept-charset: UTF-8"})
    Call<ActionResponse> pollActionStatus(
            @Path("vin") String vin,
            @Path("actionId") String actionId);

}
