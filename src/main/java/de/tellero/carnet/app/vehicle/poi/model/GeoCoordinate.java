/*
 * Holds a destination's latitude and longitude, which Simple XML reads from and writes to the
 * attributes of a geoCoordinate element. Elements in the XML that the class does not map are
 * skipped when reading.
 */
package de.tellero.carnet.app.vehicle.poi.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Root;

/**
 * A destination's position, written as &lt;geoCoordinate latitude="..." longitude="..."/&gt;.
 */
@Root(name = "geoCoordinate", strict = false)
public class GeoCoordinate {

    /**
     * With required=false a missing attribute does not fail the read. The field keeps its default
     * of 0.0, so an absent position and a real 0.0 look the same.
     */
    @Attribute(required = false)
    private double latitude;
    @Attribute(required = false)
    private double longitude;

    // No-arg constructor that Simple XML uses to build instances when reading.
    public GeoCoordinate() {
    }

    /**
     * Used when building a coordinate in code. Simple XML uses the no-arg constructor instead.
     */
    public GeoCoordinate(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String toString() {
        // Used only for logging and debugging. No code here parses this text.
        return "GeoCoordinate{latitude=" + latitude + ", longitude=" + longitude + '}';
    }
}
