/*
 * Shared base for geofence shapes, holding a center point and an optional rotation angle in an
 * XML-mapped form. Latitude and longitude are stored as whole numbers of millionths, so the XML
 * carries integers. The getters divide them back into doubles, and the setters round to that
 * precision. getLatLngCenter builds a LatLng from the converted values. Subclasses use
 * KILOMETER_IN_METER for their own size conversions.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;

public class GeoBaseArea implements Cloneable {

    /**
     * Scale between the stored long and the coordinate as a double, which gives six decimal places
     * of precision.
     */
    private final static int ONE_MILLION = 1000000;
    protected static final int KILOMETER_IN_METER = 1000;

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ROTATION_ANGLE = "rotationAngle";

    @Element(name = LATITUDE)
    private long latitude;
    @Element(name = LONGITUDE)
    private long longitude;

    /**
     * Optional in the XML; when it is absent the field stays 0.
     */
    @Element(name = ROTATION_ANGLE, required = false)
    private int rotationAngle;

    public double getLongitude() {
        // Reverses the setter's scaling. For example, a stored 52520008 reads as 52.520008.
        return (double) this.longitude / ONE_MILLION;
    }

    public void setLongitude(final double longitude) {
        // The value is rounded to six decimals: 8.1234567 is stored as 8123457.
        this.longitude = Math.round(longitude * ONE_MILLION);
    }

    public double getLatitude() {
        return (double) this.latitude / ONE_MILLION;
    }

    public void setLatitude(final double latitude) {
        // Same rounding as setLongitude; any precision beyond six decimals is lost.
        this.latitude = Math.round(latitude * ONE_MILLION);
    }

    /**
     * @param rotationAngle the rotationAngle to set
     */
    public void setRotationAngle(final int rotationAngle) {
        this.rotationAngle = rotationAngle;
    }

    public int getRotationAngle() {
        return this.rotationAngle;
    }

    public LatLng getLatLngCenter() {
        return new LatLng(getLatitude(), getLongitude());
    }

    @Override
    public GeoBaseArea clone() {
        GeoBaseArea newArea;
        try {
            // A shallow copy is enough here, because all the fields are primitives.
            newArea = (GeoBaseArea) super.clone();
        } catch (Exception e) {
            newArea = new GeoBaseArea();
            newArea.latitude = latitude;
            newArea.longitude = longitude;
            newArea.rotationAngle = rotationAngle;

            L.e(e);
        }

        return newArea;
    }
}
