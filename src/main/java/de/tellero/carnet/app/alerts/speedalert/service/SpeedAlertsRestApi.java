/*
 * Declares the Retrofit endpoints of the speed alert backend for one vehicle, each addressed by
 * its VIN: reading the definition list by status, the triggered alerts and the configuration,
 * posting a changed definition list, and polling the status of a posted list by its id. Each
 * request asks for a vendor XML media type and also accepts two error media types, so an error
 * body of either kind can be negotiated.
 */
package de.tellero.carnet.app.alerts.speedalert.service;

import de.tellero.carnet.app.alerts.base.model.ListStatus;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertConfiguration;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlertDefinitionList;
import de.tellero.carnet.app.alerts.speedalert.model.SpeedAlerts;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface SpeedAlertsRestApi {
    /**
     * Fetches the definition list filtered by the status query; the service passes the string
     * value of a ListStatus and treats a 404 as meaning that no list with that status exists.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.speedAlertDefinitionList_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertDefinitionList")
    Call<SpeedAlertDefinitionList> getSpeedAlertDefinitionList(@Path("vin") String vin, @Query("status") String status);

    /**
     * Besides the alerts media type, this request also states UTF-8 as the accepted charset,
     * unlike the other calls here.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.speedAlerts_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"
    })
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlerts")
    Call<SpeedAlerts> getSpeedAlerts(@Path("vin") String vin);

    /**
     * Returns the limits that apply to the definition list, such as the maximum number of active
     * definitions that the list item view checks before a definition is switched on.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.speedAlertConfiguration_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertConfiguration")
    Call<SpeedAlertConfiguration> getSpeedAlertConfiguration(@Path("vin") String vin);

    /**
     * Posts the whole list in the same media type it is read in; the returned list carries the id
     * that pollListStatus needs.
     */
    @Headers({
            "Accept: application/vnd.vwg.mbb.speedAlertDefinitionList_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.speedAlertDefinitionList_v1_0_0+xml"
    })
    @POST("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertDefinitionList")
    Call<SpeedAlertDefinitionList> saveSpeedAlertDefinitionList(@Path("vin") String vin, @Body SpeedAlertDefinitionList speedAlertDefinitionList);

    /**
     * Reads the status of a posted list by the id returned from saving; the service's poll context
     * calls it again as long as the returned status asks for another round.
     */
    @GET("/bs/speedalert/v1/{brand}/{country}/vehicles/{vin}/speedAlertDefinitionList/{id}/status")
    @Headers({
            "Accept: application/vnd.vwg.mbb.speedAlertDefinitionListStatus_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    Call<ListStatus> pollListStatus(@Path("vin") String vin, @Path("id") String id);
}
