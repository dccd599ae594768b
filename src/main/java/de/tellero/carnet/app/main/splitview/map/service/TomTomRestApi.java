package de.tellero.carnet.app.main.splitview.map.service;

import de.tellero.carnet.app.main.splitview.map.model.CalculateRouteResponse;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;
import retrofit2.http.Query;

/**
 * Both calls share one path and differ only in whether the time is sent as departAt or arriveAt.
 */
public interface TomTomRestApi {

    /**
     * The leading slash in each path resolves against this host root.
     */
    String BASE_URL = "https://api.tomtom.com";
    /**
     * Sent as the key query parameter on every route call made by TomTomRestService.
     */
    String TOMTOM_KEY = "YOUR_TOMTOM_API_KEY";

    /**
     * @param routeLocations one following the other x1,y1:x2,y2:...:xn,yn
     * @param compureBestOrder whether the routeLocations may be reordered to compute the best route
     */
    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithDeparture(@Path("coordinates") String routeLocations, @Query("departAt") String departureTime, @Query("travelMode") String travelType, @Query("computeBestOrder") boolean compureBestOrder, @Query("key") String key);

    /**
     * @param routeLocations one following the other x1,y1:x2,y2:...:xn,yn
     * @param compureBestOrder whether the routeLocations may be reordered to compute the best route
     */
    @GET("/routing/1/calculateRoute/{coordinates}/json/")
    Call<CalculateRouteResponse> getRouteWithArrival(@Path("coordinates") String routeLocations, @Query("arriveAt") String arrivalTime, @Query("travelMode") String travelType, @Query("computeBestOrder") boolean compureBestOrder, @Query("key") String key);
}
