/*
 * XML-mapped geofence area that stores a zone type string plus an optional rectangle and an
 * optional ellipse, written in the order zoneType, ellipse, rectangle. The zone type crosses into
 * and out of the ZoneType enum through value() and fromValue(). clone() gives a copy with its own
 * nested shapes, so changing the copy's shapes leaves the original unchanged.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import de.tellero.carnet.app.utils.L;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

@Root(strict = false, name = "area")
@Order(elements = {Area.ZONE_TYPE, Area.ELLIPSE, Area.RECTANGLE})
public class Area implements Cloneable {

    public static final String ZONE_TYPE = "zoneType";
    public static final String RECTANGLE = "rectangle";
    public static final String ELLIPSE = "ellipse";

    // Kept as the raw string so the XML serializer can map it directly; only the accessors convert
    // it to ZoneType.
    @Element(name = ZONE_TYPE)
    private String zoneType;

    @Element(name = RECTANGLE, required = false)
    private GeoRectangleArea rectangle;

    @Element(name = ELLIPSE, required = false)
    private GeoEllipseArea ellipse;

    public void setZoneType(final ZoneType zoneType) {
        // Passing null throws here, because value() is called on the argument.
        this.zoneType = zoneType.value();
    }

    public ZoneType getZoneType() {
        return ZoneType.fromValue(this.zoneType);
    }

    public void setEllipseArea(final GeoEllipseArea ellipse) {
        this.ellipse = ellipse;
    }

    public void setRectangleArea(final GeoRectangleArea rectangle) {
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
        Area newArea;
        try {
            // super.clone copies fields shallowly, so after this the clone still shares the
            // rectangle and ellipse objects with the original.
            newArea = (Area) super.clone();
        } catch (Exception e) {
            // On failure a fresh Area is built from the zone type alone; the nested shapes are
            // then copied by the shared steps below.
            newArea = new Area();
            newArea.zoneType = zoneType;

            L.e(e);
        }
        // Replaces the shared nested shapes with their own clones; a missing shape stays null in
        // the copy.
        if (null != rectangle) {
            newArea.rectangle = rectangle.clone();
        }
        if (null != ellipse) {
            newArea.ellipse = ellipse.clone();
        }
        return newArea;

    }

}
