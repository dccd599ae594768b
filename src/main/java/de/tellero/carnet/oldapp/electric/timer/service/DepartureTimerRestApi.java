/*
 * Declares the Retrofit calls for one vehicle's departure timers, addressed by VIN: reading timers
 * and profiles, posting a timer action, polling that action's status by id, and reading or
 * replacing the backend push settings. Request and response bodies use the XML media types set in
 * fixed headers. Every Accept header lists at least one error media type, so the server may answer
 * with an error document instead of the expected one.
 */
package de.tellero.carnet.oldapp.electric.timer.service;

import de.tellero.carnet.oldapp.electric.timer.model.Action;
import de.tellero.carnet.oldapp.electric.timer.model.ActionResponse;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimerPushSettings;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

/**
 * Rest api endpoint for the remote departure timers.
 */
public interface DepartureTimerRestApi {

    /**
     * The response is parsed into DepartureTimers, which the service cleans up before handing it
     * to callers.
     */
    @GET("/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timer")
    @Headers(
            {
                    "Accept: application/vnd.vwg.mbb.timer_v1_0_0+xml," +
                            "application/vnd.volkswagenag.com-error-v1+xml," +
                            "application/vnd.vwg.mbb.genericError_v1_0_2+xml",

                    "Accept-charset: UTF-8",
            }
    )
    Call<DepartureTimers> getTimersAndProfiles(@Path("vin") String vin);

    /**
     * Sends an Action as a TimerAction document; the ActionResponse that comes back carries the
     * action id that pollActionStatus needs.
     */
    @Headers(
            {
                    "Accept: application/vnd.vwg.mbb.TimerAction_v1_0_0+xml," +
                            " application/vnd.volkswagenag.com-error-v1+xml," +
                            "application/vnd.vwg.mbb.genericError_v1_0_2+xml",

                    "Content-Type: application/vnd.vwg.mbb.TimerAction_v1_0_0+xml",

                    "Accept-charset: UTF-8",
            }
    )
    @POST("/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timer/actions")
    Call<ActionResponse> executeAction(@Path("vin") String vin, @Body Action action);

    /**
     * Requested again while the action response says to poll again; actionId must come from the
     * response of executeAction.
     */
    @Headers(
            {
                    "Accept: application/vnd.vwg.mbb.TimerAction_v1_0_0+xml," +
                            " application/vnd.volkswagenag.com-error-v1+xml," +
                            "application/vnd.vwg.mbb.genericError_v1_0_2+xml",

                    "Accept-charset: UTF-8",
            }
    )
    @GET("/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timer/actions/{actionId}")
    Call<ActionResponse> pollActionStatus(
            @Path("vin") String vin,
            @Path("actionId") String actionId);

    /**
     * Read counterpart of the PUT below on the same timerbackendsettings resource.
     */
    @Headers(
            {
                    "Accept: application/vnd.vwg.mbb.TimerBackendSettings_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml",

                    "Accept-charset: UTF-8",
            }
    )
    @GET("/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timerbackendsettings")
    Call<DepartureTimerPushSettings> getDepartureTimerPushSettings(@Path("vin") String vin);

    /**
     * Accept lists only an error media type, and the service judges this PUT by isSuccessful(204).
     */
    @Headers(
            {
                    "Accept: application/vnd.volkswagenag.com-error-v1+xml",

                    "Accept-charset: UTF-8",

                    "Content-Type: application/vnd.vwg.mbb.TimerBackendSettings_v1_0_0+xml",
            }
    )
    @PUT("/bs/departuretimer/v1/{brand}/{country}/vehicles/{vin}/timerbackendsettings")
    Call<DepartureTimerPushSettings> setDepartureTimerPushSettings(@Path("vin") String vin, @Body DepartureTimerPushSettings pushSettings);
}
