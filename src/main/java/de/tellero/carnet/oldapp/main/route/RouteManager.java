/*
 * Keeps one current route and fetches route shapes and travel times through TomTomRestService.
 * Callers set the route with createNewRouteTo, createNewRouteObject or updateCurrentRoute, and
 * these hand it to retrieveRoute. A fetched route is stored only if its object is still the
 * current one, and then a RouteUpdatedEvent is posted. A ChangeInteractionModeEvent for a mode
 * that is not a route mode clears the route. initialize must have run before any service call,
 * because it fills tomTomRestService.
 */
package de.tellero.carnet.oldapp.main.route;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.LocationManager;
import de.tellero.carnet.oldapp.main.events.Main;
import de.tellero.carnet.oldapp.main.events.RouteEvents;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.oldapp.main.splitview.map.model.Route;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.main.splitview.map.service.TomTomRestService;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteManager {
    /**
     * RouteManager_ starts retrieveRoute tasks under this same id, so deleteRouteInformation can
     * cancel them.
     */
    private static final String BACKGROUND_TASK_TOMTOMROUTE = "BACKGROUND_TASK_TOMTOMROUTE";
    AccountManager accountManager;
    Demonstrator demonstrator;
    LocationManager locationManager;
    /**
     * The single current route, or null when there is none. The retrieveRoute check and
     * deleteRouteInformation access it under the lock on this.
     */
    private RouteMapObject routeObject;

    @Inject
    TomTomRestService tomTomRestService;

    /**
     * The callback gets back the same object it was given, with timeToDestination set to
     * Long.MIN_VALUE when no time was calculated.
     */
    public interface GetTravelTimeCallback {
        void onCalculated(RouteMapObject routeMapObject);
    }

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        // Only a switch to a mode that is not a route mode drops the route; switching between
        // route modes keeps it.
        if (!event.getNewContext().isRouteMode()) {
            deleteRouteInformation();
        }
    }

    public void createNewRouteTo(GeoModel destination, Main.InteractionMode newContext) {
        // Without a current location the origin stays null, so the new route fails
        // isValidForRouteCalculation and retrieveRoute returns early.
        WrapperGeoModel origin = null;
        if (this.locationManager.hasCurrentLocation()) {
            origin = this.locationManager.getCurrentDevicePositionContextModel();
        }
        RouteMapObject newRouteObject = new RouteMapObject(origin, destination, TravelType.CAR);
        createNewRouteObject(newRouteObject, newContext);
    }

    public void createNewRouteObject(RouteMapObject newRouteObject, Main.InteractionMode newContext) {
        // The field is set before the mode event is posted, so code that reacts to the event and
        // calls getRouteObject sees the new route.
        this.routeObject = newRouteObject;
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(newContext));
        retrieveRoute(this.routeObject);
    }

    public void updateCurrentRoute(RouteMapObject routeObject) {
        this.routeObject = routeObject;
        // resetCurrentRoute works on this.routeObject, which is now the argument, so the
        // argument's own route and destination fields are cleared. A destination object that is
        // still there can then reach retrieveRoute, which stops at its validity check.
        if (routeObject.getDestinationLatLng() == null) {
            resetCurrentRoute();
        }
        if (routeObject.getOrigin() != null && routeObject.getDestination() != null) {
            retrieveRoute(this.routeObject);
        }
    }

    /**
     * Clears the fields in place instead of dropping the object, so every holder of the same
     * RouteMapObject or destination GeoModel sees them cleared.
     */
    private void resetCurrentRoute() {
        RouteMapObject routeMapObject = this.routeObject;
        if (routeMapObject == null) {
            return;
        }
        routeMapObject.setRoute(null);
        if (this.routeObject.getDestination() != null) {
            this.routeObject.getDestination().setLatLng(null);
            this.routeObject.getDestination().setAddress(null);
            this.routeObject.getDestination().setDistance(0.0d);
            this.routeObject.getDestination().setMarker(null);
        }
        EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent());
    }

    /**
     * Makes a blocking service call on the caller's thread and skips the login, demo and variant
     * checks. It returns 0 when either end has no coordinates, and the long result is cast to int,
     * so values outside the int range wrap.
     */
    public int getTravelTimeToDestination(GeoModel destination) {
        RouteMapObject routeObject = new RouteMapObject(this.locationManager.getCurrentDevicePositionContextModel(), destination, TravelType.CAR);
        if (!routeObject.isValidForRouteCalculation()) {
            return 0;
        }
        long travelTime = this.tomTomRestService.retrieveTimeToDestination(routeObject.getOriginLatLng(), routeObject.getDestinationLatLng(), routeObject.getTravelType());
        return (int) travelTime;
    }

    /**
     * The checks run in order: valid coordinates, logged-in user, not in demo mode, time manager
     * enabled in this variant. Here the body runs on the caller's thread, and RouteManager_ moves
     * it to a background task.
     */
    public void retrieveRoute(RouteMapObject routeObject) {
        if (!routeObject.isValidForRouteCalculation()) {
            L.i("retrieving route canceled, no valid route information");
            return;
        }
        if (!this.accountManager.isUserLoggedIn()) {
            L.i("retrieving route skipped because there is no user logged in");
        } else if (this.demonstrator.isInDemoMode()) {
            L.i("retrieving route skipped because in demo mode");
        } else if (!Variant.isTimeManagerEnabled()) {
            L.i("retrieving route skipped because time manager is not supported in this variant");
        } else {
            // The blocking request runs outside the lock, so deleteRouteInformation is never kept
            // waiting on the network.
            CalculateRouteResponse calculateRouteResponse = this.tomTomRestService.retrieveRoute(routeObject.getOriginLatLng(), routeObject.getDestinationLatLng(), routeObject.getTravelType());
            // the current route may have been deleted meanwhile on another thread
            synchronized (this) {
                // Only the first route of the response is used, and a missing or empty list leaves
                // the current route as it was. The result is only applied if the argument is still
                // the current routeObject; a replaced or cleared routeObject skips it.
                if (calculateRouteResponse != null && calculateRouteResponse.getRoutes() != null && !calculateRouteResponse.getRoutes().isEmpty() && this.routeObject == routeObject) {
                    Route sptRoute = calculateRouteResponse.getRoutes().get(0);
                    this.routeObject.setRoute(sptRoute);
                    EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent());
                }
            }
        }
    }

    /**
     * Each branch ends by calling the callback once on the current thread. Long.MIN_VALUE marks
     * every case where no request was made.
     */
    public void retrieveTimeToDestination(GetTravelTimeCallback callback, RouteMapObject routeObject) {
        if (!routeObject.isValidForRouteCalculation()) {
            L.i("retrieving time to destination canceled, no valid route information");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }
        if (!this.accountManager.isUserLoggedIn()) {
            L.i("retrieving time to destination skipped because there is no user logged in");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
        } else if (this.demonstrator.isInDemoMode()) {
            L.i("retrieving time to destination skipped because in demo mode");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
        } else if (!Variant.isTimeManagerEnabled()) {
            L.i("retrieving time to destination skipped because time manager is not supported in this variant");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
        } else {
            long timeToDestination = this.tomTomRestService.retrieveTimeToDestination(routeObject.getOriginLatLng(), routeObject.getDestinationLatLng(), routeObject.getTravelType());
            routeObject.setTimeToDestination(timeToDestination);
            callback.onCalculated(routeObject);
        }
    }

    public RouteMapObject getRouteObject() {
        return this.routeObject;
    }

    public String getCurrentDestinationName() {
        RouteMapObject routeMapObject = this.routeObject;
        // Returns an empty string when there is no route or no destination; otherwise it returns
        // the destination's name as stored.
        return (routeMapObject == null || routeMapObject.getDestination() == null) ? "" : this.routeObject.getDestination().getName();
    }

    private void deleteRouteInformation() {
        // The false argument means running tasks are not interrupted, so only queued retrieveRoute
        // tasks are cancelled. A task that is already running is caught by the identity check
        // instead.
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_TOMTOMROUTE, false);
        // Once this is null, a response that is still in flight is dropped by the
        // this.routeObject == routeObject check in retrieveRoute.
        synchronized (this) {
            this.routeObject = null;
        }
    }

    public boolean isLastParkingPositionPartOfRoute() {
        if (this.routeObject == null) {
            return false;
        }
        // True when the destination is the last parking position, checked first, or else when the
        // origin is; false when neither is or the origin is null.
        return (this.routeObject.getDestination() == null || this.routeObject.getDestination().getType() != GeoModel.GeoModelType.LAST_PARKING_POSITION) ? this.routeObject.getOrigin() != null && this.routeObject.getOrigin().getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION : true;
    }
}
