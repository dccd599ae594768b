/*
 * Declares the Retrofit calls for a vehicle's stored destinations, each addressed by VIN: create
 * one, list all of them, fetch one by numeric id, and replace one by id. Every request sends a
 * versioned destination XML media type. Each Accept header also lists XML error media types, so
 * failure bodies can come back in a format the client has declared.
 */
package de.tellero.carnet.oldapp.vehicle.poi.service;

import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationsList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DestinationRestApi {

    /**
     * POST creates a destination and returns it. Its Accept header names the singular destination
     * type and leaves out the generic error type that the other three list.
     */
    @Headers({
            "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml",
            "Accept: application/vnd.vwg.mbb.destination_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml"
    })
    @POST("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations")
    Call<Destination> sendDestination(@Path("vin") String vin, @Body Destination destination);

    /**
     * Returns the whole list of destinations for the VIN as a single DestinationsList.
     */
    @Headers({
            "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml",
            "Accept: application/vnd.vwg.mbb.destinations_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations")
    Call<DestinationsList> getAllDestinations(@Path("vin") String vin);

    /**
     * destinationId is an int, so it is written into the path as decimal text.
     */
    @Headers({
            "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml",
            "Accept: application/vnd.vwg.mbb.destinations_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @GET("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations/{destinationId}")
    Call<Destination> getDestination(@Path("vin") String vin, @Path("destinationId") int destinationId);

    /**
     * PUT sends the full Destination body for the given id and expects the stored destination
     * back.
     */
    @Headers({
            "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml",
            "Accept: application/vnd.vwg.mbb.destinations_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml"
    })
    @PUT("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations/{destinationId}")
    Call<Destination> updateDestination(@Path("vin") String vin, @Path("destinationId") int destinationId, @Body Destination destination);
}
