/*
 * Holds one route: origin, destination, travel type, the Route returned by the service and a time
 * to destination. RouteManager checks isValidForRouteCalculation before any service call, reads
 * the coordinates through the null-safe getters and stores results with the setters.
 * getRouteBoundary and isEqual read only this object's own state.
 */
package de.tellero.carnet.app.main.route;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.splitview.map.model.Route;
import de.tellero.carnet.app.main.splitview.map.model.TravelType;

import java.util.Objects;

public class RouteMapObject {

    private GeoModel origin, destination;
    private Route route;
    private TravelType travelType;

    /**
     * Stays 0 until set; RouteManager writes Long.MIN_VALUE when it skips the calculation.
     */
    private long timeToDestination;


    public RouteMapObject(GeoModel origin, GeoModel destination, TravelType travelType) {
        this.destination = destination;
        this.origin = origin;
        this.travelType = travelType;
    }

    /**
     * Both ends must exist and carry coordinates.
     */
    public boolean isValidForRouteCalculation() {
        return destination != null && destination.hasLatLng() && origin != null && origin.hasLatLng();
    }

    public GeoModel getDestination() {
        return destination;
    }

    public LatLng getDestinationLatLng() {
        // Returns null instead of throwing when the destination or its coordinate is missing;
        // getOriginLatLng does the same for the origin.
        if (destination == null || !destination.hasLatLng()) return null;
        return destination.getLatLng();
    }

    public GeoModel getOrigin() {
        return origin;
    }

    public LatLng getOriginLatLng() {
        if (origin == null || !origin.hasLatLng()) return null;
        return origin.getLatLng();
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

    public LatLngBounds getRouteBoundary() {
        // Returns null unless both ends have coordinates. With a route, all of its points are
        // included, so the bounds can reach beyond the two ends.
        if (isValidForRouteCalculation()) {

            // bounds cover the route points (if any) plus origin and destination
            LatLngBounds.Builder builder = new LatLngBounds.Builder();
            if (route != null)
                for (LatLng latLng: route.getLatLngList()) {
                    builder.include(latLng);
                }


            builder.include(destination.getLatLng());
            builder.include(origin.getLatLng());
            return builder.build();
        } else
            return null;

    }

    public void setTimeToDestination(long timeToDestination) {
        this.timeToDestination = timeToDestination;
    }

    public long getTimeToDestination() {
        return timeToDestination;
    }

    /**
     * Compares only the end coordinates and the travel type; the route and the time are ignored,
     * and two null coordinates count as equal through Objects.equals.
     */
    public boolean isEqual(RouteMapObject obj) {
        return obj != null && obj.getDestination() != null && destination != null &&
                Objects.equals(obj.getDestination().getLatLng(), destination.getLatLng()) &&
                obj.getOrigin() != null && origin != null && Objects.equals(obj.getOrigin().getLatLng(), origin.getLatLng()) &&
                obj.getTravelType() == travelType;
    }

}
