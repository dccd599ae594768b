/*
 * Maps the optional location element of an alert from XML using Simple XML, and exposes its
 * numeric fields for reading. All six elements are optional and the lenient root skips unknown
 * elements. An absent element leaves its field at 0, or at null for trueness. Copies are made
 * through clone.
 */
package de.tellero.carnet.oldapp.alerts.base.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "locationOfAlert", strict = false)
public class AlertLocation implements Cloneable {

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String TRUENESS = "trueness";
    public static final String ALTITUDE = "altitude";
    public static final String DIRECTION = "direction";
    public static final String PRECISION = "precision";

    /**
     * The XML element names come from the constants above, so renaming a constant changes which
     * input is accepted.
     */
    @Element(name = LATITUDE, required = false)
    private long latitude;
    @Element(name = LONGITUDE, required = false)
    private long longitude;
    @Element(name = ALTITUDE, required = false)
    private int altitude;
    @Element(name = PRECISION, required = false)
    private int precision;
    @Element(name = DIRECTION, required = false)
    private int direction;
    @Element(name = TRUENESS, required = false)
    private String trueness;

    public long getLatitude() {
        return latitude;
    }

    public long getLongitude() {
        return longitude;
    }

    public int getAltitude() {
        return altitude;
    }

    public int getPrecision() {
        return precision;
    }

    public int getDirection() {
        return direction;
    }


    @Override
    public AlertLocation clone() {

        AlertLocation newObject;

        try {
            newObject = (AlertLocation) super.clone();
        } catch (Exception e) {
            newObject = new AlertLocation();
            newObject.latitude = latitude;
            newObject.longitude = longitude;
            newObject.altitude = altitude;
            newObject.direction = direction;
            newObject.precision = precision;
            newObject.trueness = trueness;
            L.e(e);
        }
        return newObject;
    }

}
