/*
 * Declares the Retrofit calls for one vehicle's geofencing resource, each keyed by VIN: saving and
 * reading the definition list, polling the status of a saved list, and reading the configuration
 * and the alerts. Each call asks for a versioned XML media type and also accepts two error media
 * types. Calls are returned unexecuted, and the caller decides when to run them.
 */
package de.tellero.carnet.oldapp.alerts.geofence.service;

import de.tellero.carnet.oldapp.alerts.base.model.ListStatus;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingAlerts;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingConfiguration;
import de.tellero.carnet.oldapp.alerts.geofence.model.GeofencingDefinitionList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * This is the service request interface for the geofencing resource
 */
@SuppressWarnings("all")
public interface GeofencingRestApi {

    /**
     * Sends the whole definition list as the body, typed with the same versioned XML media type
     * the response is expected in. The returned list carries the id that later status polling
     * uses.
     */
    @Headers(value = {
            "Accept: application/vnd.vwg.mbb.geofencingDefinitionList_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Content-Type: application/vnd.vwg.mbb.geofencingDefinitionList_v1_0_0+xml"
    })
    @POST("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingDefinitionList")
    Call<GeofencingDefinitionList> saveGeofencingDefinitionList(
            @Path("vin") String vin,
            @Body GeofencingDefinitionList definitions
    );

    /**
     * The status query value comes from a ListStatus constant chosen by the caller, so this one
     * endpoint serves both the pending and the acknowledged list.
     */
    @Headers(value = {
            "Accept: application/vnd.vwg.mbb.geofencingDefinitionList_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingDefinitionList")
    Call<GeofencingDefinitionList> getGeofencingDefinitionList(
                                   @Path("vin") String vin,
                                   @Query("status") String status);

    /**
     * The id segment is the id the backend returned for a saved list. The accepted media type
     * differs from the list endpoints because only a status comes back.
     */
    @Headers(value = {
            "Accept: application/vnd.vwg.mbb.geofencingDefinitionListStatus_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingDefinitionList/{id}/status")
    Call<ListStatus> pollListStatus(
            @Path("vin") String vin,
            @Path("id") String actionId
    );

    @Headers(value = {
            "Accept: application/vnd.vwg.mbb.geofencingConfiguration_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingConfiguration")
    Call<GeofencingConfiguration> getGeofencingConfiguration(
                                  @Path("vin") String vin);

    /**
     * Only this call also sends an Accept-charset header asking for UTF-8.
     */
    @Headers(value = {
            "Accept: application/vnd.vwg.mbb.geofencingAlerts_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
            "Accept-charset: UTF-8"
    })
    @GET("/bs/geofencing/v1/{brand}/{country}/vehicles/{vin}/geofencingAlerts")
    Call<GeofencingAlerts> getGeofencingAlerts(
            @Path("vin") String vin);
}
