/*
 * Ellipse geofence shape mapped to XML as two radii in meters on top of the base center and
 * rotation. getRadiusInKilometer reduces the two radii to the larger one, expressed in kilometers.
 * getCircleLatLngBounds uses that value to build a square bounding box around the center through
 * MapUtils.computeOffset.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.LatLngBounds;

import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.MapUtils;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

@Root(name = "ellipse", strict = false)
public class GeoEllipseArea extends GeoBaseArea implements Cloneable {
    /*
     * Constants
     */
    public static final String FIRST_RADIUS = "firstRadius";
    public static final String SECOND_RADIUS = "secondRadius";

    /*
     * Attributes/Elements
     */

    @Element(name = FIRST_RADIUS)
    private long firstRadius; //Integer, unit meters
    @Element(name = SECOND_RADIUS)
    private long secondRadius; //Integer, unit meters

    /*
     * Methods
     */
    public void setFirstRadius(long firstRadius) {
        this.firstRadius = firstRadius;
    }

    public void setSecondRadius(long secondRadius) {
        this.secondRadius = secondRadius;
    }

    public long getFirstRadius() {
        return this.firstRadius;
    }

    public double getRadiusInKilometer() {
        // Example: firstRadius 800 and secondRadius 1200 give 1200, returned as 1.2. Equal radii
        // keep firstRadius.
        double radius = this.firstRadius;
        //Take the greater of the two radii
        if (this.secondRadius > this.firstRadius) {
            radius = this.secondRadius;
        }
        return radius / KILOMETER_IN_METER;
    }

    public LatLngBounds getCircleLatLngBounds() {
        double radiusInKilometer = getRadiusInKilometer();
        // A square's corner lies r times the square root of two from its center. For r = 1.2 the
        // offset is about 1.697, applied toward 225 and 45 degrees.
        double distanceFromCenterToCorner = Math.hypot(radiusInKilometer, radiusInKilometer);
        //Southwest
        LatLng southwestCorner = MapUtils.computeOffset(getLatLngCenter(), distanceFromCenterToCorner, 225.0);
        //Northeast
        LatLng northeastCorner = MapUtils.computeOffset(getLatLngCenter(), distanceFromCenterToCorner, 45.0);

        return new LatLngBounds.Builder().include(southwestCorner).include(northeastCorner).build();
    }

    public long getSecondRadius() {
        return this.secondRadius;
    }

    @Override
    public GeoEllipseArea clone() {
        GeoEllipseArea clone;
        try {
            // The cast holds because GeoBaseArea.clone ends in Object.clone, which returns an
            // object of this runtime class with the radii already copied.
            clone = (GeoEllipseArea) super.clone();
        } catch (Exception e) {
            clone = new GeoEllipseArea();
            clone.firstRadius = this.firstRadius;
            clone.secondRadius = this.secondRadius;
            L.e(e);
        }

        return clone;
    }

}
