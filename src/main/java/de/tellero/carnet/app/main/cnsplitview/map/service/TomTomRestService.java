/*
 * Computes a route between two coordinates and turns it into a CalculateRouteResponse of routes,
 * legs and points. It uses two back ends: the AMap RouteSearch library, queried either blocking or
 * asynchronously, and the injected tomTomRestApi, called through Retrofit with a departure or
 * arrival time. Every public route or time method first checks Variant.isTimeManagerEnabled() and,
 * when it is false, answers with an invalid marker (an invalid response or Long.MIN_VALUE) without
 * sending any request. The blocking paths hand the response back to the caller; the asynchronous
 * paths return null and deliver their result later as Message codes on an Android Handler. The
 * retrieveTimeToDestination methods then read only the first route's summary from these responses.
 */
package de.tellero.carnet.app.main.cnsplitview.map.service;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkRouteResult;
import com.amap.api.services.route.WalkStep;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.cnsplitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.app.main.cnsplitview.map.model.Leg;
import de.tellero.carnet.app.main.cnsplitview.map.model.Point;
import de.tellero.carnet.app.main.cnsplitview.map.model.Route;
import de.tellero.carnet.app.main.cnsplitview.map.model.Summary;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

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
     * Turns the Date given to the public departure and arrival methods into the query time text:
     * date and time with a literal T between them, then the zone offset as four digits with a
     * sign, such as +0100. It uses the device's default time zone and locale. SimpleDateFormat
     * keeps internal state and this one instance is shared by the service, so two threads must not
     * format through it at the same time.
     */
    private final DateFormat queryDateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ssZ");

    /**
     * Built by the dependency injector, which supplies the Retrofit-backed API used by the two
     * string-based time queries. The AMap paths need no injected state; each call builds its own
     * RouteSearch.
     */
    @Inject
    public TomTomRestService(TomTomRestApi tomTomRestApi) {
        this.tomTomRestApi = tomTomRestApi;
    }

    /**
     * Assigned once, in the constructor. Only the private string-based
     * retrieveRouteByDepartureTime and retrieveRouteByArrivalTime read it.
     */
    private TomTomRestApi tomTomRestApi;

    /**
     * Blocking REST lookup that departs "now". The two coordinates are packed into one text by
     * buildRouteString, travelType.getValue() is passed as the travel mode, and best-order
     * computation is switched on. The HTTP exchange runs on the calling thread, so on Android this
     * must be called off the main thread.
     */
    public CalculateRouteResponse retrieveRoute(LatLng currentPosition, LatLng destination, TravelType travelType) {
        // When the time manager variant is off, no request is made and the caller gets a response
        // with invalid set to true. retrieveTimeToDestination turns that response into
        // Long.MIN_VALUE.
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
            notValidTomtomCalculateRouteResponse.setInvalid(true);
            return notValidTomtomCalculateRouteResponse;
        }
        // Passes the literal "now" in place of a formatted date. By contrast,
        // retrieveRouteByDepartureTime(Date, ...) formats its date through queryDateFormat.
        return retrieveRouteByDepartureTime("now", buildRouteString(currentPosition, destination), travelType.getValue(), true);
    }
    /**
     * Same gate as the overload above, but here the route comes from a blocking AMap search in
     * retrieveRouteByDepartureTimeNew rather than from the REST API. The converted response is
     * returned directly to the caller, and the handler is passed along with the other arguments.
     */
    public CalculateRouteResponse retrieveRoute(LatLng currentPosition, LatLng destination, TravelType travelType,Handler mHandler) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
            notValidTomtomCalculateRouteResponse.setInvalid(true);
            return notValidTomtomCalculateRouteResponse;
        }
        // Logs a start timestamp in milliseconds under the tag RouteTime. The matching end
        // timestamp is logged just before retrieveRouteByDepartureTimeNew returns a built
        // response, so the two log entries bracket the search time. Early invalid returns log no
        // end entry.
        Log.e("RouteTime","开始计算路线："+System.currentTimeMillis());
        return retrieveRouteByDepartureTimeNew(currentPosition, destination, travelType.getValue(), mHandler);
    }

    /**
     * Runs a blocking AMap search and converts its answer. The mode "car" and any unknown mode use
     * a drive query; "pedestrian" uses a walk query. Each AMap path becomes one Route whose
     * Summary holds that path's distance and duration, and each step becomes one Leg with its own
     * Summary and the step's polyline as Point strings. A failure at any stage (an exception, a
     * null result or path list, or a path without steps) returns a fresh response marked invalid.
     */
    private CalculateRouteResponse retrieveRouteByDepartureTimeNew(LatLng currentPosition, LatLng destination, String value, Handler mHandler) {
        // A new RouteSearch is built for every call from the application context, so no search
        // state carries over between calls.
        RouteSearch routeSearch = new RouteSearch(ModApp.getInstance().getApplicationContext());
        LatLonPoint mStartPoint = new LatLonPoint(currentPosition.latitude, currentPosition.longitude);
        LatLonPoint mEndPoint = new LatLonPoint(destination.latitude, destination.longitude);
        // Start and end are copied into the AMap point type, with latitude first and longitude
        // second in each LatLonPoint.
        RouteSearch.FromAndTo fromAndto = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

        // This object is filled in only when at least one path comes back. If the path list is
        // empty, the method falls through and returns it with none of its fields set, so its
        // invalid flag and routes keep whatever CalculateRouteResponse starts with.
        CalculateRouteResponse calculateRouteResponse = new CalculateRouteResponse();
        // Plain string comparison against the travel type value. "car" and the final else branch
        // run the same drive query, so any unrecognized mode is routed as driving. A null value
        // throws NullPointerException here.
        if (value.equals("car")) {
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndto, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            DriveRouteResult result = null;
            try {
                // Blocks until the AMap service answers. An AMapException ends the method with an
                // invalid response instead of propagating to the caller.
                result = routeSearch.calculateDriveRoute(query);
            } catch (AMapException e) {
                e.printStackTrace();

                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
            // A null result or a null path list is reported as invalid. This check also guarantees
            // that getPaths() is non-null for the size test that follows.
            if (result == null||result.getPaths()==null) {
                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
            if (result.getPaths().size() > 0) {
                new Message().what = 1;
                calculateRouteResponse.setCopyright("");
                calculateRouteResponse.setFormatVersion("");
                calculateRouteResponse.setInvalid(false);
                calculateRouteResponse.setPrivacy("");
                List<Route> routes = new ArrayList<Route>();
                // One Route per AMap path, kept in the order the library returns them.
                // retrieveTimeToDestination later reads only index 0.
                for (int j = 0; j < result.getPaths().size(); j++) {
                    DrivePath drivePath = result.getPaths().get(j);
                    Route route = new Route();
                    // A single path with no steps discards everything built so far, including
                    // earlier paths that converted fine, and returns an invalid response.
                    if (drivePath.getSteps().size() <= 0) {

                        CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                        notValidTomtomCalculateRouteResponse.setInvalid(true);
                        return notValidTomtomCalculateRouteResponse;
                    }
                    Summary summary = new Summary();
                    // Arrival and departure are both stamped with the current time when the
                    // conversion runs; they are not derived from the duration. The traffic delay
                    // is fixed at 0.
                    summary.setArrivalTime(new Date());
                    summary.setDepartureTime(new Date());
                    // Distance and duration are cast to int, which drops any fraction. For
                    // example, a distance of 1234.9 is stored as 1234 metres.
                    summary.setLengthInMeters((int) drivePath.getDistance());
                    summary.setTrafficDelayInSeconds(0L);
                    summary.setTravelTimeInSeconds((int) drivePath.getDuration());
                    route.setSummary(summary);
                    List<Leg> legs = new ArrayList<Leg>();
                    // Each DriveStep becomes one Leg. Its Summary is built the same way as the
                    // route summary, from the step's own distance and duration.
                    for (int k = 0; k < drivePath.getSteps().size(); k++) {
                        DriveStep driveStep = drivePath.getSteps().get(k);
                        Leg leg = new Leg();
                        Summary summary1 = new Summary();
                        summary1.setArrivalTime(new Date());
                        summary1.setDepartureTime(new Date());
                        summary1.setLengthInMeters((int) driveStep.getDistance());
                        summary1.setTrafficDelayInSeconds(0L);
                        summary1.setTravelTimeInSeconds((int) driveStep.getDuration());
                        leg.setSummary(summary1);
                        List<Point> points = new ArrayList<Point>();
                        // The step polyline is copied point by point. Each coordinate is stored as
                        // text by concatenating it with "", so a latitude of 39.9 becomes "39.9",
                        // exactly as Double.toString prints it.
                        for (int l = 0; l < driveStep.getPolyline().size(); l++) {

                            LatLonPoint latlonpoint = driveStep.getPolyline().get(l);
                            Point point = new Point();
                            point.setLatitude("" + latlonpoint.getLatitude());
                            point.setLongitude("" + latlonpoint.getLongitude());
                            points.add(point);

                        }
                        leg.setPoints(points);

                        legs.add(leg);
                    }
                    route.setLegs(legs);
                    routes.add(route);
                }
                // Routes are attached only after every path has converted. Because of this, an
                // early invalid return never hands the caller a half-filled route list.
                calculateRouteResponse.setRoutes(routes);

            } else if (result != null && result.getPaths() == null) {
                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
        } else if (value.equals("pedestrian")) {
            // Walking branch. It runs the same conversion as the drive branch, but over WalkPath
            // and WalkStep.
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndto, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示步行类型
            WalkRouteResult result = null;
            try {
                // Blocks like the drive search. An AMapException is printed and turned into an
                // invalid response.
                result = routeSearch.calculateWalkRoute(query);
            } catch (AMapException e) {
                e.printStackTrace();
                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
            // Null result or null path list: the walk search is reported as invalid, exactly as
            // for driving.
            if (result == null||result.getPaths()==null) {
                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
            // Sets the same empty header fields and clears invalid before building one Route per
            // walk path.
            if (result.getPaths().size() > 0) {
                calculateRouteResponse.setCopyright("");
                calculateRouteResponse.setFormatVersion("");
                calculateRouteResponse.setInvalid(false);
                calculateRouteResponse.setPrivacy("");
                List<Route> routes = new ArrayList<Route>();
                for (int j = 0; j < result.getPaths().size(); j++) {
                    WalkPath drivePath = result.getPaths().get(j);
                    Route route = new Route();
                    // As in the drive branch, one walk path without steps makes the whole result
                    // invalid.
                    if (drivePath.getSteps().size() <= 0) {

                        CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                        notValidTomtomCalculateRouteResponse.setInvalid(true);
                        return notValidTomtomCalculateRouteResponse;
                    }
                    Summary summary = new Summary();
                    summary.setArrivalTime(new Date());
                    summary.setDepartureTime(new Date());
                    // The walk path's distance and duration are truncated to int in the same way
                    // as driving.
                    summary.setLengthInMeters((int) drivePath.getDistance());
                    summary.setTrafficDelayInSeconds(0L);
                    summary.setTravelTimeInSeconds((int) drivePath.getDuration());
                    route.setSummary(summary);
                    List<Leg> legs = new ArrayList<Leg>();

                    for (int k = 0; k < drivePath.getSteps().size(); k++) {
                        WalkStep driveStep = drivePath.getSteps().get(k);
                        Leg leg = new Leg();
                        Summary summary1 = new Summary();
                        summary1.setArrivalTime(new Date());
                        summary1.setDepartureTime(new Date());
                        summary1.setLengthInMeters((int) driveStep.getDistance());
                        summary1.setTrafficDelayInSeconds(0L);
                        summary1.setTravelTimeInSeconds((int) driveStep.getDuration());
                        leg.setSummary(summary1);
                        List<Point> points = new ArrayList<Point>();

                        // Walk step polylines are copied the same way, with latitude and longitude
                        // each stored as a decimal string.
                        for (int l = 0; l < driveStep.getPolyline().size(); l++) {

                            LatLonPoint latlonpoint = driveStep.getPolyline().get(l);
                            Point point = new Point();
                            point.setLatitude("" + latlonpoint.getLatitude());
                            point.setLongitude("" + latlonpoint.getLongitude());
                            points.add(point);
                        }
                        leg.setPoints(points);

                        legs.add(leg);
                    }
                    route.setLegs(legs);
                    routes.add(route);
                }
                calculateRouteResponse.setRoutes(routes);

            } else if (result != null && result.getPaths() == null) {
                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
        } else {
            // Fallback for any mode other than "car" or "pedestrian". It runs an identical drive
            // query and conversion, so every other travel type value gets a driving route.
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndto, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            DriveRouteResult result = null;
            try {
                result = routeSearch.calculateDriveRoute(query);
            } catch (AMapException e) {
                e.printStackTrace();

                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
            // Null result or null path list gives an invalid response, as in the "car" branch.
            if (result == null||result.getPaths()==null) {
                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
            if (result.getPaths().size() > 0) {
                new Message().what = 1;
                calculateRouteResponse.setCopyright("");
                calculateRouteResponse.setFormatVersion("");
                calculateRouteResponse.setInvalid(false);
                calculateRouteResponse.setPrivacy("");
                List<Route> routes = new ArrayList<Route>();
                for (int j = 0; j < result.getPaths().size(); j++) {
                    DrivePath drivePath = result.getPaths().get(j);
                    Route route = new Route();
                    // A step-less path again discards all routes built so far and returns an
                    // invalid response.
                    if (drivePath.getSteps().size() <= 0) {

                        CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                        notValidTomtomCalculateRouteResponse.setInvalid(true);
                        return notValidTomtomCalculateRouteResponse;
                    }
                    Summary summary = new Summary();
                    summary.setArrivalTime(new Date());
                    summary.setDepartureTime(new Date());
                    // Route length and travel time are truncated to int, as in the other branches.
                    summary.setLengthInMeters((int) drivePath.getDistance());
                    summary.setTrafficDelayInSeconds(0L);
                    summary.setTravelTimeInSeconds((int) drivePath.getDuration());
                    route.setSummary(summary);
                    List<Leg> legs = new ArrayList<Leg>();
                    for (int k = 0; k < drivePath.getSteps().size(); k++) {
                        DriveStep driveStep = drivePath.getSteps().get(k);
                        Leg leg = new Leg();
                        Summary summary1 = new Summary();
                        summary1.setArrivalTime(new Date());
                        summary1.setDepartureTime(new Date());
                        summary1.setLengthInMeters((int) driveStep.getDistance());
                        summary1.setTrafficDelayInSeconds(0L);
                        summary1.setTravelTimeInSeconds((int) driveStep.getDuration());
                        leg.setSummary(summary1);
                        List<Point> points = new ArrayList<Point>();
                        // Polyline points are copied as text, latitude and longitude separately.
                        for (int l = 0; l < driveStep.getPolyline().size(); l++) {

                            LatLonPoint latlonpoint = driveStep.getPolyline().get(l);
                            Point point = new Point();
                            point.setLatitude("" + latlonpoint.getLatitude());
                            point.setLongitude("" + latlonpoint.getLongitude());
                            points.add(point);
                        }
                        leg.setPoints(points);

                        legs.add(leg);
                    }
                    route.setLegs(legs);
                    routes.add(route);
                }
                // The converted routes are attached only after the loop finishes for every path.
                calculateRouteResponse.setRoutes(routes);

            } else if (result != null && result.getPaths() == null) {
                CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
                notValidTomtomCalculateRouteResponse.setInvalid(true);
                return notValidTomtomCalculateRouteResponse;
            }
        }
        // Reached on success and when the path list is empty. The early invalid returns skip this
        // log line.
        Log.e("RouteTime","路线计算完成："+System.currentTimeMillis());
        return calculateRouteResponse;
    }

    /**
     * Asynchronous AMap search. It registers a listener, starts the drive or walk search by mode
     * and returns null at once, so the result exists only as a Handler message. Success posts
     * what=1 with the CalculateRouteResponse in obj. A status other than 1000, a null result or an
     * empty result posts an empty message with what=2. The listener runs on whatever thread the
     * library uses for callbacks, and the Handler delivers on its own looper.
     */
    private CalculateRouteResponse retrieveRouteByDepartureTime(LatLng currentPosition, LatLng destination, String value, Handler mHandler) {
        RouteSearch routeSearch=new RouteSearch(ModApp.getInstance().getApplicationContext());
        // Only the drive and walk callbacks act. Bus and ride searches are never started here, so
        // their callbacks stay empty.
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int i) {
                // Only status code 1000 is treated as a usable answer. Every other code sends
                // message 2 with no payload.
                if(i == 1000){
                    if(result!=null&&result.getPaths()!=null){
                        if(result.getPaths().size()>0){
                            // msg carries what=1 and, once the response is built, the full
                            // response in obj. It is sent only after every path has been
                            // converted.
                            Message msg = new Message();
                            msg.what=1;
                            CalculateRouteResponse calculateRouteResponse=new  CalculateRouteResponse();
                            calculateRouteResponse.setCopyright("");
                            calculateRouteResponse.setFormatVersion("");
                            calculateRouteResponse.setInvalid(false);
                            calculateRouteResponse.setPrivacy("");
                            List<Route> routes=new ArrayList<Route> ();
                            for (int j = 0; j < result.getPaths().size(); j++) {
                                DrivePath drivePath = result.getPaths().get(j);
                                Route route=new Route();
                                // Unlike the blocking path, a step-less path does not abort the
                                // search. An empty Route with no summary and no legs is still
                                // added, and message 2 is sent for it before the success message
                                // 1, so a receiver can get both for one search.
                                if(drivePath.getSteps().size()>0){

                                    Summary summary=new Summary();
                                    summary.setArrivalTime(new Date());
                                    summary.setDepartureTime(new Date());
                                    summary.setLengthInMeters((int)drivePath.getDistance());
                                    summary.setTrafficDelayInSeconds(0L);
                                    summary.setTravelTimeInSeconds((int)drivePath.getDuration());
                                    route.setSummary(summary);
                                    List<Leg> legs=new ArrayList<Leg> ();
                                    for(int k=0;k<drivePath.getSteps().size();k++){
                                        DriveStep driveStep=drivePath.getSteps().get(k);
                                        Leg leg=new  Leg();
                                        Summary summary1=new Summary();
                                        summary1.setArrivalTime(new Date());
                                        summary1.setDepartureTime(new Date());
                                        summary1.setLengthInMeters((int)driveStep.getDistance());
                                        summary1.setTrafficDelayInSeconds(0L);
                                        summary1.setTravelTimeInSeconds((int)driveStep.getDuration());
                                        leg.setSummary(summary1);
                                        List<Point> points=new ArrayList<Point> ();
                                        for(int l=0;l<driveStep.getPolyline().size();l++){
                                            LatLonPoint latlonpoint= driveStep.getPolyline().get(l);
                                            Point point=new Point();
                                            point.setLatitude(""+latlonpoint.getLatitude());
                                            point.setLongitude(""+latlonpoint.getLongitude());
                                            points.add(point);
                                        }
                                        leg.setPoints(points);

                                        legs.add(leg);
                                    }
                                    route.setLegs(legs);
                                }else{
                                    // Sent once per step-less path, so several such paths send
                                    // several message-2s.
                                    mHandler.sendEmptyMessage(2);

                                }

                                // The route is added whether or not it was filled, so the route
                                // list stays the same length as the path list.
                                routes.add(route);

                            }
                            calculateRouteResponse.setRoutes(routes);
                            // Receivers of message 1 must cast obj back to CalculateRouteResponse.
                            // Routes keep the library's path order.
                            msg.obj=calculateRouteResponse;
                            mHandler.sendMessage(msg);
                        }else{
                            // An empty path list, a null result or path list, and a status other
                            // than 1000 all end in the same empty message 2, so the receiver
                            // cannot tell these cases apart.
                            mHandler.sendEmptyMessage(2);
                        }


                    }else{

                        mHandler.sendEmptyMessage(2);
                    }

                }else{
                    mHandler.sendEmptyMessage(2);
                }

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int i) {
                // Walk results use the same status check, message codes and conversion as the
                // drive callback.
                if (i == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            Message msg = new Message();
                            msg.what=1;
                            CalculateRouteResponse calculateRouteResponse=new  CalculateRouteResponse();
                            calculateRouteResponse.setCopyright("");
                            calculateRouteResponse.setFormatVersion("");
                            calculateRouteResponse.setInvalid(false);
                            calculateRouteResponse.setPrivacy("");
                            List<Route> routes=new ArrayList<Route> ();
                            for (int j = 0; j < result.getPaths().size(); j++) {
                                WalkPath drivePath = result.getPaths().get(j);
                                Route route=new Route();
                                // A walk path without steps is still added, as an empty Route,
                                // after message 2 is sent for it.
                                if(drivePath.getSteps().size()>0){

                                    Summary summary=new Summary();
                                    summary.setArrivalTime(new Date());
                                    summary.setDepartureTime(new Date());
                                    summary.setLengthInMeters((int)drivePath.getDistance());
                                    summary.setTrafficDelayInSeconds(0L);
                                    summary.setTravelTimeInSeconds((int)drivePath.getDuration());
                                    route.setSummary(summary);
                                    List<Leg> legs=new ArrayList<Leg> ();

                                    for(int k=0;k<drivePath.getSteps().size();k++){
                                        WalkStep driveStep=drivePath.getSteps().get(k);
                                        Leg leg=new  Leg();
                                        Summary summary1=new Summary();
                                        summary1.setArrivalTime(new Date());
                                        summary1.setDepartureTime(new Date());
                                        summary1.setLengthInMeters((int)driveStep.getDistance());
                                        summary1.setTrafficDelayInSeconds(0L);
                                        summary1.setTravelTimeInSeconds((int)driveStep.getDuration());
                                        leg.setSummary(summary1);
                                        List<Point> points=new ArrayList<Point> ();

                                        for(int l=0;l<driveStep.getPolyline().size();l++){

                                            LatLonPoint latlonpoint= driveStep.getPolyline().get(l);
                                            Point point=new Point();
                                            point.setLatitude(""+latlonpoint.getLatitude());
                                            point.setLongitude(""+latlonpoint.getLongitude());
                                            points.add(point);
                                        }
                                        leg.setPoints(points);

                                        legs.add(leg);
                                    }
                                    route.setLegs(legs);
                                }else{
                                    mHandler.sendEmptyMessage(2);

                                }

                                routes.add(route);

                            }
                            calculateRouteResponse.setRoutes(routes);
                            msg.obj=calculateRouteResponse;
                            // The success message goes out after any message 2 sent for step-less
                            // paths in the loop.
                            mHandler.sendMessage(msg);

                        }else{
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

        LatLonPoint mStartPoint = new LatLonPoint(currentPosition.latitude,currentPosition.longitude);
        LatLonPoint mEndPoint = new  LatLonPoint(destination.latitude,destination.longitude);

        RouteSearch.FromAndTo fromAndto = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

        // The listener has to be registered before calculate...Asyn is called. The search then
        // runs on the library's side, and this method does not wait for it.
        if(value.equals("car")){
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndto, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);
        }else if(value.equals("pedestrian")){
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndto, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示步行类型
            routeSearch.calculateWalkRouteAsyn(query);
        }else{
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndto, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);
        }

        // Always null: callers receive the route only through the handler.
        return null;
    }

    /**
     * Same as the handler-less retrieveRoute, except that the departure time is a Date formatted
     * through queryDateFormat instead of the literal "now". Gated the same way, and just as
     * blocking.
     */
    public CalculateRouteResponse retrieveRouteByDepartureTime(Date departureTime, LatLng currentPosition, LatLng destination, TravelType travelType) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
            notValidTomtomCalculateRouteResponse.setInvalid(true);
            return notValidTomtomCalculateRouteResponse;
        }
        return retrieveRouteByDepartureTime(queryDateFormat.format(departureTime), buildRouteString(currentPosition, destination), travelType.getValue(), true);
    }

    /**
     * Asks the REST API for a route that arrives at arrivalTime. The formatted time and the packed
     * coordinates go to the string-based overload, and a failed or refused call gives an invalid
     * response.
     */
    public CalculateRouteResponse retrieveRouteByArrivalTime(Date arrivalTime, LatLng currentPosition, LatLng destination, TravelType travelType) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
            notValidTomtomCalculateRouteResponse.setInvalid(true);
            return notValidTomtomCalculateRouteResponse;
        }
        return retrieveRouteByArrivalTime(queryDateFormat.format(arrivalTime), buildRouteString(currentPosition, destination), travelType.getValue(), true);
    }

    /**
     * Returns the first route's travel time in seconds. It returns Long.MIN_VALUE as a no-answer
     * marker when the time manager is off, when the response is null or invalid, or when it holds
     * no routes. Callers must test for Long.MIN_VALUE before treating the value as a duration.
     */
    public long retrieveTimeToDestination(LatLng currentPosition, LatLng destination, TravelType travelType) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            return Long.MIN_VALUE;
        }
        // Uses the REST-backed overload, which departs now and blocks the calling thread.
        CalculateRouteResponse calculateRouteResponse = retrieveRoute(currentPosition, destination, travelType);

        // The null check covers a successful HTTP reply with an empty body, which Retrofit hands
        // back as a null body.
        if (calculateRouteResponse != null && !calculateRouteResponse.isInvalid()) {
            List<Route> routes = calculateRouteResponse.getRoutes();
            if (routes == null || routes.isEmpty()) {
                return Long.MIN_VALUE;
            } else {
                // Only the first route is read, so any alternative routes in the same response
                // never change the result.
                return routes.get(0).getSummary().getTravelTimeInSeconds();
            }
        }

        return Long.MIN_VALUE;
    }
    /**
     * Returns {travel seconds, length metres} of the first route from a blocking AMap search, or
     * {Long.MIN_VALUE, 0} when the gate is off, the response is invalid or it has no routes. For
     * example, a first route of 600 s and 4200 m gives {600, 4200}.
     */
    public Long[] retrieveTimeToDestination(LatLng currentPosition, LatLng destination, TravelType travelType,Handler mHandler) {
        if (!Variant.isTimeManagerEnabled()) {
            L.w("DO NOT USE TOMTOM API WHEN TIME MANAGER IS NOT SUPPORTED!!!");
            return new Long[]{Long.MIN_VALUE,0L};
        }
        CalculateRouteResponse calculateRouteResponse = retrieveRoute(currentPosition, destination, travelType,mHandler);

        // No null check is made here. retrieveRoute with a handler returns an object on every
        // branch, but after an empty path list that object's invalid flag and routes are the
        // model's initial values.
        if (!calculateRouteResponse.isInvalid()) {
            List<Route> routes = calculateRouteResponse.getRoutes();
            if (routes == null || routes.isEmpty()) {
                return new Long[]{Long.MIN_VALUE,0L};
            } else {
                // Both elements come from the same first-route summary, so time and length always
                // describe the same path.
                return new Long[]{routes.get(0).getSummary().getTravelTimeInSeconds(), routes.get(0).getSummary().getLengthInMeters()};
            }
        }

        return new Long[]{Long.MIN_VALUE,0L};
    }

    /**
     * Asynchronous search that matches the handler-based retrieveRouteByDepartureTime, except that
     * it reports success as what=3 and failures as an empty message with what=4. One Handler can
     * therefore tell the two kinds of request apart by code.
     */
    private CalculateRouteResponse retrieveRoutetwo(LatLng currentPosition, LatLng destination, String value, Handler mHandler) {
        RouteSearch routeSearch=new RouteSearch(ModApp.getInstance().getApplicationContext());
        routeSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
            @Override
            public void onBusRouteSearched(BusRouteResult busRouteResult, int i) {

            }

            @Override
            public void onDriveRouteSearched(DriveRouteResult result, int i) {
                // Only status 1000 with a non-empty path list leads to message 3. Every other case
                // sends an empty message 4.
                if(i == 1000){
                    if(result!=null&&result.getPaths()!=null){
                        if(result.getPaths().size()>0){
                            Message msg = new Message();
                            msg.what=3;
                            CalculateRouteResponse calculateRouteResponse=new  CalculateRouteResponse();
                            calculateRouteResponse.setCopyright("");
                            calculateRouteResponse.setFormatVersion("");
                            calculateRouteResponse.setInvalid(false);
                            calculateRouteResponse.setPrivacy("");
                            List<Route> routes=new ArrayList<Route> ();
                            for (int j = 0; j < result.getPaths().size(); j++) {
                                DrivePath drivePath = result.getPaths().get(j);
                                Route route=new Route();
                                // A step-less path is added as an empty Route after sending
                                // message 4, and the search is not aborted.
                                if(drivePath.getSteps().size()>0){

                                    Summary summary=new Summary();
                                    summary.setArrivalTime(new Date());
                                    summary.setDepartureTime(new Date());
                                    summary.setLengthInMeters((int)drivePath.getDistance());
                                    summary.setTrafficDelayInSeconds(0L);
                                    summary.setTravelTimeInSeconds((int)drivePath.getDuration());
                                    route.setSummary(summary);
                                    List<Leg> legs=new ArrayList<Leg> ();
                                    for(int k=0;k<drivePath.getSteps().size();k++){
                                        DriveStep driveStep=drivePath.getSteps().get(k);
                                        Leg leg=new  Leg();
                                        Summary summary1=new Summary();
                                        summary1.setArrivalTime(new Date());
                                        summary1.setDepartureTime(new Date());
                                        summary1.setLengthInMeters((int)driveStep.getDistance());
                                        summary1.setTrafficDelayInSeconds(0L);
                                        summary1.setTravelTimeInSeconds((int)driveStep.getDuration());
                                        leg.setSummary(summary1);
                                        List<Point> points=new ArrayList<Point> ();
                                        for(int l=0;l<driveStep.getPolyline().size();l++){
                                            LatLonPoint latlonpoint= driveStep.getPolyline().get(l);
                                            Point point=new Point();
                                            point.setLatitude(""+latlonpoint.getLatitude());
                                            point.setLongitude(""+latlonpoint.getLongitude());
                                            points.add(point);
                                        }
                                        leg.setPoints(points);

                                        legs.add(leg);
                                    }
                                    route.setLegs(legs);
                                }else{
                                    // Sent once per step-less path, ahead of the final message 3.
                                    mHandler.sendEmptyMessage(4);

                                }

                                routes.add(route);

                            }
                            calculateRouteResponse.setRoutes(routes);
                            msg.obj=calculateRouteResponse;
                            mHandler.sendMessage(msg);
                        }else{
                            mHandler.sendEmptyMessage(4);
                        }


                    }else{

                        mHandler.sendEmptyMessage(4);
                    }

                }else{
                    mHandler.sendEmptyMessage(4);
                }

            }

            @Override
            public void onWalkRouteSearched(WalkRouteResult result, int i) {
                // Walk results follow the same status check, 3/4 codes and conversion as the drive
                // callback here.
                if (i == 1000) {
                    if (result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {
                            Message msg = new Message();
                            msg.what=3;
                            CalculateRouteResponse calculateRouteResponse=new  CalculateRouteResponse();
                            calculateRouteResponse.setCopyright("");
                            calculateRouteResponse.setFormatVersion("");
                            calculateRouteResponse.setInvalid(false);
                            calculateRouteResponse.setPrivacy("");
                            List<Route> routes=new ArrayList<Route> ();
                            for (int j = 0; j < result.getPaths().size(); j++) {
                                WalkPath drivePath = result.getPaths().get(j);
                                Route route=new Route();
                                if(drivePath.getSteps().size()>0){

                                    Summary summary=new Summary();
                                    summary.setArrivalTime(new Date());
                                    summary.setDepartureTime(new Date());
                                    summary.setLengthInMeters((int)drivePath.getDistance());
                                    summary.setTrafficDelayInSeconds(0L);
                                    summary.setTravelTimeInSeconds((int)drivePath.getDuration());
                                    route.setSummary(summary);
                                    List<Leg> legs=new ArrayList<Leg> ();

                                    for(int k=0;k<drivePath.getSteps().size();k++){
                                        WalkStep driveStep=drivePath.getSteps().get(k);
                                        Leg leg=new  Leg();
                                        Summary summary1=new Summary();
                                        summary1.setArrivalTime(new Date());
                                        summary1.setDepartureTime(new Date());
                                        summary1.setLengthInMeters((int)driveStep.getDistance());
                                        summary1.setTrafficDelayInSeconds(0L);
                                        summary1.setTravelTimeInSeconds((int)driveStep.getDuration());
                                        leg.setSummary(summary1);
                                        List<Point> points=new ArrayList<Point> ();

                                        for(int l=0;l<driveStep.getPolyline().size();l++){

                                            LatLonPoint latlonpoint= driveStep.getPolyline().get(l);
                                            Point point=new Point();
                                            point.setLatitude(""+latlonpoint.getLatitude());
                                            point.setLongitude(""+latlonpoint.getLongitude());
                                            points.add(point);
                                        }
                                        leg.setPoints(points);

                                        legs.add(leg);
                                    }
                                    route.setLegs(legs);
                                }else{
                                    mHandler.sendEmptyMessage(4);

                                }

                                routes.add(route);

                            }
                            calculateRouteResponse.setRoutes(routes);
                            msg.obj=calculateRouteResponse;
                            mHandler.sendMessage(msg);

                        }else{
                            mHandler.sendEmptyMessage(4);
                        }

                    } else {

                        mHandler.sendEmptyMessage(4);
                    }
                } else {
                    mHandler.sendEmptyMessage(4);
                }
            }

            @Override
            public void onRideRouteSearched(RideRouteResult rideRouteResult, int i) {

            }
        });

        LatLonPoint mStartPoint = new LatLonPoint(currentPosition.latitude,currentPosition.longitude);
        LatLonPoint mEndPoint = new  LatLonPoint(destination.latitude,destination.longitude);

        RouteSearch.FromAndTo fromAndto = new RouteSearch.FromAndTo(mStartPoint, mEndPoint);

        // Mode dispatch as in the other search methods: "pedestrian" walks, and "car" or anything
        // else drives. The listener is already set before the search starts.
        if(value.equals("car")){
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndto, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);
        }else if(value.equals("pedestrian")){
            RouteSearch.WalkRouteQuery query = new RouteSearch.WalkRouteQuery(fromAndto, 0);// 第一个参数表示路径规划的起点和终点，第二个参数表示步行类型
            routeSearch.calculateWalkRouteAsyn(query);
        }else{
            RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndto, 0, null,
                null, "");// 第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
            routeSearch.calculateDriveRouteAsyn(query);
        }

        // Always null: results arrive only as message 3 or 4 on the handler.
        return null;
    }

    /**
     * Blocking Retrofit request for a route with a given departure time. travelMode is the
     * TravelType value, and computeBestOrder is passed through unchanged. On a 2xx status the
     * parsed body is returned as is, possibly null. A non-2xx status or an IOException falls
     * through to a fresh response marked invalid.
     */
    private CalculateRouteResponse retrieveRouteByDepartureTime(String departureTime, String routeLocations, String travelMode, boolean computeBestOrder) {
        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithDeparture(routeLocations, departureTime, travelMode, computeBestOrder, "YOUR_TOMTOM_API_KEY");
        try {
            // execute() runs the HTTP exchange on the calling thread and throws IOException on a
            // network failure. That exception is logged with its message and not rethrown.
            Response<CalculateRouteResponse> response = call.execute();
            if (response.isSuccessful()) {
                return response.body();
            } else {
                // handleError reads the status code, and control then continues to the invalid
                // response below.
                handleError(response);
            }
        } catch (IOException e) {
            L.e("Error on TomTom Route call: " + e.getMessage());
        }
        CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
        notValidTomtomCalculateRouteResponse.setInvalid(true);
        return notValidTomtomCalculateRouteResponse;
    }

    /**
     * Mirror of the departure request, but it sends arrivalTime through getRouteWithArrival. It
     * has the same blocking call, the same logging of IOException and the same invalid result on
     * failure.
     */
    private CalculateRouteResponse retrieveRouteByArrivalTime(String arrivalTime, String routeLocations, String travelMode, boolean computeBestOrder) {
        Call<CalculateRouteResponse> call = tomTomRestApi.getRouteWithArrival(routeLocations, arrivalTime, travelMode, computeBestOrder, "YOUR_TOMTOM_API_KEY");
        try {
            Response<CalculateRouteResponse> response = call.execute();
            if (response.isSuccessful()) {
                // A null body from a successful reply is returned unchanged. The callers of the
                // public arrival method must handle it.
                return response.body();
            } else {
                handleError(response);
            }
        } catch (IOException e) {
            L.e("Error on TomTom Route call: " + e.getMessage());
        }
        CalculateRouteResponse notValidTomtomCalculateRouteResponse = new CalculateRouteResponse();
        notValidTomtomCalculateRouteResponse.setInvalid(true);
        return notValidTomtomCalculateRouteResponse;
    }

    private void handleError(Response response) {
        response.code();
    }

    /**
     * Builds the locations text as "startLat,startLon:destLat,destLon", with each number printed
     * by Java's double-to-string. For example, start 52.52, 13.405 and destination 48.137, 11.575
     * give "52.52,13.405:48.137,11.575". A colon separates the two points, and latitude always
     * comes before longitude.
     */
    private String buildRouteString(LatLng start, LatLng destination) {
        String route = start.latitude + ",";
        route += start.longitude + ":";
        route += destination.latitude + ",";
        route += destination.longitude;

        return route;
    }
}
