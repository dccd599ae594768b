/*
 * A mutable route description with origin, destination and travel type, plus the fetched Route and
 * the travel time. It counts as valid only when both ends have coordinates, and the LatLng getters
 * return null for an end without them. RouteManager reads the endpoints to make service calls and
 * writes the route and the time back into the object.
 */
package de.tellero.carnet.oldapp.main.route;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.splitview.map.model.Route;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;

import java.util.Objects;

public class RouteMapObject {
    private Route route;
    /**
     * Stays 0 until it is set; RouteManager sets Long.MIN_VALUE when no time was calculated.
     */
    private long timeToDestination;
    private GeoModel destination = null;
    private GeoModel origin = null;
    private TravelType travelType = null;

    public RouteMapObject(GeoModel pOrigin, GeoModel pDestination, TravelType travelType) {
        this.destination = pDestination;
        this.origin = pOrigin;
        this.travelType = travelType;
    }

    public boolean isValidForRouteCalculation() {
        if (this.destination == null || !this.destination.hasLatLng()) {
            return false;
        }
        return this.origin != null && this.origin.hasLatLng();
    }

    public GeoModel getDestination() {
        return this.destination;
    }

    public LatLng getDestinationLatLng() {
        return (this.destination == null || !this.destination.hasLatLng()) ? null : this.destination.getLatLng();
    }

    public GeoModel getOrigin() {
        return this.origin;
    }

    public LatLng getOriginLatLng() {
        return (this.origin == null || !this.origin.hasLatLng()) ? null : this.origin.getLatLng();
    }

    public void setOrigin(GeoModel origin) {
        this.origin = origin;
    }

    public Route getRoute() {
        return this.route;
    }

    public void setRoute(Route route) {
        this.route = route;
    }

    public TravelType getTravelType() {
        return this.travelType;
    }

    public void setTravelType(TravelType travelType) {
        this.travelType = travelType;
    }

    /**
     * Returns null unless both ends have coordinates. The route points are included when a route
     * exists, and both endpoints always are, so bounds exist even before any route is fetched.
     */
    public LatLngBounds getRouteBoundary() {
        if (!isValidForRouteCalculation()) {
            return null;
        }
        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        if (this.route != null) {
            for (LatLng latLng : this.route.getLatLngList()) {
                builder.include(latLng);
            }
        }
        builder.include(this.destination.getLatLng());
        builder.include(this.origin.getLatLng());
        return builder.build();
    }

    public void setTimeToDestination(long timeToDestination) {
        this.timeToDestination = timeToDestination;
    }

    public long getTimeToDestination() {
        return this.timeToDestination;
    }

    public boolean isEqual(RouteMapObject other) {
        // Compares the coordinates of both ends and the travel type, not names or the fetched
        // route. A null end on either side gives false, even when both objects lack it. For
        // example, equal coordinates with CAR on one side and another type on the other give
        // false.
        return other != null && other.getDestination() != null && this.destination != null && Objects.equals(other.getDestination().getLatLng(), this.destination.getLatLng()) && other.getOrigin() != null && this.origin != null && Objects.equals(other.getOrigin().getLatLng(), this.origin.getLatLng()) && other.getTravelType() == this.travelType;
    }
}
