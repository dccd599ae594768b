/*
 * Keeps the single current route the app shows and asks the route service for its path and travel
 * time. createNewRouteTo and createNewRouteObject set routeObject and start retrieveRoute. The
 * service answers with a Handler message, which mHandler turns into a CalculateRouteResponse; its
 * first route is stored on routeObject and announced with RouteUpdatedEvent. routeRequestId
 * numbers the requests so that a late answer to an older request is dropped. Leaving route mode
 * clears routeObject and cancels pending route tasks queued under BACKGROUND_TASK_TOMTOMROUTE.
 */
package de.tellero.carnet.oldapp.main.cnroute;

import android.os.Handler;
import android.os.Message;

import de.tellero.carnet.oldapp.backend.AccountManager;
import de.tellero.carnet.oldapp.dagger.Injector;
import de.tellero.carnet.oldapp.demo.Demonstrator;
import de.tellero.carnet.oldapp.main.CnLocationManager;
import de.tellero.carnet.oldapp.main.cnevents.Main;
import de.tellero.carnet.oldapp.main.cnevents.RouteEvents;
import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.WrapperGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.CalculateRouteResponse;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.Route;
import de.tellero.carnet.oldapp.main.cnsplitview.map.service.TomTomRestService;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.Variant;

import javax.inject.Inject;

