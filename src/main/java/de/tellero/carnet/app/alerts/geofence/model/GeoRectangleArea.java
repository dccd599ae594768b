/*
 * Rectangle-shaped geofence area that adds a height and a width, read from and written to XML, to
 * the base center point. The corner methods work in two steps: they move from the center by half
 * the width due east (90) or west (270), then by half the height due north (0) or south (180).
 * Both the width and the height are divided by 1000 before halving. getRectangleLatLngBounds joins
 * the south-west and north-east corners into a LatLngBounds.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "rectangle")
public class GeoRectangleArea extends GeoBaseArea implements Cloneable {
    public static final String HEIGHT = "height";
    public static final String WIDTH = "width";
    @Element(name = HEIGHT)
    private long height;
    @Element(name = WIDTH)
    private long width;

    /**
     * @return the height
     */
    public long getHeight() {
        return this.height;
    }

    /**
     * @return the width
     */
    public long getWidth() {
        return this.width;
    }

    /**
     * @param height the height to set
     */
    public void setHeight(final long height) {
        this.height = height;
    }

    /**
     * @param width the width to set
     */
    public void setWidth(final long width) {
        this.width = width;
    }

    /**
     * Divides the stored height by 1000. For example, 3000 gives 3.0, and half of that, 1.5, is
     * the offset used by the corner methods.
     */
    public double getHeightInKilometer() {
        return this.height / (double) KILOMETER_IN_METER;
    }

    /**
     * Also divides the stored width by 1000. For example, 2000 gives 2.0, so the corners lie 1.0
     * east or west of the center.
     */
    public double getWidthInMeter() {
        return this.width / (double) KILOMETER_IN_METER;
    }

    public LatLngBounds getRectangleLatLngBounds() {
        // The south-west corner is passed first and the north-east corner second, which is the
        // order the LatLngBounds constructor takes.
        return new LatLngBounds(getSouthWestLatLng(), getNorthEastLatLng());
    }


    public LatLng getNorthEastLatLng() {
        // North-east corner: half the width to the east, then half the height to the north.
        LatLng eastPoint = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 90);
        return MapUtils.computeOffset(eastPoint, getHalfOfHeightInMeter(), 0);
    }

    private double getHalfWidthInMeter() {
        return getWidthInMeter() / 2;
    }


    public LatLng getEastWestLatLng() {
        // Goes east and then south, so the result is the south-east corner.
        LatLng eastPoint = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 90);
        return MapUtils.computeOffset(eastPoint, getHalfOfHeightInMeter(), 180);
    }

    public LatLng getSouthWestLatLng() {
        LatLng westPoint = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 270);
        return MapUtils.computeOffset(westPoint, getHalfOfHeightInMeter(), 180);
    }

    public LatLng getNorthSouthLatLng() {

        // Goes west and then north, so the result is the north-west corner.
        LatLng westPoint = MapUtils.computeOffset(getLatLngCenter(), getHalfWidthInMeter(), 270);
        return MapUtils.computeOffset(westPoint, getHalfOfHeightInMeter(), 0);
    }

    private double getHalfOfHeightInMeter() {
        return getHeightInKilometer() / 2;
    }

    @Override
    public GeoRectangleArea clone() {
        GeoRectangleArea newArea;
        try {
            // The height and width are primitives, so the shallow copy is complete for this
            // class's own fields.
            newArea = (GeoRectangleArea) super.clone();
        } catch (Exception e) {
            newArea = new GeoRectangleArea();
            newArea.height = height;
            newArea.width = width;

            L.e(e);
        }

        return newArea;
    }

}
