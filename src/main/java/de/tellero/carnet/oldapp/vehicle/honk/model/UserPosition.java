/*
 * Converts an Android Location into integer microdegrees for the XML request, written as latitude
 * and longitude elements. Without a location, both coordinates are set to Integer.MIN_VALUE.
 */
package de.tellero.carnet.oldapp.vehicle.honk.model;

import android.location.Location;

import org.simpleframework.xml.Element;

public class UserPosition {
    public static final double FACTOR_DEGREES_TO_MICRODEGREES = 1000000.0D;
    @Element(name = "latitude")
    int latitude;
    @Element(name = "longitude")
    int longitude;

    public UserPosition() {
        this.latitude = -2147483648;
        this.longitude = -2147483648;
    }

    public UserPosition(Location location) {
        if (location != null) {
            this.latitude = this.convertDegreesToMicroDegress(location.getLatitude());
            this.longitude = this.convertDegreesToMicroDegress(location.getLongitude());
        } else {
            this.latitude = -2147483648;
            this.longitude = -2147483648;
        }

    }

    /**
     * Multiplies by one million and the int cast drops any fraction toward zero: 10.5 becomes
     * 10500000 and -0.25 becomes -250000, while ±180 degrees gives ±180000000, well inside the int
     * range.
     */
    private int convertDegreesToMicroDegress(double coordinateAsDouble) {
        return (int) (coordinateAsDouble * 1000000.0D);
    }

    public int getLatitude() {
        return this.latitude;
    }

    public void setLatitude(int latitude) {
        this.latitude = latitude;
    }

    public int getLongitude() {
        return this.longitude;
    }

    public void setLongitude(int longitude) {
        this.longitude = longitude;
    }
}
