/*
 * Models one geofencing definition as mapped to and from XML. It holds an id, a name, an active
 * flag, an area with a zone type and either a rectangle or an ellipse, and at most one of a simple
 * or periodic schedule. The boundary and schedule setters keep the two shapes and the two
 * schedules mutually exclusive, while deserialization fills the fields directly and is not bound
 * by that. isValid checks the name and the area centers. clone deep-copies the schedules and the
 * area, so edits to a copy do not reach the original.
 */
package de.tellero.carnet.app.alerts.geofence.model;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.app.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.app.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.app.utils.L;
import de.tellero.carnet.app.utils.simplexml.FourByteCharacterConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

/**
 * Fixes the order in which the child elements are written, with area placed before the name.
 */
@Order(elements={"id", "area", "definitionName","isActive","simpleSchedule","periodicSchedule"})
@Root(name = "geofencingDefinition", strict = false)
public class GeofencingDefinition implements Cloneable {

    public static final String ID = "id";
    public static final String AREA = "area";
    public static final String DEFINITION_NAME = "definitionName";
    public static final String IS_ACTIVE = "isActive";
    public static final String SIMPLE_SCHEDULE = "simpleSchedule";
    public static final String PERIODIC_SCHEDULE = "periodicSchedule";

    // Bounds on the absolute value of a center's latitude and longitude, in degrees.
    private static final double MAXIMUM_LATITUDE_VALUE = 90;
    private static final double MAXIMUM_LONGITUDE_VALUE = 180;

    @Element(name = ID, required = false)
    private String id;

    // The name passes through FourByteCharacterConverter when it is read and written.
    @Element(name = DEFINITION_NAME, required = false)
    @Convert(FourByteCharacterConverter.class)
    private String name;

    @Element(name = IS_ACTIVE, required = false)
    private boolean isActive;

    @Element(name = SIMPLE_SCHEDULE, required = false)
    private SimpleSchedule simpleSchedule;

    @Element(name = PERIODIC_SCHEDULE, required = false)
    private PeriodicSchedule periodicSchedule;

    @Element(name = AREA, required = false)
    private Area area;

    /**
     * Resource index associated with this definition, Integer.MIN_VALUE if unset.
     */
    private int resourceID = Integer.MIN_VALUE;

