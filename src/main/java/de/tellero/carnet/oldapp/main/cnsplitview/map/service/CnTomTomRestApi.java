/*
 * Retrofit description of two GET calls to the same route calculation path, differing only in
 * whether the time is sent as departAt or arriveAt. Both return an unexecuted Call for a
 * CalculateRouteResponse, which the caller runs itself.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map.service;

import de.tellero.carnet.oldapp.main.cnsplitview.map.model.CalculateRouteResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface CnTomTomRestApi {

    String BASE_URL = "https://api.tomtom.com";

    String TOMTOM_KEY = "YOUR_TOMTOM_API_KEY";

    /**
     * coordinates fills the path segment and is expected as lat,lon:lat,lon; the other arguments
     * become query string entries, and the caller passes the key explicitly rather than having it
     * added here.
     */
    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithDeparture(@Path("coordinates") String coordinates, @Query("departAt") String departAt, @Query("travelMode") String travelMode, @Query("computeBestOrder") boolean computeBestOrder, @Query("key") String key);

    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithArrival(@Path("coordinates") String coordinates, @Query("arriveAt") String arriveAt, @Query("travelMode") String travelMode, @Query("computeBestOrder") boolean computeBestOrder, @Query("key") String key);



}