import org.androidannotations.api.BackgroundExecutor;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CnRouteManager {

    public interface GetTravelTimeCallback {
        void onCalculated(RouteMapObject r);
    }

    /**
     * Task id that deleteRouteInformation cancels. It must match the id under which route
     * retrieval is queued.
     */
    private static final String BACKGROUND_TASK_TOMTOMROUTE = "BACKGROUND_TASK_TOMTOMROUTE";

    @Inject TomTomRestService tomTomRestService;
    CnLocationManager locationManager;
    AccountManager accountManager;
    Demonstrator demonstrator;

    /**
     * Route currently shown. It is null before any route is created and after
     * deleteRouteInformation.
     */
    private RouteMapObject routeObject;
    /**
     * Raised by one on every retrieveRoute call. A response is applied only if no newer call was
     * made while it was pending.
     */
    private int routeRequestId;

    void initialize() {
        Injector.INSTANCE.getBackendComponent().inject(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(Main.ChangeInteractionModeEvent event) {
        Main.InteractionMode newContext = event.getNewContext();
        if (!newContext.isRouteMode()) {
            deleteRouteInformation();
        }
    }

    public void createNewRouteTo(CnGeoModel destination, Main.InteractionMode newContext) {
        // Without a current device position the route gets a null origin.
        // isValidForRouteCalculation then fails and retrieveRoute stops before calling the
        // service.
        WrapperGeoModel startPosition = null;
        if (locationManager.hasCurrentLocation()) {
            startPosition = locationManager.getCurrentDevicePositionContextModel();
        }

        RouteMapObject newRoute = new RouteMapObject(startPosition, destination, TravelType.CAR);
        createNewRouteObject(newRoute, newContext);
    }

    public void createNewRouteObject(RouteMapObject routeMapObject, Main.InteractionMode newContext) {
        routeObject = routeMapObject;
        // The mode change is posted before retrieval starts, so subscribers switch into the new
        // mode first.
        EventBus.getDefault().post(new Main.ChangeInteractionModeEvent(newContext));
        retrieveRoute(routeObject);
    }

    public void updateCurrentRoute(RouteMapObject routeMapObject) {
        routeObject = routeMapObject;
        // A destination without coordinates clears the stored route and the destination's fields,
        // then posts RouteUpdatedEvent. If retrieveRoute is still reached afterwards, it raises
        // routeRequestId first, so answers still pending for the old destination are discarded.
        if (routeMapObject.getDestinationLatLng() == null) {
            resetCurrentRoute();
        }
        if(routeMapObject.getOrigin() != null && routeMapObject.getDestination() != null) {
            retrieveRoute(routeObject);
        }
    }

    private void resetCurrentRoute(){
        if(routeObject == null) return;

        routeObject.setRoute(null);
        if(routeObject.getDestination() != null) {
            routeObject.getDestination().setLatLng(null);
            routeObject.getDestination().setAddress(null);
            routeObject.getDestination().setDistance(0d);
            routeObject.getDestination().setMarker(null);
        }

        EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent());
    }

    public int getTravelTimeToDestination(CnGeoModel destination) {
        // Unlike createNewRouteTo, this does not check hasCurrentLocation. An origin without
        // coordinates makes the route invalid and the result 0. The service call runs on the
        // caller's thread and its long result is narrowed to int.
        RouteMapObject newRoute = new RouteMapObject(locationManager.getCurrentDevicePositionContextModel(), destination, TravelType.CAR);
        if(!newRoute.isValidForRouteCalculation()) return 0;
        long time= tomTomRestService.retrieveTimeToDestination(newRoute.getOriginLatLng(), newRoute.getDestinationLatLng(), newRoute.getTravelType());
        return (int)time;
    }

    public void retrieveRoute(final RouteMapObject routeMapObject) {
        // The id is taken before the checks, so even a request that is skipped outdates any
        // earlier one still in flight.
        final int requestId = ++routeRequestId;
        if(!routeMapObject.isValidForRouteCalculation()) {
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

        // The reply handler runs on mHandler's looper and forwards a message only while requestId
        // still equals routeRequestId. For example, with requests 3 and 4 both pending, the reply
        // to 3 arrives when routeRequestId is 4 and is ignored.
        tomTomRestService.retrieveRoute(routeMapObject.getOriginLatLng(), routeMapObject.getDestinationLatLng(), routeMapObject.getTravelType(), new Handler(mHandler.getLooper()) {
            @Override
            public void handleMessage(Message msg) {
                // only the answer to the latest request is applied
                if (requestId == routeRequestId) {
                    mHandler.handleMessage(msg);
                }
            }
        });
    }

    // what == 1 carries a calculated route, what == 2 signals a failed calculation
    Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            int msgWhat = msg.what;

            switch (msgWhat) {
                case 1:
                    CalculateRouteResponse calculateRouteResponse = (CalculateRouteResponse) msg.obj;
                    retrieveRoute(calculateRouteResponse);
                    break;
                case 2:
                    // A failed calculation becomes an empty response marked invalid and goes down
                    // the same path as a success.
                    CalculateRouteResponse calculateRouteResponse1 = new CalculateRouteResponse();
                    calculateRouteResponse1.setInvalid(true);
                    retrieveRoute(calculateRouteResponse1);
                    break;
                default:

            }
        }
    };

    /**
     * Only the first route is used, so a non-null list must hold at least one entry; no response
     * (a found walking route comes without one), a null list or no current route changes nothing.
     */
    public void retrieveRoute(CalculateRouteResponse calculateRouteResponse) {
        // Responses set the route one at a time under the manager's lock.
        synchronized (this) {
            if (calculateRouteResponse != null && calculateRouteResponse.getRoutes() != null && routeObject != null) {
                Route route = calculateRouteResponse.getRoutes().get(0);
                routeObject.setRoute(route);
                EventBus.getDefault().post(new RouteEvents.RouteUpdatedEvent());
            }
        }
    }

    public void retrieveTimeToDestination(GetTravelTimeCallback callback, RouteMapObject routeObject) {
        // Each early return stores Long.MIN_VALUE as the time and still calls the callback.
        // Callers thus hear back on every skipped case and can tell "no result" apart from a real
        // time.
        if(!routeObject.isValidForRouteCalculation()) {
            L.i("retrieving time to destination canceled, no valid route information");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        if (!accountManager.isUserLoggedIn()) {
            L.i("retrieving time to destination skipped because there is no user logged in");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        if (demonstrator.isInDemoMode()) {
            L.i("retrieving time to destination skipped because in demo mode");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        if (!Variant.isTimeManagerEnabled()) {
            L.i("retrieving time to destination skipped because time manager is not supported in this variant");
            routeObject.setTimeToDestination(Long.MIN_VALUE);
            callback.onCalculated(routeObject);
            return;
        }

        // The service returns the time directly, so this call holds the calling thread until it
        // answers. CnRouteManager_ moves the whole method onto a background task.
        long timeToDestinationSeconds = tomTomRestService.retrieveTimeToDestination(routeObject.getOriginLatLng(), routeObject.getDestinationLatLng(), routeObject.getTravelType());
        routeObject.setTimeToDestination(timeToDestinationSeconds);
        callback.onCalculated(routeObject);
    }

    public RouteMapObject getRouteObject() {
        return routeObject;
    }

    /**
     * Returns an empty string, rather than failing, when there is no route or no destination.
     */
    public String getCurrentDestinationName() {
        if(routeObject != null && routeObject.getDestination() != null) {
            return routeObject.getDestination().getName();
        }
        return "";
    }

    private void deleteRouteInformation() {
        // Passing false lets a running retrieval finish. Its answer then changes nothing while
        // routeObject stays null, because retrieveRoute(CalculateRouteResponse) needs a current
        // route.
        BackgroundExecutor.cancelAll(BACKGROUND_TASK_TOMTOMROUTE, false);
        routeObject = null;
    }

    /**
     * True when either end of the current route is the last parking position; false when there is
     * no route.
     */
    public boolean isLastParkingPositionPartOfRoute() {
        if(routeObject == null) {
            return false;
        }
        if(routeObject.getDestination() != null && routeObject.getDestination().getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION) {
            return true;
        }
        if(routeObject.getOrigin() != null && routeObject.getOrigin().getType() == GeoModel.GeoModelType.LAST_PARKING_POSITION) {
            return true;
        }
        return false;
    }
}
