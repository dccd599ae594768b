/*
 * Holds the single current route, fetches route geometry and travel times from TomTomRestService,
 * and announces changes on the default EventBus. A route is set through createNewRouteTo,
 * createNewRouteObject or updateCurrentRoute, and each of them ends in retrieveRoute. That method
 * runs four guards before calling the service, and it stores the result only if the same object is
 * still current. Leaving route mode, reported by ChangeInteractionModeEvent, cancels queued route
 * tasks and clears the route. Travel-time requests report through GetTravelTimeCallback and never
 * touch the stored route.
 */
package de.tellero.carnet.app.main.route;

import de.tellero.carnet.app.backend.AccountManager;
import de.tellero.carnet.app.dagger.Injector;
import de.tellero.carnet.app.demo.Demonstrator;
import de.tellero.carnet.app.main.LocationManager;
import de.tellero.carnet.app.main.events.Main;
import de.tellero.carnet.app.main.events.RouteEvents;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.WrapperGeoModel;
import de.tellero.carnet.app.main.splitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.app.main.splitview.map.model.Route;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;
import de.tellero.carnet.app.main.splitview.map.service.TomTomRestService;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.Variant;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RouteManager {

	/**
	 * Receives the same RouteMapObject that was passed in, with its time to destination filled in;
	 * Long.MIN_VALUE marks a skipped calculation.
	 */
	public interface GetTravelTimeCallback {
		void onCalculated(RouteMapObject routeMapObject);
	}

	/**
	 * Shared with the background wrapper for retrieveRoute as the task id, so
	 * deleteRouteInformation can cancel queued route requests by this id.
	 */
	private static final String BACKGROUND_TASK_TOMTOMROUTE = "BACKGROUND_TASK_TOMTOMROUTE";

	@Inject
	TomTomRestService tomTomRestService;

	LocationManager locationManager;

	AccountManager accountManager;

	Demonstrator demonstrator;

	/**
	 * The route now shown. retrieveRoute compares against this field by identity, and it is set to
	 * null when route mode ends.
	 */
	private RouteMapObject routeObject;

	/**
	 * Fills tomTomRestService through the injector, so it has to run before any request reaches
	 * the service.
	 */
	void initialize() {
		Injector.INSTANCE.getBackendComponent().inject(this);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(Main.ChangeInteractionModeEvent mapEvent) {

		// Any mode that is not a route mode drops the route and cancels queued requests.
		if (!mapEvent.getNewContext().isRouteMode()) {
			deleteRouteInformation();
		}
	}

	public void createNewRouteTo(GeoModel destination, Main.InteractionMode interactionmode) {
		// Without a device fix the origin stays null, so the route is stored but retrieveRoute
		// stops at its validity check.
		WrapperGeoModel currentLocation = null;

		if (locationManager.hasCurrentLocation()) {
			currentLocation = locationManager.getCurrentDevicePositionContextModel();
		}

		RouteMapObject newRoute = new RouteMapObject(currentLocation, destination, TravelType.CAR);
		createNewRouteObject(newRoute, interactionmode);
	}

	public void createNewRouteObject(RouteMapObject routeMapObject, Main.InteractionMode interactionmode) {
		routeObject = routeMapObject;
		// The mode change is posted before the request, so subscribers see the new mode while the
		// route is still being fetched.
		EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(interactionmode));
		retrieveRoute(routeObject);
	}

	public void updateCurrentRoute(RouteMapObject routeMapObject) {
		this.routeObject = routeMapObject;
		// A missing destination coordinate clears the drawing data of the new current object; the
		// retrieveRoute call below still stops, because the object is not valid.
		if (routeMapObject.getDestinationLatLng() == null) {
			resetCurrentRoute();
		}
		// only calculate a route once origin and destination of this route are set
		if (routeMapObject.getOrigin() != null && routeMapObject.getDestination() != null) {
			retrieveRoute(routeObject);
		}
	}

	/**
	 * Empties the destination in place instead of replacing it, then posts RouteUpdatedEvent so
	 * listeners redraw.
	 */
	private void resetCurrentRoute() {
		if (this.routeObject == null)
			return;
		this.routeObject.setRoute(null);
		if (this.routeObject.getDestination() != null) {
			this.routeObject.getDestination().setLatLng(null);
			this.routeObject.getDestination().setAddress(null);
			this.routeObject.getDestination().setDistance(0d);
			this.routeObject.getDestination().setMarker(null);
		}
		EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent());
	}

	/**
	 * Calls the service on the caller's thread and narrows its long result to int; returns 0 when
	 * either end has no coordinates.
	 */
	public int getTravelTimeToDestination(GeoModel destination) {
		RouteMapObject route = new RouteMapObject(locationManager.getCurrentDevicePositionContextModel(),
				destination, TravelType.CAR);
		if (!route.isValidForRouteCalculation())
			return 0;
		return (int) tomTomRestService.retrieveTimeToDestination(route.getOriginLatLng(), route.getDestinationLatLng(),
				route.getTravelType());

	}

	/**
	 * Each guard logs and returns. Only a valid route with a logged-in user, outside demo mode and
	 * in a time-manager variant reaches the service.
	 */
	public void retrieveRoute(RouteMapObject routeMapObject) {
		if (!routeMapObject.isValidForRouteCalculation()) {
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

		CalculateRouteResponse response = tomTomRestService.retrieveRoute(routeMapObject.getOriginLatLng(),routeMapObject.getDestinationLatLng(), routeMapObject.getTravelType());

		// The result is only applied if the argument is still the current routeObject when the
		// request ends; a replaced or cleared routeObject skips it.
		synchronized (this) {
			if (response != null && response.getRoutes() != null && routeObject == routeMapObject) {
				// Only the first returned route is kept.
				Route route = response.getRoutes().get(0);
				this.routeObject.setRoute(route);
				EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent());
			}
		}
	}

    /**
     * Each guard branch and the normal path call the callback once; the guard branches set
     * Long.MIN_VALUE so the receiver can tell them apart from a real result.
     */
    public void retrieveTimeToDestination(GetTravelTimeCallback callback, RouteMapObject routeObject){

        if(!routeObject.isValidForRouteCalculation()){
            L.i("retrieving time to destination canceled, no valid route information");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        if(!accountManager.isUserLoggedIn()){
            L.i("retrieving time to destination skipped because there is no user logged in");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        if(demonstrator.isInDemoMode()) {
            L.i("retrieving time to destination skipped because in demo mode");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        if(!Variant.isTimeManagerEnabled()){
            L.i("retrieving time to destination skipped because time manager is not supported in this variant");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        long timeToDestinationSeconds = tomTomRestService.retrieveTimeToDestination(routeObject.getOriginLatLng(), routeObject.getDestinationLatLng(), routeObject.getTravelType());
        routeObject.setTimeToDestination(timeToDestinationSeconds);
        callback.onCalculated(routeObject);
        return;
    }

	public RouteMapObject getRouteObject() {
		return routeObject;
	}

	public String getCurrentDestinationName() {
		if (routeObject != null && routeObject.getDestination() != null && routeObject.getDestination() != null)
			return routeObject.getDestination().getName();
		else
			return "";
	}

	private void deleteRouteInformation() {
		// With the false flag a request already running is not interrupted; clearing routeObject
		// under the same lock that retrieveRoute uses makes such a request discard its result.
		BackgroundExecutor.cancelAll(BACKGROUND_TASK_TOMTOMROUTE, false);
		synchronized (this) {
			routeObject = null;
		}
	}

	/**
	 * True when either end of the current route is the last parking position; false when there is
	 * no route.
	 */
	public boolean isLastParkingPositionPartOfRoute() {
		if(routeObject == null)
			return false;
		if (routeObject.getDestination() != null && routeObject.getDestination().getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION)
			return true;
		if (routeObject.getOrigin() != null && routeObject.getOrigin().getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION)
			return true;
		return false;
	}
}
