/*
 * Mutable holder for one route request: origin and destination GeoModels, the travel type, the
 * Route returned by the service and a time to destination. Both ends need coordinates before a
 * calculation or bounding box is possible. The coordinate getters return null instead of throwing
 * when an end is missing. isEqual compares only the two end coordinates and the travel type.
 */
package de.tellero.carnet.app.main.cnroute;

import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;
import de.tellero.carnet.app.main.cnsplitview.map.model.Route;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;

public class RouteMapObject {
    private GeoModel destination;
    private GeoModel origin;
    /**
     * Either a full service route or a Route holding only a Summary, as
     * RouteManager.retrieveTimeToDestination builds; null until calculated or after a reset.
     */
    private Route route;
    private TravelType travelType;
    /**
     * Defaults to 0; RouteManager stores Long.MIN_VALUE here when the time was not calculated.
     */
    private long timeToDestination;

    public RouteMapObject(GeoModel origin, GeoModel destination, TravelType travelType) {
        this.destination = destination;
        this.origin = origin;
        this.travelType = travelType;
    }

    public boolean isValidForRouteCalculation() {//目的地、初始地，都是经纬度都应该存在
        return (destination != null && destination.hasLatLng() && origin != null && origin.hasLatLng());
    }

    public GeoModel getDestination() {
        return destination;
    }

    /**
     * Null when there is no destination or it lacks coordinates; RouteManager.updateCurrentRoute
     * treats that null as the signal to reset the route.
     */
    public LatLng getDestinationLatLng() {//获取目的地的经纬度
        if (destination != null && destination.hasLatLng())
            return destination.getLatLng();
        return null;
    }

    public GeoModel getOrigin() {
        return origin;
    }

    public LatLng getOriginLatLng() {
        if (origin != null && origin.hasLatLng())
            return origin.getLatLng();
        return null;
    }

    public void setOrigin(GeoModel origin) {
        this.origin = origin;
    }

    public Route getRoute() {
        return route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public TravelType getTravelType() {
        return travelType;
    }

    public void setTravelType(TravelType travelType) {
        this.travelType = travelType;
    }

    /**
     * Null unless both ends have coordinates. Otherwise the box covers every polyline point plus
     * both endpoints, so without a route it is just the rectangle spanned by origin and
     * destination.
     */
    public LatLngBounds getRouteBoundary() {
        if (isValidForRouteCalculation()) {
            LatLngBounds.Builder boundsOfRoute = new LatLngBounds.Builder();
            if (route != null) {
                Log.e("Route4===", route == null ? "route==null" : "route!=null");
                Log.e("Route4===", route.getLatLngList() == null ? "route.getLatLngList()==null" : "route.getLatLngList()!=null");
            }
            if (route != null && route.getLatLngList() != null) {
                for (LatLng latLng : route.getLatLngList()) {
                    boundsOfRoute.include(latLng);
                }
            }

            boundsOfRoute.include(destination.getLatLng());
            boundsOfRoute.include(origin.getLatLng());
            return boundsOfRoute.build();
        }
        return null;
    }


    public void setTimeToDestination(long timeToDestination) {
        this.timeToDestination = timeToDestination;
    }


    public long getTimeToDestination() {
        return timeToDestination;
    }

    /**
     * Both objects need non-null ends; ends whose coordinates are both null still count as equal,
     * and route and time are not compared.
     */
    public boolean isEqual(RouteMapObject compareRouteMapObject) {
        return compareRouteMapObject != null &&
                compareRouteMapObject.getDestination() != null && this.destination != null &&
                sameLatLng(compareRouteMapObject.getDestination().getLatLng(), this.destination.getLatLng()) &&
                compareRouteMapObject.getOrigin() != null && this.origin != null &&
                sameLatLng(compareRouteMapObject.getOrigin().getLatLng(), origin.getLatLng()) &&
                compareRouteMapObject.getTravelType() == this.travelType;
    }

    /**
     * Two null coordinates match; one null against a value does not.
     */
    private static boolean sameLatLng(LatLng a, LatLng b) {
        return a == null ? b == null : a.equals(b);
    }

    /**
     * Returns 0 when no route or no summary is set.
     */
    public long getLengthInMeters() {
        if (route != null && route.getSummary() != null) {
            return route.getSummary().getLengthInMeters();
        }

        return 0;
    }

    @Override
    public String toString() {
        return "RouteMapObject{" +
                "destination=" + destination +
                ", origin=" + origin +
                ", route=" + route +
                ", travelType=" + travelType +
                ", timeToDestination=" + timeToDestination +
                '}';
    }
}
