/*
 * Retrofit interface for a vehicle's saved destinations on the destination feed service: list all,
 * fetch one by id, create one and replace one. Each method only builds an unexecuted Call whose
 * XML body maps to Destination or DestinationsList, and DestinationService executes them. The vin
 * argument fills the {vin} path segment and destinationId fills {destinationId}.
 */
package de.tellero.carnet.app.vehicle.poi.service;

import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationsList;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;

public interface DestinationRestApi {

    /**
     * Accept lists the destinations list type plus two error types, so error bodies in those
     * formats are accepted too.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.destinations_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
              "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml"})
    @GET("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations")
    Call<DestinationsList> getAllDestinations(@Path("vin") String vin);

    @Headers({"Accept: application/vnd.vwg.mbb.destinations_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
              "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml"})
    @GET("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations/{destinationId}")
    Call<Destination> getDestination(@Path("vin") String vin, @Path("destinationId") int destinationId);

    /**
     * Creating sends the Destination as the request body. Unlike the other calls, Accept names the
     * singular destination type and only one error type.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.destination_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml",
              "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml"})
    @POST("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations")
    Call<Destination> sendDestination(@Path("vin") String vin, @Body Destination destination);

    /**
     * PUT replaces the destination at destinationId with the given body.
     */
    @Headers({"Accept: application/vnd.vwg.mbb.destinations_v1_0_0+xml, application/vnd.volkswagenag.com-error-v1+xml, application/vnd.vwg.mbb.genericError_v1_0_2+xml",
              "Content-Type: application/vnd.vwg.mbb.destination_v1_0_0+xml"})
    @PUT("/destinationfeedservice/mydestinations/v1/{brand}/{country}/vehicles/{vin}/destinations/{destinationId}")
    Call<Destination> updateDestination(@Path("vin") String vin,
                                        @Path("destinationId") int destinationId,
                                        @Body Destination destination);

}
