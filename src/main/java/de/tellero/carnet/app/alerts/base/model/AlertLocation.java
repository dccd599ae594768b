/*
 * Maps the optional "locationOfAlert" XML element onto a position record using Simple XML, with
 * strict=false so unknown child elements are ignored. Every element is optional, so a missing one
 * leaves its field at 0 or null. clone gives callers their own shallow copy.
 */
package de.tellero.carnet.app.alerts.base.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "locationOfAlert")
public class AlertLocation implements Cloneable {

    /**
     * Element names shared by the annotations below; changing one changes which XML element is
     * read.
     */
    public static final String LONGITUDE = "longitude";
    public static final String LATITUDE = "latitude";
    public static final String ALTITUDE = "altitude";
    public static final String PRECISION = "precision";
    public static final String DIRECTION = "direction";
    public static final String TRUENESS = "trueness";

    @Element(name = AlertLocation.LATITUDE, required = false)
    private long latitude;

    @Element(name = AlertLocation.LONGITUDE, required = false)
    private long longitude;

    @Element(name = AlertLocation.ALTITUDE, required = false)
    private int altitude;

    @Element(name = AlertLocation.PRECISION, required = false)
    private int precision;

    @Element(name = AlertLocation.DIRECTION, required = false)
    private int direction;

    @Element(name = AlertLocation.TRUENESS, required = false)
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

    /**
     * Object.clone copies every field; if it fails, the catch branch rebuilds the copy field by
     * field and logs, so callers get a copy instead of an exception.
     */
    @Override
    public AlertLocation clone() {
        AlertLocation clone;
        try {
            clone = (AlertLocation) super.clone();
        } catch (Exception alert) {

            clone = new AlertLocation();

            clone.latitude = latitude;
            clone.longitude = longitude;
            clone.altitude = altitude;
            clone.direction = direction;
            clone.precision = precision;
            clone.trueness = trueness;

            L.e(alert);
        }

        return clone;
    }
}
