/*
 * Declares a Retrofit interface to the speed-alert backend for one vehicle, chosen by the vin path
 * argument. It covers reading the alert configuration, the definition list filtered by status and
 * the triggered alerts. It also covers posting an updated definition list and polling the status
 * of a submitted list by id. Each method returns an unexecuted Call that the caller runs; the
 * usual order is save first, then poll with the id from the save response. Each request accepts
 * its own XML success type plus two error media types, so an error body can come back on the same
 * call.
 */
package de.tellero.carnet.oldapp.alerts.speedalert.service;

import de.tellero.carnet.oldapp.alerts.base.model.ListStatus;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertConfiguration;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.oldapp.alerts.speedalert.model.SpeedAlerts;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SpeedAlertsRestApi {

    /**
     * Reads the limits that apply to this vehicle's definitions, such as the maximum number of
     * active ones; SpeedAlertsService attaches the result to the definition list it returns.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.speedAlertConfiguration_v1_0_0+xml, " +
            "application/vnd.volkswagenag.com-error-v1+xml" + ", " +
            "application/vnd.vwg.mbb.genericError_v1_0_2+xml"})
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertConfiguration")
    Call<SpeedAlertConfiguration> getSpeedAlertConfiguration(
            @Path(value = "vin") String vin);


    /**
     * The status goes out as a query parameter; SpeedAlertsService passes ListStatus.value() for
     * PENDING first and ACKNOWLEDGED second.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.speedAlertDefinitionList_v1_0_0+xml, " +
            "application/vnd.volkswagenag.com-error-v1+xml" + ", " +
            "application/vnd.vwg.mbb.genericError_v1_0_2+xml"})
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertDefinitionList")
    Call<SpeedAlertDefinitionList> getSpeedAlertDefinitionList(
            @Path(value = "vin") String vin,
            @Query(value = "status") String status);

    /**
     * Unlike the other reads, this request also sends an Accept-charset header asking for UTF-8.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.speedAlerts_v1_0_0+xml, " +
            "application/vnd.volkswagenag.com-error-v1+xml" + ", " +
            "application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlerts")
    Call<SpeedAlerts> getSpeedAlerts(
            @Path(value = "vin") String vin);


    /**
     * Sends the whole list as the body, declared with the same media type it accepts back; the
     * returned list carries the id that pollListStatus needs.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.speedAlertDefinitionList_v1_0_0+xml, " +
            "application/vnd.volkswagenag.com-error-v1+xml" + ", " +
            "application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.speedAlertDefinitionList_v1_0_0+xml"})
    @POST("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertDefinitionList")
    Call<SpeedAlertDefinitionList> saveSpeedAlertDefinitionList(
            @Path(value = "vin") String vin,
            @Body SpeedAlertDefinitionList speedAlertDefinitionList);


    /**
     * The id path segment must be the id from the saveSpeedAlertDefinitionList response, not a
     * locally chosen value.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.speedAlertDefinitionListStatus_v1_0_0+xml, " +
            "application/vnd.volkswagenag.com-error-v1+xml" + ", " +
            "application/vnd.vwg.mbb.genericError_v1_0_2+xml"})
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertDefinitionList/{id}/status")
    Call<ListStatus> pollListStatus(
            @Path(value = "vin") String vin,
            @Path(value = "id") String id);
}
