/*
 * Fetches TomTom routes between two LatLng points and hides every failure behind a
 * CalculateRouteResponse flagged invalid. Each public method first checks
 * Variant.isTimeManagerEnabled() and returns early, without any network call, when it is off.
 * Otherwise it formats the time and the coordinate string and hands off to a private overload that
 * builds a Retrofit call through the injected TomTomRestApi and runs it synchronously.
 * retrieveTimeToDestination builds on retrieveRoute and turns the result into seconds, with
 * Long.MIN_VALUE as its "no answer" value.
 */
package de.tellero.carnet.oldapp.main.splitview.map.service;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.main.splitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.oldapp.main.splitview.map.model.Route;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class TomTomRestService {

    /**
     * The Z pattern letter writes a numeric zone offset such as +0100, so the query time carries
     * the device's offset.
     */
    private final DateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    private TomTomRestApi tomTomRestApi;

    @Inject
    public TomTomRestService(TomTomRestApi tomTomRestApi) {
        this.tomTomRestApi = tomTomRestApi;
    }

    /**
     * Departure time is the literal string "now" rather than a formatted date, and
     * computeBestOrder is always true.
     */
    public CalculateRouteResponse retrieveRoute(LatLng origin, LatLng destination, TravelType travelType) {
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");

            // return invalid route here
            CalculateRouteResponse response = new CalculateRouteResponse();
            response.setInvalid(true);
            return response;
        }

        return retrieveRouteByDepartureTime("now", buildRouteString(origin, destination), travelType.getValue(), true);
    }

    public CalculateRouteResponse retrieveRouteByDepartureTime(final Date departureTime, LatLng origin, LatLng destination, TravelType travelType) {
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");

            // return invalid route here
            CalculateRouteResponse response = new CalculateRouteResponse();
            response.setInvalid(true);
            return response;
        }

        // The Date is formatted with queryDateFormat before it is passed to the private overload,
        // so the API receives local time plus offset.
        return retrieveRouteByDepartureTime(queryDateFormat.format(departureTime),
                buildRouteString(origin, destination),
                travelType.getValue(),
                true);
    }

    public CalculateRouteResponse retrieveRouteByArrivalTime(final Date arrivalTime, LatLng origin, LatLng destination, TravelType travelType) {
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");

            // return invalid route here
            CalculateRouteResponse response = new CalculateRouteResponse();
            response.setInvalid(true);
            return response;
        }

        return retrieveRouteByArrivalTime(queryDateFormat.format(arrivalTime),
                buildRouteString(origin, destination),
                travelType.getValue(),
                true);
    }

    /**
     * Returns the first route's travel time in seconds. Long.MIN_VALUE stands for gated off, an
     * invalid or null response, or an empty route list, so callers must test for it before doing
     * arithmetic.
     */
    public long retrieveTimeToDestination(LatLng origin, LatLng destination, TravelType travelType) {
        if(!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            return Long.MIN_VALUE;
        }

        CalculateRouteResponse response = retrieveRoute(origin, destination, travelType);

        // A successful call can still yield a null body, so both null and the invalid flag are
        // checked.
        if (response != null && !response.isInvalid()) {
            List<Route> routes = response.getRoutes();
            if (routes != null && !routes.isEmpty()) {
                return  routes.get(0).getSummary().getTravelTimeInSeconds();
            }
        }

        return Long.MIN_VALUE;
    }

    /**
     * call.execute() blocks the calling thread until the response or an IOException arrives. A
     * non-2xx status and an IOException both fall through to the invalid response below; only a
     * successful status returns the body, which may be null.
     */
    private CalculateRouteResponse retrieveRouteByDepartureTime(String departAt, String coordinates, String travelType, boolean computeBestOrder) {
        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithDeparture(
                coordinates,
                departAt,
                travelType,
                computeBestOrder,
                TomTomRestApi.TOMTOM_KEY
        );

        try {
            Response<CalculateRouteResponse> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                handleError(response);
            }
        } catch (IOException e) {
            L.e("Error on TomTom Route call: " + e.getMessage());
        }

        CalculateRouteResponse response = new CalculateRouteResponse();
        response.setInvalid(true);
        return response;
    }

    /**
     * Mirrors the departure overload exactly, except that the time goes into arriveAt.
     */
    private CalculateRouteResponse retrieveRouteByArrivalTime(String arriveAt, String coordinates, String travelType, boolean computeBestOrder) {
        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithArrival(
                coordinates,
                arriveAt,
                travelType,
                computeBestOrder,
                TomTomRestApi.TOMTOM_KEY
        );

        try {
            Response<CalculateRouteResponse> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                handleError(response);
            }
        } catch (IOException e) {
            L.e("Error on TomTom Route call: " + e.getMessage());
        }

        CalculateRouteResponse response = new CalculateRouteResponse();
        response.setInvalid(true);
        return response;
    }

    private void handleError(Response response) {
        response.code();
    }

    // "lat,lng:lat,lng" as expected by the routing path
    private String buildRouteString(LatLng origin, LatLng destination) {
        // Example: origin (52.5, 13.4) and destination (48.1, 11.6) give "52.5,13.4:48.1,11.6".
        // The values come from Double.toString, so a very small value such as 0.0001 is written as
        // 1.0E-4.
        String coordinates = "";
        coordinates += origin.latitude + "," ;
        coordinates += origin.longitude + ":";
        coordinates += destination.latitude + ",";
        coordinates += destination.longitude;
        return coordinates;
    }
}
