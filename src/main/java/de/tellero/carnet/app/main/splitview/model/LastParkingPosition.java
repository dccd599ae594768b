/*
 * Maps the XML root findCarResponse, which holds the car's last reported position. It turns that
 * position into a LatLng, or into null or a fixed fallback point when no usable coordinate exists.
 */
package de.tellero.carnet.app.main.splitview.model;

import com.google.android.m4b.maps.model.LatLng;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "findCarResponse", strict = false)
public class LastParkingPosition {

    @Element(name = "Position")
    private Position position;

    public boolean isAvailable() {
        // A latitude or longitude of exactly 0 counts as missing, so a position on the equator or
        // on the prime meridian is reported as unavailable.
        return position != null && position.getCarCoordinate() != null && position.getCarCoordinate().getLatitude() != 0 && position.getCarCoordinate().getLongitude() != 0;
    }

    public LatLng getLatLngOrDefault() {
        LatLng latLng = getLatLng();

        if(latLng != null) {
            return latLng;
        }

        // A fixed coordinate is used when getLatLng() returns null.
        return new LatLng(51.385086, 10.316596);
    }

    public LatLng getLatLng() {
        if(isAvailable()) {
            return new LatLng(position.getCarCoordinate().getLatitude(), position.getCarCoordinate().getLongitude());
        }

        return null;
    }
}
