/*
 * Declares the Retrofit endpoints of the geofencing backend for a single vehicle, which each path
 * addresses by its VIN. They save and read the geofence definition list, read the geofencing
 * configuration and the triggered alerts, and poll the processing status of a saved list. Every
 * method returns an unexecuted Call, so the caller decides when and how it runs.
 */
package de.tellero.carnet.app.alerts.geofence.service;

import de.tellero.carnet.app.alerts.base.model.ListStatus;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingConfiguration;
import de.tellero.carnet.app.alerts.geofence.model.GeofencingDefinitionList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface GeofencingRestApi {

    /**
     * Versioned XML media types. Each one goes in the Accept header of its endpoint, and for the
     * save request also in the Content-Type of the body.
     */
    String GEOFENCE_DEFINITION_MEDIA_TYPE = "application/vnd.vwg.mbb.geofencingDefinitionList_v1_0_0+xml";
    String GEOFENCE_CONFIGURATION_MEDIA_TYPE = "application/vnd.vwg.mbb.geofencingConfiguration_v1_0_0+xml";
    String GEOFENCE_ALERTS_MEDIA_TYPE = "application/vnd.vwg.mbb.geofencingAlerts_v1_0_0+xml";
    String GEOFENCE_STATUS_MEDIA_TYPE = "application/vnd.vwg.mbb.geofencingDefinitionListStatus_v1_0_0+xml";

    /**
     * Posts the whole list as the request body. Besides the list type, the Accept header admits
     * two error media types, so the server may answer a failure in either error format.
     */
    @Headers({"Accept: "  + GEOFENCE_DEFINITION_MEDIA_TYPE + ", "  + "application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: " + GEOFENCE_DEFINITION_MEDIA_TYPE})
    @POST("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingDefinitionList")
    Call<GeofencingDefinitionList> saveGeofencingDefinitionList(
            @Path("vin") String vin, @Body GeofencingDefinitionList geofencingDefinitionList);

    /**
     * The status query carries ListStatus.value(), so the same endpoint serves either the pending
     * or the acknowledged list.
     */
    @Headers("Accept: " + GEOFENCE_DEFINITION_MEDIA_TYPE + ", " + "application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml")
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingDefinitionList")
    Call<GeofencingDefinitionList> getGeofencingDefinitionList(
            @Path("vin") String vin, @Query("status") String status);

    @Headers("Accept: " + GEOFENCE_CONFIGURATION_MEDIA_TYPE + ", " + "application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml")
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingConfiguration")
    Call<GeofencingConfiguration> getGeofencingConfiguration(@Path("vin") String vin);

    /**
     * Unlike the other reads, this request also asks for a UTF-8 response charset.
     */
    @Headers({"Accept: "  + GEOFENCE_ALERTS_MEDIA_TYPE + ", "  + "application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"})
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingAlerts")
    Call<GeofencingAlerts> getGeofencingAlerts(@Path("vin") String vin);

    /**
     * The id path segment is the getId() of the list returned by a successful save, so a status
     * can only be polled after saving.
     */
    @Headers("Accept: " + GEOFENCE_STATUS_MEDIA_TYPE + ", " + "application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml")
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingDefinitionList/{id}/status")
    Call<ListStatus> pollListStatus(@Path("vin") String vin, @Path("id") String id);

}
