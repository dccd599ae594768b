/*
 * Obtains routes between two map points either synchronously from the injected Retrofit routing
 * API or asynchronously through AMap's RouteSearch, converting AMap driving results into the same
 * CalculateRouteResponse model. Every public entry point first checks Variant.isTimeManagerEnabled
 * and, when it is off, returns a response flagged invalid (or Long.MIN_VALUE) without any network
 * call. The synchronous paths format coordinates with buildRouteString and times with
 * queryDateFormat, then block in call.execute, so they must not run on Android's main thread. The
 * Handler overload returns at once and reports its outcome later through Handler messages.
 */
package de.tellero.carnet.oldapp.main.cnsplitview.map.service;

import android.os.Handler;
import android.os.Message;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.Leg;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.Point;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.Route;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.Summary;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import java.io.IOException;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import retrofit2.Call;
import retrofit2.Response;

public class TomTomRestService {


    /**
     * Injected Retrofit interface; only the synchronous String-based request methods use it.
     */
    private CnTomTomRestApi tomTomRestApi;

    /**
     * Produces a timestamp with a numeric offset without a colon, e.g. +0100, in the device's
     * default time zone; SimpleDateFormat is not thread-safe, so one service instance must not
     * format dates from several threads at once.
     */
    private final DateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    /**
     * Dagger builds this through TomTomRestService_Factory, passing the provided API instance.
     */
    @Inject
    public TomTomRestService(CnTomTomRestApi tomTomRestApi) {
        this.tomTomRestApi = tomTomRestApi;
    }

    /**
     * Blocking request that departs "now"; travelType.getValue() becomes travelMode, and
     * computeBestOrder is always true.
     */
    public CalculateRouteResponse retrieveRoute(LatLng start, LatLng end, TravelType travelType) {

        // Same guard as in every public entry point: without the time manager the caller gets an
        // invalid marker instead of a network call.
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
            invalidResponse.setInvalid(true);
            return invalidResponse;
        }


