/*
 * Ellipse-shaped geofence area that adds two radii to the base center point, both read from and
 * written to XML. getRadiusInKilometer uses whichever radius is larger, divided by 1000.
 * getCircleLatLngBounds turns that radius into a square bounding box around the center, built from
 * offsets along the two diagonals. The result covers a circle of that radius.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.MapUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "ellipse")
public class GeoEllipseArea extends GeoBaseArea implements Cloneable {
    public static final String FIRST_RADIUS = "firstRadius";
    public static final String SECOND_RADIUS = "secondRadius";

    @Element(name = FIRST_RADIUS)
    private long firstRadius;
    @Element(name = SECOND_RADIUS)
    private long secondRadius;

    public void setFirstRadius(final long firstRadius) {
        this.firstRadius = firstRadius;
    }

    public void setSecondRadius(final long secondRadius) {
        this.secondRadius = secondRadius;
    }

    public long getFirstRadius() {
        return this.firstRadius;
    }

    /**
     * Takes the larger radius and divides it by 1000. For example, radii of 1500 and 2500 give
     * 2.5; if the two are equal, either one is used.
     */
    public double getRadiusInKilometer() {
        long radius = firstRadius;

        if (secondRadius > firstRadius)
            radius = secondRadius;

        return radius / (double) KILOMETER_IN_METER;
    }


    public LatLngBounds getCircleLatLngBounds() {

        // The corner of a square with half-side r lies r times sqrt(2) from the center along the
        // diagonal. For example, r = 2.5 gives about 3.536.
        double widthHeight = Math.hypot(getRadiusInKilometer(), getRadiusInKilometer());


        // Headings of 225 and 45 degrees point to the south-west and north-east corners; those two
        // points are enough to define the bounds.
        LatLng leftBottom = MapUtils.computeOffset(getLatLngCenter(), widthHeight, 225);
        LatLng rightTop = MapUtils.computeOffset(getLatLngCenter(), widthHeight, 45);

        return new LatLngBounds.Builder().include(leftBottom).include(rightTop).build();
    }


    public long getSecondRadius() {
        return this.secondRadius;
    }

    @Override
    public GeoEllipseArea clone() {
        GeoEllipseArea newArea;
        try {
            // The fields are primitives, so the shallow super.clone copy already carries the radii
            // along with the center and the rotation.
            newArea = (GeoEllipseArea) super.clone();
        } catch (Exception e) {
            newArea = new GeoEllipseArea();
            newArea.firstRadius = firstRadius;
            newArea.secondRadius = secondRadius;

            L.e(e);
        }

        return newArea;
    }
}
