/*
 * Rectangle geofence shape mapped to XML as height and width in meters around the base center. Its
 * corner methods divide both sides by 1000, halve them, and step from the center with
 * MapUtils.computeOffset, first east or west and then north or south. getRectangleLatLngBounds
 * pairs the southwest and northeast results.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "rectangle", strict = false)
public class GeoRectangleArea extends GeoBaseArea implements Cloneable {
    /*
     * Constants
     */
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";

    /*
     * Attributes/Elements
     */

    @Element(name = HEIGHT)
    private long height; //Integer, unit meters
    @Element(name = WIDTH)
    private long width; //Integer, unit meters


    /*
     * Methods
     */
    public long getHeight() {
        return this.height;
    }

    public long getWidth() {
        return this.width;
    }

    public void setHeight(long height) {
        this.height = height;
    }

    public void setWidth(long width) {
        this.width = width;
    }

    public double getHeightInKilometer() {
        // Example: a height of 500 gives 0.5, so getHalfOfHeightInMeter returns 0.25.
        return this.height / (double) KILOMETER_IN_METER;
    }

    public double getWidthInMeter() {
        // Divides by 1000 like getHeightInKilometer, e.g. a width of 2000 gives 2.0 and a half
        // width of 1.0.
        return this.width / (double) KILOMETER_IN_METER;
    }

    public LatLngBounds getRectangleLatLngBounds() {
        return new LatLngBounds(getSouthWestLatLng(), getNorthEastLatLng());
    }

    public LatLng getNorthEastLatLng() {
        // Heading 90 moves east by half the width, then heading 0 moves north by half the height.
        LatLng east = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 90L);
        return MapUtils.computeOffset(east,getHalfOfHeightInMeter(), 0L);
    }

    /**
     * @return half value of width
     */
    private double getHalfWidthInMeter() {
        return getWidthInMeter() / 2.0D;
    }

    public LatLng getEastWestLatLng() {
        // Steps east and then south (heading 180), so the result is the southeast corner.
        LatLng east = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 90L);
        return MapUtils.computeOffset(east,getHalfOfHeightInMeter(), 180L);
    }

    public LatLng getSouthWestLatLng() {
        LatLng west = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 270L);
        return MapUtils.computeOffset(west,getHalfOfHeightInMeter(), 180L);
    }

    public LatLng getNorthSouthLatLng() {
        // Steps west and then north (heading 0), so the result is the northwest corner.
        LatLng west = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 270L);

        LatLng southWest = MapUtils.computeOffset(west,getHalfOfHeightInMeter(), 0L);

        return southWest;
    }

    /**
     * @return half value of height
     */
    private double getHalfOfHeightInMeter() {
        return getHeightInKilometer() / 2.0D;
    }

    @Override
    public GeoRectangleArea clone() {
        GeoRectangleArea clone;
        try {
            clone = (GeoRectangleArea) super.clone();
        } catch (Exception e) {
            clone = new GeoRectangleArea();
            clone.height = this.height;
            clone.width = this.width;
            L.e(e);
        }

        return clone;
    }
}
