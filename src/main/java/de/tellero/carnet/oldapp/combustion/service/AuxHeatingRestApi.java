/*
 * Declares the Retrofit calls for the auxiliary heating backend: reading the status, posting an
 * action with or without a security token, polling an accepted action by its request ID, and
 * storing settings. Every call exchanges the same versioned XML media type and also accepts a
 * generic error type.
 */
package de.tellero.carnet.oldapp.combustion.service;

import de.tellero.carnet.oldapp.combustion.model.heating.settings.PerformSettings;
import de.tellero.carnet.oldapp.combustion.model.heating.settings.PerformSettingsResponse;
import de.tellero.carnet.oldapp.combustion.model.heating.status.AuxHeatingStatus;
import de.tellero.carnet.oldapp.combustion.model.heating.status.PerformAction;
import de.tellero.carnet.oldapp.combustion.model.heating.status.PerformActionResponse;
import de.tellero.carnet.oldapp.combustion.model.heating.status.RequestStatusResponse;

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
     * Fetches the current heating status for the vehicle identified by vin.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8",
    })
    @GET("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/status")
    Call<AuxHeatingStatus> getStatus(@Path("vin") String vin);

    /**
     * Posts an action without a token; the service uses it for quick stop and for timers saved
     * without a PIN.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8",
            "Content-Type: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml"
    })
    @POST("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/action")
    Call<PerformActionResponse> startAction(@Path("vin") String vin, @Body PerformAction action);

    /**
     * Same path and body as startAction, with the security token in the x-mbbSecToken header, as
     * the service uses for quick start and PIN-protected timer changes.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8",
            "Content-Type: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml"
    })
    @POST("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/action")
    Call<PerformActionResponse> startActionWithPin(@Path("vin") String vin, @Header("x-mbbSecToken") String secToken, @Body PerformAction action);

    /**
     * requestId comes from PerformActionResponse.getRequestId of an accepted action.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8",
    })
    @GET("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/requests/{requestId}/status")
    Call<RequestStatusResponse> pollActionStatus(@Path("vin") String vin, @Path("requestId") String requestId);

    /**
     * Uses PUT rather than POST and targets the settings path instead of the action path.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.RemoteStandheizung_v2_0_0+xml",
            "Accept-Charset: UTF-8"
    })
    @PUT("/bs/rs/v1/{brand}/{country}/vehicles/{vin}/settings")
    Call<PerformSettingsResponse> storeSettings(@Path("vin") String vin, @Body PerformSettings settings);
}
