/*
 * Retrofit interface describing the auxiliary heating HTTP endpoints for one vehicle, selected by
 * vin. Each method only builds a Call, and the service executes it. An action POST returns a
 * request id, which is then passed to pollActionStatus to follow the request's progress. Every
 * Accept header lists a versioned XML type together with a generic error type, so error bodies
 * also arrive as XML.
 */
package de.tellero.carnet.app.combustion.service;

import de.tellero.carnet.app.combustion.model.heating.settings.PerformSettings;
import de.tellero.carnet.app.combustion.model.heating.settings.PerformSettingsResponse;
import de.tellero.carnet.app.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.app.combustion.model.heating.status.PerformAction;
import de.tellero.carnet.app.combustion.model.heating.status.PerformActionResponse;
import de.tellero.carnet.app.combustion.model.heating.status.RequestStatusResponse;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface AuxHeatingRestApi {
    /**
     * Fetches the current heating status, including its departure timers.
     */
    @GET("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/status")
    @Headers({"Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    Call<AuxHeatingStatus> getStatus(@Path("vin") String vin);

    /**
     * Posts an action with no security header. The service uses it for stopping heating and for
     * saving timers when no PIN is given.
     */
    @POST("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/action")
    @Headers({"Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8", "Content-Type: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml"})
    Call<PerformActionResponse> startAction(@Path("vin") String vin, @Body PerformAction action);

    /**
     * Same endpoint as startAction, but it adds the token obtained from the PIN exchange as the
     * x-mbbSecToken header.
     */
    @POST("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/action")
    @Headers({"Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8", "Content-Type: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml"})
    Call<PerformActionResponse> startActionWithPin(@Path("vin") String vin, @Header("x-mbbSecToken") String securityToken, @Body PerformAction action);

    /**
     * Uses PUT on a separate settings path rather than the action endpoint.
     */
    @PUT("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/settings")
    @Headers({"Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml", "Accept-Charset: UTF-8"})
    Call<PerformSettingsResponse> storeSettings(@Path("vin") String vin, @Body PerformSettings settings);

    /**
     * Returns the progress of one action, identified by the requestId from PerformActionResponse.
     */
    @GET("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/requests/{requestId}/status")
    @Headers({"Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    Call<RequestStatusResponse> pollActionStatus(@Path("vin") String vin, @Path("requestId") String requestId);
}
