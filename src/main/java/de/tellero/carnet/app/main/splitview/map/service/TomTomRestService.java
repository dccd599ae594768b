/*
 * Fetches road routes and travel times from the TomTom routing REST API for two map points. Every
 * public method first checks Variant.isTimeManagerEnabled() and, when it is off, returns a failure
 * value without any network request. The public methods turn LatLng pairs into a waypoint string
 * and Date values into query text. They then hand off to private overloads that run the Retrofit
 * call synchronously on the caller's thread. Those overloads return either the parsed body or a
 * CalculateRouteResponse flagged invalid, so callers check isInvalid() rather than catching
 * exceptions.
 */
package de.tellero.carnet.app.main.splitview.map.service;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.main.splitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.app.main.splitview.map.model.Route;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class TomTomRestService {

    private TomTomRestApi tomTomRestApi;
    /**
     * Formats the departAt and arriveAt query values. Z writes the zone offset without a colon,
     * such as +0100. This one instance is shared by every formatting call of the service.
     */
    private final DateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    @Inject
    public TomTomRestService(TomTomRestApi tomTomRestApi) {
        this.tomTomRestApi = tomTomRestApi;
    }

    /**
     * Asks for a route that leaves at the current time by passing the literal "now" instead of a
     * formatted Date.
     */
    public CalculateRouteResponse retrieveRoute(LatLng from, LatLng to, TravelType travelType) {
        //DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            //Return invalid response so it fails silently
            CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
            invalidResponse.setInvalid(true);

            return invalidResponse;
        }

        // Passing true asks the API to compute the best order of the waypoints. With only the two
        // waypoints built here, there is nothing to reorder.
        return retrieveRouteByDepartureTime("now", buildRouteString(from, to), travelType.getValue(), true);
    }

    public CalculateRouteResponse retrieveRouteByDepartureTime(Date departure, LatLng from, LatLng to, TravelType travelType) {
        //DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            //Return invalid response so it fails silently
            CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
            invalidResponse.setInvalid(true);

            return invalidResponse;
        }

        // Both this method and retrieveRoute pass a String as the first argument, so they resolve
        // to the private overload rather than to this public one.
        return retrieveRouteByDepartureTime(queryDateFormat.format(departure), buildRouteString(from, to), travelType.getValue(), true);
    }

    public CalculateRouteResponse retrieveRouteByArrivalTime(Date arrival, LatLng from, LatLng to, TravelType travelType) {
        //DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            //Return invalid response so it fails silently
            CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
            invalidResponse.setInvalid(true);

            return invalidResponse;
        }

        return retrieveRouteByArrivalTime(queryDateFormat.format(arrival), buildRouteString(from, to), travelType.getValue(), true);
    }

    /**
     * Returns the travel time in seconds, or Long.MIN_VALUE when the feature is disabled, the call
     * failed or no route came back. Callers must check for that value before doing arithmetic with
     * the result.
     */
    public long retrieveTimeToDestination(LatLng from, LatLng to, TravelType travelType) {
        //DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            //Return MIN_VALUE so it fails silently
            return Long.MIN_VALUE;
        }


        CalculateRouteResponse response = retrieveRoute(from, to, travelType);

        // A successful HTTP response can still carry a null body, so a null response is handled
        // the same way as an invalid one.
        if(response == null || response.isInvalid()) {
            return Long.MIN_VALUE;
        }

        List<Route> routes =  response.getRoutes();

        if(routes== null || routes.isEmpty()) {
            return Long.MIN_VALUE;
        }

        // Only the first route is used; any alternative routes in the response are ignored.
        return routes.get(0).getSummary().getTravelTimeInSeconds();
    }

    private CalculateRouteResponse retrieveRouteByDepartureTime(String departure, String waypoints, String travelMode, boolean computeBestBreak) {

        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithDeparture(waypoints, departure, travelMode, computeBestBreak, TomTomRestApi.TOMTOM_KEY);

        try {
            // execute() blocks until the server answers or an IOException is thrown. A non-2xx
            // status does not throw, which is why isSuccessful() is checked next.
            Response<CalculateRouteResponse> response = call.execute();
            if(response.isSuccessful()) {
                return response.body();
            }

            handleError(response);
        } catch (IOException e) {
            L.e("Error on TomTom Route call: " + e.getMessage());
        }

        // Both a non-2xx response and an IOException fall through to here, so callers see one kind
        // of failure.
        CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
        invalidResponse.setInvalid(true);

        return invalidResponse;
    }

    private CalculateRouteResponse retrieveRouteByArrivalTime(String arrival, String waypoints, String travelMode, boolean computeBestBreak) {

        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithArrival(waypoints, arrival, travelMode, computeBestBreak, TomTomRestApi.TOMTOM_KEY);

        try {
            Response<CalculateRouteResponse> response = call.execute();
            if(response.isSuccessful()) {
                return response.body();
            }

            handleError(response);
        } catch (IOException e) {
            L.e("Error on TomTom Route call: " + e.getMessage());
        }

        CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
        invalidResponse.setInvalid(true);

        return invalidResponse;
    }

    private void handleError(Response response) {
        // the status code is read but not acted upon
        response.code();
    }

    /**
     * Builds "lat,lon:lat,lon" from String.valueOf on each double; for example, (1.5, 2.25) to
     * (3.0, 4.75) gives "1.5,2.25:3.0,4.75".
     */
    private String buildRouteString(LatLng from, LatLng to) {
        return String.valueOf(from.latitude) + ","
                + String.valueOf(from.longitude) + ":"
                + String.valueOf(to.latitude) + ","
                + String.valueOf(to.longitude);
    }
}
