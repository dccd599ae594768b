/*
 * XML-mapped geofence area that stores a zone type string plus an optional ellipse and an optional
 * rectangle. @Order fixes their serialized order as zoneType, ellipse, rectangle. The zone type is
 * kept as its string value and converted to and from ZoneType in the accessors, and clone
 * deep-copies both shapes.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import de.tellero.carnet.oldapp.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Order(elements={Area.ZONE_TYPE, Area.ELLIPSE, Area.RECTANGLE})
@Root(name = "area", strict = false)
public class Area implements Cloneable {
    public static final String ZONE_TYPE = "zoneType";
    public static final String ELLIPSE = "ellipse";
    public static final String RECTANGLE = "rectangle";

    /*
     * Attributes/Elements
     */

    @Element(name = ZONE_TYPE)
    private String zoneType;

    // Elements
    @Element(name = ELLIPSE, required = false)
    private GeoEllipseArea ellipse;
    @Element(name = RECTANGLE, required = false)
    private GeoRectangleArea rectangle;

    /*
     * Methods
     */

    public void setZoneType(ZoneType zoneType) {
        // Stores the enum's string form for XML. Passing null throws a NullPointerException here.
        this.zoneType = zoneType.value();
    }

    public ZoneType getZoneType() {
        return ZoneType.fromValue(this.zoneType);
    }

    public void setEllipseArea(GeoEllipseArea ellipse) {
        this.ellipse = ellipse;
    }

    public void setRectangleArea(GeoRectangleArea rectangle) {
        this.rectangle = rectangle;
    }

    public GeoRectangleArea getRectangleArea() {
        return this.rectangle;
    }

    public GeoEllipseArea getEllipseArea() {
        return this.ellipse;
    }

    @Override
    public Area clone() {
        Area clone;
        try {
            clone = (Area)super.clone();
        } catch (Exception e) {
            clone = new Area();
            clone.zoneType = this.zoneType;
            L.e(e);
        }

        // The shapes are cloned separately because super.clone copies only references. Without
        // this, editing the clone's rectangle or ellipse would change the original.
        if (this.rectangle != null) {
            clone.rectangle = this.rectangle.clone();
        }

        if (this.ellipse != null) {
            clone.ellipse = this.ellipse.clone();
        }

        return clone;
    }
}
