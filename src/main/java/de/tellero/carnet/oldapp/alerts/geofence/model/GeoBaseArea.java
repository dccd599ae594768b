/*
 * Shared base for geofence shapes. It stores the center as latitude and longitude in millionths of
 * a degree in long fields, plus an optional rotation angle, all mapped to XML elements. The double
 * getters and setters convert between degrees and that fixed-point form. getLatLngCenter combines
 * them into a map LatLng for the subclasses' bounds calculations.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;

public class GeoBaseArea implements Cloneable {
    /*
     * Constants
     */
    protected static final int KILOMETER_IN_METER = 1000;

    public static final String LATITUDE = "latitude";
    public static final String LONGITUDE = "longitude";
    public static final String ROTATION_ANGLE = "rotationAngle";

    private static final int ONE_MILLION = 1000000;

    /*
     * Attributes/Elements
     */

    @Element(name = LATITUDE)
    private long latitude;  //decimal number, normalized to 6 decimal digits by dividing it by 1 million
    @Element(name = LONGITUDE)
    private long longitude;  //decimal number, normalized to 6 decimal digits by dividing it by 1 million
    @Element(name = ROTATION_ANGLE, required = false)
    private int rotationAngle;


    /*
     * Methods
     */
    public double getLongitude() {
        // Dividing by one million restores degrees, e.g. 13123457 becomes 13.123457.
        return (double) longitude / ONE_MILLION;
    }

    public void setLongitude(double longitude) {
        // The value is rounded to six decimals, e.g. 13.1234567 is stored as 13123457.
        this.longitude = Math.round(longitude * ONE_MILLION);
    }

    public double getLatitude() {
        return (double) latitude / ONE_MILLION;
    }

    public void setLatitude(double latitude) {
        // Uses the same six-decimal rounding as longitude. Negative values round as well, e.g.
        // -33.8688 is stored as -33868800.
        this.latitude = Math.round(latitude * ONE_MILLION);
    }

    public void setRotationAngle(int rotationAngle) {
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
        GeoBaseArea clone;

        try {
            // Object.clone copies the two longs and the int by value and keeps the runtime
            // subclass. The subclasses' clone casts rely on that.
            clone = (GeoBaseArea) super.clone();
        } catch (Exception e) {
            clone = new GeoBaseArea();
            clone.latitude = this.latitude;
            clone.longitude = this.longitude;
            clone.rotationAngle = this.rotationAngle;
            L.e(e);
        }

        return clone;
    }
}