    /**
     * Constructor.
     */
    public GeofencingDefinition() {

    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * A definition is valid if it has a name and the center of its area lies within valid coordinates.
     */
    public boolean isValid() {
        // An empty or null name fails at once, whatever the area holds.
        if (TextUtils.isEmpty(this.name)) {
            return false;
        }
        // A definition with no area, or with an area holding no shape, passes as long as it has a
        // name.
        if (this.area != null) {
            if (this.area.getRectangleArea() != null) {
                LatLng centerOfRectangle = this.area.getRectangleArea().getLatLngCenter();
                // A missing center fails. Otherwise each coordinate is checked by absolute value,
                // so latitude -91 fails while exactly 90 passes.
                if (centerOfRectangle == null || Math.abs(centerOfRectangle.latitude) > MAXIMUM_LATITUDE_VALUE
                        || Math.abs(centerOfRectangle.longitude) > MAXIMUM_LONGITUDE_VALUE) {
                    return false;
                }
            }
            // Both shapes are checked if both are present, and either one failing is enough.
            if (this.area.getEllipseArea() != null) {
                LatLng centerOfCircle = this.area.getEllipseArea().getLatLngCenter();
                if (centerOfCircle == null || Math.abs(centerOfCircle.latitude) > MAXIMUM_LATITUDE_VALUE
                        || Math.abs(centerOfCircle.longitude) > MAXIMUM_LONGITUDE_VALUE) {
                    return false;
                }
            }
        }
        return true;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isOnExit() {
        // getArea creates an empty area when none exists, so this does not throw on a missing area
        // and only compares its zone type.
        return getArea().getZoneType() == ZoneType.ON_EXIT;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public void setName(final String name) {
        this.name = name;
    }

    public void setActive(boolean active) {
        this.isActive = active;
    }

    // Writes through getArea, so calling this before any boundary is set creates an area just to
    // hold the zone type.
    public void setOnExit(boolean isOnExit) {
        if (isOnExit)
            this.getArea().setZoneType(ZoneType.ON_EXIT);
        else
            this.getArea().setZoneType(ZoneType.ON_ENTRY);
    }

    /**
     * Sets a circular boundary and removes any rectangular one.
     *
     * @param center
     * @param radiusInMeter
     */
    public void setCircleBoundary(LatLng center, long radiusInMeter) {
        // A new area starts as ON_ENTRY, while an existing area keeps its zone type, so an earlier
        // setOnExit survives a change of shape.
        if (this.area == null) {
            this.area = new Area();
            this.area.setZoneType(ZoneType.ON_ENTRY);
        }
        GeoEllipseArea geoEllipseArea = new GeoEllipseArea();
        geoEllipseArea.setLatitude(center.latitude);
        geoEllipseArea.setLongitude(center.longitude);
        // Both radii get the same value, so the ellipse is a circle of that radius in meters.
        geoEllipseArea.setFirstRadius(radiusInMeter);
        geoEllipseArea.setSecondRadius(radiusInMeter);
        area.setEllipseArea(geoEllipseArea);
        // Clearing the rectangle leaves one shape, so getCenter and isValid see only the new
        // circle.
        area.setRectangleArea(null);
    }

    /**
     * Sets a rectangular boundary and removes any circular one.
     *
     * @param center
     * @param widthInMeter
     * @param heightInMeter
     */
    public void setRectangleBoundary(LatLng center, long widthInMeter, long heightInMeter) {
        if (this.area == null) {
            this.area = new Area();
            this.area.setZoneType(ZoneType.ON_ENTRY);
        }
        GeoRectangleArea geoRectangleArea = new GeoRectangleArea();
        geoRectangleArea.setLatitude(center.latitude);
        geoRectangleArea.setLongitude(center.longitude);
        geoRectangleArea.setWidth(widthInMeter);
        geoRectangleArea.setHeight(heightInMeter);
        // The rectangle always has rotation 0, so it is aligned with the axes.
        geoRectangleArea.setRotationAngle(0);
        area.setRectangleArea(geoRectangleArea);
        area.setEllipseArea(null);
    }

    /**
     * @return the center point of the area, whether rectangle or ellipse, or null if there is none
     */
    public LatLng getCenter(){
        // getArea creates an empty area if none exists, so the area field is never null after this
        // call. When both shapes exist, the rectangle's center is returned.
        if (this.getArea() != null && this.getArea().getRectangleArea() != null){
            return this.getArea().getRectangleArea().getLatLngCenter();
        }
        else if (this.getArea() != null && this.getArea().getEllipseArea() != null) {
            return this.getArea().getEllipseArea().getLatLngCenter();
        }
        return null;
    }

    public boolean hasTimeSchedule() {
        // Both schedules can only be set together when read from XML, because each setter clears
        // the other.
        if (this.simpleSchedule != null || this.periodicSchedule != null)
            return true;
        return false;
    }

    public boolean isSimpleSchedule() {
        if (this.simpleSchedule != null)
            return true;
        return false;
    }

    public boolean isPeriodicSchedule() {
        if (this.periodicSchedule != null)
            return true;
        return false;
    }

    public Area getArea() {
        // Lazy creation means callers never get null. The new empty area then stays in the field
        // and is cloned along with the definition.
        if (area == null)
            area = new Area();
        return this.area;
    }

    public void setArea(Area area) {
        this.area = area;
    }

    public SimpleSchedule getSimpleSchedule() {
        return this.simpleSchedule;
    }

    public void setSimpleSchedule(SimpleSchedule simpleSchedule) {
        this.simpleSchedule = simpleSchedule;
        // Setting a simple schedule drops any periodic one, so a null argument leaves no schedule
        // at all.
        this.periodicSchedule = null;
    }

    public PeriodicSchedule getPeriodicSchedule() {
        return this.periodicSchedule;
    }

    public void setPeriodicSchedule(PeriodicSchedule periodicSchedule) {
        this.periodicSchedule = periodicSchedule;
        // Mirrors setSimpleSchedule: the simple schedule is dropped, and a null argument leaves
        // none.
        this.simpleSchedule = null;
    }

    @Override
    public GeofencingDefinition clone() {
        GeofencingDefinition clone;
        try {
            // super.clone copies every field, resourceID included, but shares the schedules and
            // area until they are replaced below.
            clone = (GeofencingDefinition) super.clone();
        } catch (Exception e) {
            // The fallback carries over only the id, the name and the active flag before the deep
            // copies below.
            clone = new GeofencingDefinition();
            clone.id = this.id;
            clone.name = this.name;
            clone.isActive = this.isActive;
            L.e(e);
        }

        // Each part is cloned only when present, so a null stays null in the copy.
        if (this.simpleSchedule != null) {
            clone.simpleSchedule = this.simpleSchedule.clone();
        }
        if (this.periodicSchedule != null) {
            clone.periodicSchedule = this.periodicSchedule.clone();
        }
        if (this.area != null) {
            clone.area = this.area.clone();
        }
        return clone;
    }

    // resourceID has no XML annotation, so it lives only on this object and is neither read nor
    // written with the definition.
    public void setResourceID(final int resourceID) {
        this.resourceID = resourceID;
    }

    public int getResourceID() {
        return resourceID;
    }
}
