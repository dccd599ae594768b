/*
 * Retrofit declarations for the TomTom routing endpoint: both methods put the colon-separated
 * coordinate list into the path and differ only in whether the time goes into arriveAt or
 * departAt.
 */
package de.tellero.carnet.oldapp.main.splitview.map.service;

import de.tellero.carnet.oldapp.main.splitview.map.model.CalculateRouteResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

public interface TomTomRestApi {
    String BASE_URL = "https://api.tomtom.com";
    /**
     * TomTomRestService passes this value as the key query parameter on every routing request.
     */
    String TOMTOM_KEY = "YOUR_TOMTOM_API_KEY";

    /**
     * The coordinates segment has the form "lat,lng:lat,lng", as built by TomTomRestService.
     */
    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithArrival(@Path("coordinates") String coordinates,
                                                     @Query("arriveAt") String arriveAt,
                                                     @Query("travelMode") String travelMode,
                                                     @Query("computeBestOrder") boolean computeBestOrder,
                                                     @Query("key") String key);

    /**
     * Same path as the arrival variant; only the time query parameter differs.
     */
    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithDeparture(@Path("coordinates") String coordinates,
                                                       @Query("departAt") String departAt,
                                                       @Query("travelMode") String travelMode,
                                                       @Query("computeBestOrder") boolean computeBestOrder,
                                                       @Query("key") String key);

}
