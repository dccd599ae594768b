/*
 * Keeps the one active route of the map and asks the TomTom REST service to calculate it. A new
 * route runs from the device position to a chosen GeoModel and is stored in routeObject. It is
 * fetched only after four checks pass: valid coordinates, a logged-in user, no demo mode and a
 * time manager variant. Results, loading and error states reach the UI as EventBus events.
 * Time-to-destination requests take a separate path and report through a GetTravelTimeCallback,
 * with Long.MIN_VALUE marking a skipped calculation. RouteManager_ supplies accountManager,
 * locationManager and demonstrator, calls initialize() and moves both retrieve methods onto a
 * background executor.
 */
package de.tellero.carnet.app.main.cnroute;

import android.text.TextUtils;
import android.util.Log;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.CnLocationManager;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.cnevents.MapEvents;
import de.tellero.carnet.app.main.cnevents.RouteEvents;
import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.calendar.AppointmentGeoModel;
import de.tellero.carnet.app.main.cnsplitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.app.main.cnsplitview.map.model.Route;
import de.tellero.carnet.app.main.cnsplitview.map.model.Summary;
import de.tellero.carnet.app.main.cnsplitview.map.service.TomTomRestService;
import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteManager {
    /**
     * Filled by initialize() through the backend component; route and time requests dereference
     * it, so initialize() must run before them.
     */
    @Inject
    TomTomRestService tomTomRestService;

    /**
     * Not injected here; RouteManager_.init_ assigns these three collaborators before calling
     * initialize().
     */
    AccountManager accountManager;

    CnLocationManager locationManager;

    Demonstrator demonstrator;

    /**
     * Same task id that RouteManager_.retrieveRoute uses, so deleteRouteInformation can cancel
     * pending route fetches by it.
     */
    private static final String BACKGROUND_TASK_TOMTOMROUTE = "BACKGROUND_TASK_TOMTOMROUTE";

    /**
     * The single route the manager acts on; getNewRoute attaches a fetched result to whatever this
     * holds when the response arrives, and it becomes null when route mode ends.
     */
    private RouteMapObject routeObject;

    /**
     * Written only by retrieveTimeToDestination, which records the last object passed to it.
     */
    @Deprecated
    RouteMapObject timerouteObject;

    /**
     * Injects tomTomRestService; must have run before any request reaches the REST service.
     */
    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    /**
     * Delivered on the main thread; switching to any mode that is not a route mode drops the
     * active route and cancels queued route fetches.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        if (!event.getNewContext().isRouteMode()) {
            deleteRouteInformation();
        }
    }

    /**
     * 1) Resets the existing route information (if there are some)
     * 2) Creates new route information
     *
     * @param rolledOutItem the model which represents the new destination
     */
    public void createNewRouteTo(GeoModel rolledOutItem, final Main.InteractionMode newContext) {
        // Origin stays null without a location fix; the route is still stored, but retrieveRoute
        // then stops at its validity check.
        WrapperGeoModel model = null;
        if (locationManager.hasCurrentLocation()) {
            model = locationManager.getCurrentDevicePositionContextModel();
        }
        // In appointment detail the item is cast to AppointmentGeoModel without a check. An
        // appointment with no address clears the search and switches to ROUTE_NO_RESULT, leaving
        // the previous routeObject untouched.
        if (Main.InteractionMode.APPOINTMENT_DETAIL == newContext) {
            if (TextUtils.isEmpty(((AppointmentGeoModel) rolledOutItem).getUnformattedAddress())) {
                EventBus.getDefault().post(new MapEvents.ClearSearchEvent());
                EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(Main.InteractionMode.ROUTE_NO_RESULT));
                return;
            }
        }

        // Routes created here always use car travel.
        RouteMapObject newRoute = new RouteMapObject(model, rolledOutItem, TravelType.CAR);
        createNewRouteObject(newRoute, newContext);
    }

    /**
     * routeObject is replaced before the mode event is posted, so handlers reacting to the new
     * mode already see the new route.
     */
    public void createNewRouteObject(RouteMapObject newRoute, final Main.InteractionMode newContext) {
        routeObject = newRoute;
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(newContext));
        retrieveRoute(routeObject, false);
    }

    public void updateCurrentRoute(RouteMapObject currentRoute) {
        routeObject = currentRoute;
        // A destination without coordinates wipes the calculated data and notifies listeners; the
        // fetch below is still attempted but returns early unless both ends have coordinates.
        if (routeObject.getDestinationLatLng() == null) {
            resetCurrentRoute();
        }
        if (routeObject.getOrigin() != null && routeObject.getDestination() != null) {
            retrieveRoute(routeObject, false);
        }
    }

    /**
     * Same as updateCurrentRoute, except the fetch passes newOrigin=true, so the RouteUpdatedEvent
     * is built with the extra flag.
     */
    public void updateCurrentRouteByChoseNewOrigin(RouteMapObject currentRoute) {
        routeObject = currentRoute;
        if (routeObject.getDestinationLatLng() == null) {
            resetCurrentRoute();
        }
        if (routeObject.getOrigin() != null && routeObject.getDestination() != null) {
            retrieveRoute(routeObject, true);
        }
    }

    //更新定位标点
    public void createNewOriginMarker(GeoModel geoModel, boolean newOrigin) {
        EventBus.getDefault().post(new RouteEvents.CreateNewMarker(geoModel, newOrigin));
    }

    /**
     * Replaces the active route without fetching or posting anything.
     */
    public void setRouteObject(RouteMapObject rolledinItem) {
        this.routeObject = rolledinItem;
    }

    /**
     * Keeps the route object and its destination GeoModel. It strips the calculated route and the
     * destination's coordinates, address, distance and marker, then posts a RouteUpdatedEvent with
     * no arguments.
     */
    private void resetCurrentRoute() {//Resets current route information
        if (routeObject == null) {
            return;
        }
        routeObject.setRoute(null);

        if (routeObject.getDestination() != null) {
            routeObject.getDestination().setLatLng(null);
            routeObject.getDestination().setAddress(null);
            routeObject.getDestination().setDistance(0.0);
            routeObject.getDestination().setMarker(null);

        }

        EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent());
    }

    /**
     * Calls the REST service on the caller's thread and skips the login, demo and variant checks;
     * returns 0 when either end lacks coordinates.
     */
    public int getTravelTimeToDestination(GeoModel destinationGeo) {
        WrapperGeoModel current = locationManager.getCurrentDevicePositionContextModel();
        RouteMapObject tmpRouteObject = new RouteMapObject(current, destinationGeo, TravelType.CAR);
        if (!tmpRouteObject.isValidForRouteCalculation())
            return 0;
        // The service result is narrowed to int.
        return (int) tomTomRestService.retrieveTimeToDestination(tmpRouteObject.getOriginLatLng(), tmpRouteObject.getDestinationLatLng(), tmpRouteObject.getTravelType());
    }

    /**
     * The checks run in this order and each one only logs and returns, so a skipped request posts
     * no loading or error event.
     */
    public void retrieveRoute(RouteMapObject selectedRoutePoint, boolean newOrigin) {
        if (!selectedRoutePoint.isValidForRouteCalculation()) {
            L.i("retrieving route canceled, no valid route information");
            return;
        }

        if (!accountManager.isUserLoggedIn()) {
            L.i("retrieving route skipped because there is no user logged in");
            return;
        }

        if (demonstrator.isInDemoMode()) {
            L.i("retrieving route skipped because in demo mode");
            return;
        }

        if (!Variant.isTimeManagerEnabled()) {
            L.i("retrieving route skipped because time manager is not supported in this variant");
            return;
        }

        getNewRoute(selectedRoutePoint, newOrigin);
    }

    /**
     * synchronized keeps concurrent background fetches from interleaving; the loading state is
     * posted before the blocking REST call.
     */
    private synchronized void getNewRoute(RouteMapObject selectedRoutePoint, boolean newOrigin) {
        EventBus.getDefault().post(new RouteEvents.TimeViewState.TimeLoadingState());
        CalculateRouteResponse routeResponse = tomTomRestService.retrieveRoute(selectedRoutePoint.getOriginLatLng(), selectedRoutePoint.getDestinationLatLng(), selectedRoutePoint.getTravelType(), null);
        // Reads the field after the call rather than the parameter. If deleteRouteInformation ran
        // in the meantime, the result is dropped and an error state is posted; otherwise it lands
        // on whichever route is active now.
        RouteMapObject activeRoute = routeObject;
        if (null != routeResponse.getRoutes() && activeRoute != null) {
            // Only the first returned route is kept.
            Route currentRoute = routeResponse.getRoutes().get(0);
            activeRoute.setRoute(currentRoute);
            Log.e("RouteTime", "开始绘制路线：" + System.currentTimeMillis());

            // The three-argument event carries the marker set by
            // updateCurrentRouteByChoseNewOrigin.
            if (newOrigin) {
                EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent(activeRoute, currentRoute, true));
            } else {
                EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent(activeRoute, currentRoute));
            }
        } else {
            EventBus.getDefault().post(new RouteEvents.TimeViewState.TimeErrorState());
        }
    }

    /**
     * Receives the same RouteMapObject that was passed in, with timeToDestination filled in or set
     * to Long.MIN_VALUE.
     */
    public interface GetTravelTimeCallback {
        void onCalculated(RouteMapObject routeObject);
    }

    /**
     * Holds the most recent caller's callback; the private helpers below report through it, so a
     * later request replaces the target of earlier ones.
     */
    GetTravelTimeCallback callback;

    /**
     * Runs the same four checks as retrieveRoute, but each skip sets Long.MIN_VALUE and calls back
     * at once on the running thread instead of staying silent.
     */
    public void retrieveTimeToDestination(GetTravelTimeCallback callback, RouteMapObject tmpRouteObject) {
        this.callback = callback;
        this.timerouteObject = tmpRouteObject;

        if (!tmpRouteObject.isValidForRouteCalculation()) {
            L.i("retrieving time to destination canceled, no valid route information");
            tmpRouteObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(tmpRouteObject);
            return;
        }

        if (!accountManager.isUserLoggedIn()) {
            L.i("retrieving time to destination skipped because there is no user logged in");
            tmpRouteObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(tmpRouteObject);
            return;
        }

        if (demonstrator.isInDemoMode()) {
            L.i("retrieving time to destination skipped because in demo mode");
            tmpRouteObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(tmpRouteObject);
            return;
        }

        if (!Variant.isTimeManagerEnabled()) {
            L.i("retrieving time to destination skipped because time manager is not supported in this variant");
            tmpRouteObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(tmpRouteObject);
            return;
        }

        // Index 0 is the travel time and index 1 the length in meters; for example, {900, 12000}
        // stores 900 as the time and a 12000 m length.
        Long[] timeAndDistance = tomTomRestService.retrieveTimeToDestination(tmpRouteObject.getOriginLatLng(), tmpRouteObject.getDestinationLatLng(), tmpRouteObject.getTravelType(), null);
        tmpRouteObject.setTimeToDestination(timeAndDistance[0]);
        // A fresh Route holding only a Summary replaces any route already on the object, so
        // getLengthInMeters reports this length.
        Route route = new Route();
        Summary summary = new Summary();
        summary.setLengthInMeters(timeAndDistance[1]);
        route.setSummary(summary);
        tmpRouteObject.setRoute(route);

        callback.onCalculated(tmpRouteObject);
    }

    /**
     * Takes the travel time in seconds from the first route's summary and reports through the
     * stored callback.
     */
    private void retrieveTimeToDestination(CalculateRouteResponse timerouteResponse, RouteMapObject timerouteObject) {
        timerouteObject.setTimeToDestination(timerouteResponse.getRoutes().get(0).getSummary().getTravelTimeInSeconds());
        callback.onCalculated(timerouteObject);
    }

    /**
     * Marks the time as not calculated with Long.MIN_VALUE and reports through the stored
     * callback.
     */
    private void retrieveTimeToDestinationError(RouteMapObject timerouteObject) {
        timerouteObject.setTimeToDestination(Long.MIN_VALUE);
        callback.onCalculated(timerouteObject);
    }

    public RouteMapObject getRouteObject() {
        return routeObject;
    }

    /**
     * Returns an empty string when there is no route or no destination; otherwise the destination
     * name is passed through as is.
     */
    public String getCurrentDestinationName() {
        if (routeObject != null && routeObject.getDestination() != null) {
            return routeObject.getDestination().getName();
        } else {
            return "";
        }
    }

    /**
     * Passing false leaves a fetch that is already running alone; such a fetch then finds
     * routeObject null and posts the error state.
     */
    private void deleteRouteInformation() {
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_TOMTOMROUTE, false);
        routeObject = null;
    }

    /**
     * The destination is checked before the origin; either end being the last parking position
     * gives true, and having no route gives false.
     */
    public boolean isLastParkingPositionPartOfRoute() {
        boolean result = false;

        if (null == routeObject) {
            return false;
        }

        if (routeObject.getDestination() != null && routeObject.getDestination().getType() == GeoModelType.LAST_PARKING_POSITION) {
            result = true;
        } else if (routeObject.getOrigin() != null && routeObject.getOrigin().getType() == GeoModelType.LAST_PARKING_POSITION) {
            result = true;
        }

        return result;
    }
}
