/*
 * Holds a position as whole microdegrees in two required XML elements. It is built either empty or
 * from an Android Location. A missing location is marked by Integer.MIN_VALUE in both coordinates.
 */
package de.tellero.carnet.app.vehicle.honk.model;

import android.location.Location;

import org.simpleframework.xml.Element;

public class UserPosition {

    /**
     * Multiplier from degrees to microdegrees. Latitude and longitude of up to ±180 degrees stay
     * well within int range after scaling.
     */
    public static final double FACTOR_DEGREES_TO_MICRODEGREES = 1E6;

    @Element(name = "latitude")
    int latitude;

    @Element(name = "longitude")
    int longitude;

    /**
     * Integer.MIN_VALUE marks "no position", matching the null-location branch below.
     */
    public UserPosition() {
        latitude = Integer.MIN_VALUE;
        longitude = Integer.MIN_VALUE;
    }

    public UserPosition( Location location) {
        if (location != null) {
            latitude = convertDegreesToMicroDegress(location.getLatitude());
            longitude = convertDegreesToMicroDegress(location.getLongitude());
        } else {
            latitude = Integer.MIN_VALUE;
            longitude = Integer.MIN_VALUE;
        }
    }

    /**
     * The cast truncates toward zero. For example, 48.5 gives 48500000, and -0.0000015 gives -1.5,
     * which becomes -1.
     */
    private int convertDegreesToMicroDegress(double coordinateAsDouble) {
        return (int) (FACTOR_DEGREES_TO_MICRODEGREES*coordinateAsDouble);
    }

    public int getLatitude() {
        return latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLongitude() {
        return longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }
}
