/*
 * Holds one route request: origin, destination and travel type, plus the route and travel time
 * filled in once the service answers. Both ends must carry coordinates before a route, time or map
 * boundary is computed. The LatLng getters return null otherwise, and CnRouteManager uses that
 * null to detect a destination without coordinates.
 */
package de.tellero.carnet.oldapp.main.cnroute;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;
import de.tellero.carnet.oldapp.main.cnsplitview.map.model.Route;
import de.tellero.carnet.oldapp.main.splitview.map.model.TravelType;

import java.util.Objects;

public class RouteMapObject {
    private CnGeoModel destination;
    private CnGeoModel origin;
    private TravelType travelType;
    private Route route;
    /**
     * Stays 0 until set. CnRouteManager stores Long.MIN_VALUE here when no time could be
     * calculated.
     */
    private long timeToDestination;

    public RouteMapObject(CnGeoModel origin, CnGeoModel destination, TravelType travelType) {
        this.destination = destination;
        this.origin = origin;
        this.travelType = travelType;
    }

    public boolean isValidForRouteCalculation() {
        if(destination == null || !destination.hasLatLng()) {
            return false;
        }
        if(origin == null || !origin.hasLatLng()) {
            return false;
        }
        return true;
    }

    public CnGeoModel getDestination() {
        return destination;
    }

    /**
     * Null for a missing destination or one without coordinates, so callers need no separate
     * hasLatLng check.
     */
    public LatLng getDestinationLatLng() {
        if(destination == null || !destination.hasLatLng())  return null;
        return destination.getLatLng();
    }

    public CnGeoModel getOrigin() {
        return origin;
    }

    public LatLng getOriginLatLng() {
        if(origin == null || !origin.hasLatLng())  return null;
        return origin.getLatLng();
    }

    public void setOrigin(CnGeoModel origin) {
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
     * Null unless both ends have coordinates. Otherwise the bounds cover every route point and
     * both ends.
     */
    public LatLngBounds getRouteBoundary() {
        if(!isValidForRouteCalculation()) return null;

        LatLngBounds.Builder boundsOfRoute = new LatLngBounds.Builder();

        if (route != null) {
            for(LatLng latLng :route.getLatLngList()) {
                boundsOfRoute.include(latLng);
            }
        }

        // Both ends are always included, so the builder has points even while route is null, for
        // example before the first answer. In that case the bounds span just the origin and the
        // destination.
        boundsOfRoute.include(destination.getLatLng());
        boundsOfRoute.include(origin.getLatLng());
        return boundsOfRoute.build();
    }

    public void setTimeToDestination(long timeToDestination) {
        this.timeToDestination = timeToDestination;
    }

    public long getTimeToDestination() {
        return timeToDestination;
    }

    /**
     * Positions are compared by value together with travel type; both destinations
     * must be non-null, and a null origin on either side gives false.
     */
    public boolean isEqual(RouteMapObject other) {
        if(other == null) {
            return false;
        }
        if(!Objects.equals(other.getDestination().getLatLng(), destination.getLatLng())) {
            return false;
        }
        if(other.getOrigin() == null || origin == null) {
            return false;
        }
        if(!Objects.equals(other.getOrigin().getLatLng(), origin.getLatLng())) {
            return false;
        }
        if(other.getTravelType() != travelType) {
            return false;
        }
        return true;
    }
}
