/*
 * Retrofit interface for the TomTom route-calculation endpoint, with one request variant
 * constrained by arrival time and one by departure time. Both use the same path and return a
 * CalculateRouteResponse wrapped in a Call that the caller must execute or enqueue.
 */
package de.tellero.carnet.app.main.cnsplitview.map.service;

import de.tellero.carnet.app.main.cnsplitview.map.model.CalculateRouteResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TomTomRestApi {

    public static final String BASE_URL = "https://api.tomtom.com";
    public static final String TOMTOM_KEY = "YOUR_TOMTOM_API_KEY";

    /**
     * The whole coordinates string fills a single path segment; the time, travel mode, best-order
     * flag and API key all go in the query string, so the key is an argument of every call rather
     * than part of the base address.
     */
    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithArrival(@Path("coordinates") String coordinates,
                                                     @Query("arriveAt") String arriveAt,
                                                     @Query("travelMode") String travelMode,
                                                     @Query("computeBestOrder") boolean computeBestOrder,
                                                     @Query("key") String key);

    /**
     * Same request as getRouteWithArrival except that the time constraint is sent as departAt.
     */
    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithDeparture(@Path("coordinates") String coordinates,
                                                       @Query("departAt") String departAt,
                                                       @Query("travelMode") String travelMode,
                                                       @Query("computeBestOrder") boolean computeBestOrder,
                                                       @Query("key") String key);


}
