/*
 * Declares the Retrofit calls for the departure timer backend, each addressed by a vehicle
 * identifier in the path and exchanging XML media types. executeAction posts an Action, and its
 * ActionResponse carries an action id that pollActionStatus then queries for the outcome.
 * getTimersAndProfiles reads the current timers, while the timerbackendsettings pair reads and
 * replaces the push settings. Every method returns a Call, so no request is sent until the caller
 * runs it.
 */
package de.tellero.carnet.app.electric.timer.service;

import de.tellero.carnet.app.electric.timer.model.Action;
import de.tellero.carnet.app.electric.timer.model.ActionResponse;
import de.tellero.carnet.app.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DepartureTimerRestApi {

    /**
     * Accept lists the action type plus two error types so that a failing request can still be
     * parsed, and Content-Type names the XML sent in the Action body.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.TimerAction_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.TimerAction_v1_0_0+xml",
            "Accept-charset: UTF-8"})
    @POST(value = "/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timer/actions")
    Call<ActionResponse> executeAction(@Path("vin") String vin, @Body Action action);


    @Headers({"Accept: application/vnd.vwg.mbb.timer_v1_0_0+xml,application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    @GET(value = "/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timer")
    Call<DepartureTimers> getTimersAndProfiles(@Path("vin") String vin);


    @GET(value = "/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timerbackendsettings")
    @Headers({
            "Accept: application/vnd.vwg.mbb.TimerBackendSettings_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml",
            "Accept-charset: UTF-8"})
    Call<DepartureTimerPushSettings> getDepartureTimerPushSettings(@Path("vin") String vin);

    /**
     * Only an error type is accepted here because a successful update is answered with 204 and no
     * body.
     */
    @PUT(value = "/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timerbackendsettings")
    @Headers({
            "Accept: application/vnd.volkswagenag.com-error-v1+xml",
            "Accept-charset: UTF-8",
            "Content-Type: application/vnd.vwg.mbb.TimerBackendSettings_v1_0_0+xml",
    })
    Call<DepartureTimerPushSettings> setDepartureTimerPushSettings(@Path("vin") String vin, @Body DepartureTimerPushSettings departureTimerPushSettings);


    /**
     * actionId is the id taken from the ActionResponse of executeAction.
     */
    @GET(value = "/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timer/actions/{actionId}")
    @Headers({"Accept: application/vnd.vwg.mbb.TimerAction_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml,application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    Call<ActionResponse> pollActionStatus(@Path("vin") String vin, @Path("actionId") String actionId);

}
