/*
 * Root of the car finder XML response. It wraps an optional Position and turns its coordinate into
 * a LatLng. A missing position or a zero coordinate counts as unavailable.
 */
package de.tellero.carnet.oldapp.main.splitview.model;

import com.google.android.m4b.maps.model.LatLng;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name="findCarResponse", strict = false)
public class LastParkingPosition {

    @Element(name = "Position")
    private Position position;

    public boolean isAvailable() {
        // A value of exactly 0.0 on either axis is treated as "no position", not as a real
        // location.
        return position != null && position.getCarCoordinate() != null && position.getCarCoordinate().getLatitude() != 0.0 && position.getCarCoordinate().getLongitude() != 0.0;
    }

    /**
     * Never returns null, unlike getLatLng.
     */
    public LatLng getLatLngOrDefault() {
        final LatLng latLng = getLatLng();
        if (latLng != null) {
            return latLng;
        }

        // fixed fallback position when no parking position is known
        return new LatLng(51.385086, 10.316596);
    }

    /**
     * Returns null whenever isAvailable() is false.
     */
    public LatLng getLatLng() {
        if (isAvailable()) {
            return new LatLng(position.getCarCoordinate().getLatitude(), position.getCarCoordinate().getLongitude());
        }
        return null;
    }
}