        return retrieveRouteByDepartureTime("now", buildRouteString(start, end), travelType.getValue(), true);
    }


    /**
     * Asynchronous variant: apart from the guard's invalid response, it returns null immediately
     * and the outcome arrives later on mHandler.
     */
    public CalculateRouteResponse retrieveRoute(LatLng start, LatLng end, TravelType travelType,Handler mHandler) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
            invalidResponse.setInvalid(true);
            return invalidResponse;
        }

        return retrieveRouteByDepartureTime(start,end, travelType.getValue(),mHandler);
    }

    // Calculates the route asynchronously via AMap; results are delivered to the handler (what 1 = success, 2 = failure).
    private CalculateRouteResponse retrieveRouteByDepartureTime(LatLng start, LatLng end,String travelType,Handler mHandler) {
        // A new RouteSearch and listener are created per call, so each callback posts only to the
        // handler passed with that call.
        RouteSearch mRouteSearch = new RouteSearch(ModApp.getInstance().getApplicationContext());
        mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {

            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int rCode) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int rCode) {
                // Only rCode 1000 counts as success; any other code, a null result or null paths,
                // or an empty path list posts an empty message with what 2.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            Message message = new Message();
                            message.what = 1;
                            // The metadata fields are set to empty strings and invalid to false,
                            // so the converted result looks like a normal valid response.
                            CalculateRouteResponse response = new CalculateRouteResponse();
                            response.setCopyright("");
                            response.setFormatVersion("");
                            response.setInvalid(false);
                            response.setPrivacy("");
                            List<Route> routeslist = new ArrayList<Route>();
                            // Each AMap DrivePath becomes one Route in the same order, so
                            // routes.get(0) corresponds to AMap's first path.
                            for (int i = 0; i < result.getPaths().size(); i++) {
                                DrivePath drivePath = result.getPaths().get(i);

                                Route route = new Route();
                                // A path without steps gets neither summary nor legs but is still
                                // added to the list, so its getSummary returns null; a what 2
                                // message is posted for it before the final what 1 message.
                                if (drivePath.getSteps().size() > 0) {
                                    Summary routeSummary =new Summary();
                                    // Both times are set to the moment of conversion; only
                                    // distance and duration come from AMap, cast to int by
                                    // truncation, so 1234.9 metres becomes 1234.
                                    routeSummary.setArrivalTime(new Date());
                                    routeSummary.setDepartureTime(new Date());
                                    routeSummary.setLengthInMeters((int) drivePath.getDistance());
                                    routeSummary.setTrafficDelayInSeconds(0);
                                    routeSummary.setTravelTimeInSeconds((int) drivePath.getDuration());
                                    route.setSummary(routeSummary);

                                    List<Leg> leglist = new ArrayList<Leg>();
                                    // Each DriveStep becomes one Leg with its own summary and its
                                    // own polyline points.
                                    for (int k = 0; k < drivePath.getSteps().size(); k++) {
                                        DriveStep  driveStep = drivePath.getSteps().get(k);
                                        Leg leg =new Leg();

                                        Summary legSummary =new Summary();
                                        legSummary.setArrivalTime(new Date());
                                        legSummary.setDepartureTime(new Date());
                                        legSummary.setLengthInMeters((int)driveStep.getDistance());
                                        legSummary.setTrafficDelayInSeconds(0);
                                        legSummary.setTravelTimeInSeconds((int)driveStep.getDuration());
                                        leg.setSummary(legSummary);

                                         List<Point> pointlist =new ArrayList<>();
                                        for (int l = 0; l <driveStep.getPolyline().size() ; l++) {
                                            LatLonPoint gaodepoint = driveStep.getPolyline().get(l);
                                            Point pt =new Point();
                                            // Coordinates are stored as decimal strings to fit the
                                            // string-based Point model, which Route.getLatLngList
                                            // parses back into doubles, e.g. 39.9 becomes "39.9"
                                            // and then 39.9 again.
                                            pt.setLatitude(""+gaodepoint.getLatitude());
                                            pt.setLongitude(""+gaodepoint.getLongitude());
                                            pointlist.add(pt);
                                        }
                                        leg.setPoints(pointlist);
                                        leglist.add(leg);
                                    }

                                    route.setLegs(leglist);
                                }else {
                                    mHandler.sendEmptyMessage(2);
                                }

                                routeslist.add(route);
                            }

                            response.setRoutes(routeslist);
                            // The whole converted response is sent as message.obj with what 1.
                            message.obj=response;
                            mHandler.sendMessage(message);
                        } else {
                            mHandler.sendEmptyMessage(2);
                        }

                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int rCode) {
                // Walking results are only checked for success; the what 1 message carries no obj,
                // so a receiver cannot read a route from it.
                if (rCode == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            Message message = new Message();
                            message.what = 1;
                            mHandler.sendMessage(message);

                        } else {
                            mHandler.sendEmptyMessage(2);
                        }

                    } else {
                        mHandler.sendEmptyMessage(2);
                    }
                } else {
                    mHandler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        // LatLonPoint takes latitude then longitude, in the same order as LatLng.
        LatLonPoint mStartPoint =
                new LatLonPoint(start.latitude, start.longitude);

        LatLonPoint mEndPoint =
                new LatLonPoint(end.latitude, end.longitude);

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                mStartPoint, mEndPoint);
        // The travelType string chooses the query: "pedestrian" gets a walking query, while "car"
        // and any other value get the same driving query; a null travelType throws
        // NullPointerException here.
        if (travelType.equals("car")){
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                fromAndTo, 0,null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }else  if (travelType.equals("pedestrian")){
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndTo,  0);
            mRouteSearch.calculateWalkRouteAsyn(query);
        }else {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(
                    fromAndTo, 0,null, null, "");
            mRouteSearch.calculateDriveRouteAsyn(query);
        }

        // Route data never comes back through this return value; it reaches the caller only
        // through the handler.
        return null;
    }

    /**
     * Like retrieveRoute, but sends the given date, formatted by queryDateFormat, as departAt.
     */
    public CalculateRouteResponse retrieveRouteByDepartureTime(Date date, LatLng start, LatLng end, TravelType travelType) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
            invalidResponse.setInvalid(true);
            return invalidResponse;
        }


        return retrieveRouteByDepartureTime(queryDateFormat.format(date), buildRouteString(start, end), travelType.getValue(), true);
    }

    /**
     * Same flow as the departure variant, but the formatted date is sent as arriveAt.
     */
    public CalculateRouteResponse retrieveRouteByArrivalTime(Date date, LatLng start, LatLng end, TravelType travelType) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse invalidResponse = new CalculateRouteResponse();
            invalidResponse.setInvalid(true);
            return invalidResponse;
        }

        return retrieveRouteByArrivalTime(queryDateFormat.format(date), buildRouteString(start, end), travelType.getValue(), true);
    }

    /**
     * Returns the first route's travel time in seconds from a blocking retrieveRoute call, e.g. a
     * summary of 900 yields 900; Long.MIN_VALUE is the sentinel for a disabled service, an invalid
     * response, or a null or empty route list.
     */
    public long retrieveTimeToDestination(LatLng start, LatLng end, TravelType travelType) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            return Long.MIN_VALUE;
        }

        CalculateRouteResponse response = retrieveRoute(start, end, travelType);


        if (response != null && !response.isInvalid()) {
            List<Route> routes = response.getRoutes();

            if (routes != null && !routes.isEmpty()) {
                return routes.get(0).getSummary().getTravelTimeInSeconds();
            }
        }

        return Long.MIN_VALUE;
    }


    /**
     * Executes synchronously on the calling thread. A successful HTTP status returns the parsed
     * body as it is; an error status or an IOException falls through to a new response flagged
     * invalid, so callers test isInvalid instead of catching exceptions.
     */
    private CalculateRouteResponse retrieveRouteByDepartureTime(String departAt, String coordinates, String travelMode, boolean computeBestOrder) {

        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithDeparture(coordinates, departAt, travelMode, computeBestOrder, CnTomTomRestApi.TOMTOM_KEY);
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
     * Mirror of the departure variant using the arrival endpoint, with the same success and
     * fallback handling.
     */
    private CalculateRouteResponse retrieveRouteByArrivalTime(String arriveAt, String coordinates, String travelMode, boolean computeBestOrder) {

        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithArrival(coordinates, arriveAt, travelMode, computeBestOrder, CnTomTomRestApi.TOMTOM_KEY);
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
     * Only reads the status code; whatever it is, the caller afterwards returns the invalid
     * fallback response.
     */
    private void handleError(Response response) {
        response.code();
    }


    /**
     * Joins the points as start lat,lon:end lat,lon using Double's default text form, e.g. (52.5,
     * 13.4) to (48.1, 11.6) gives "52.5,13.4:48.1,11.6"; magnitudes below 0.001 would appear in
     * exponent form such as 1.0E-4.
     */
    private String buildRouteString(LatLng start, LatLng end) {

        String requestStr = "";

        requestStr += start.latitude + ",";
        requestStr += start.longitude + ":";

        requestStr += end.latitude + ",";
        requestStr += end.longitude;

        return requestStr;

    }

}
