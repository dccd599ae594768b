/*
 * Describes one geofence and is read from and written to a geofencingDefinition element in the
 * order fixed by @Order. It holds an id, a name, an active state, an area and an optional simple
 * or periodic schedule; the area has a rectangle or ellipse shape plus an entry or exit zone type.
 * The boundary setters create the area on first use and keep only one shape set, and the schedule
 * setters likewise keep only one schedule. isValid checks the name and the shape centres. clone
 * copies the schedules and the area, so edits to a copy leave the original unchanged.
 */
package de.tellero.carnet.oldapp.alerts.geofence.model;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;

import de.tellero.carnet.oldapp.alerts.base.model.PeriodicSchedule;
import de.tellero.carnet.oldapp.alerts.base.model.SimpleSchedule;
import de.tellero.carnet.oldapp.utils.L;
import de.tellero.carnet.oldapp.utils.simplexml.FourByteCharacterConverter;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.convert.Convert;

@Order(elements = {"id", "area", "definitionName", "isActive", "simpleSchedule", "periodicSchedule" })
@Root(name = "geofencingDefinition", strict = false)
public class GeofencingDefinition implements Cloneable {
	public static final String ID = "id";
	public static final String AREA = "area";
	public static final String DEFINITION_NAME = "definitionName";
	public static final String IS_ACTIVE = "isActive";
	public static final String SIMPLE_SCHEDULE = "simpleSchedule";
	public static final String PERIODIC_SCHEDULE = "periodicSchedule";
	// These are the bounds isValid checks against the absolute latitude and longitude of each
	// shape centre.
	private final static double MAXIMUM_LATITUDE_VALUE = 90.0;
	private final static double MAXIMUM_LONGITUDE_VALUE = 180.0;

	@Element(name = ID, required = false)
	private String id;

	@Element(name = DEFINITION_NAME, required = false)
	@Convert(FourByteCharacterConverter.class)
	private String name;

	@Element(name = PERIODIC_SCHEDULE, required = false)
	private PeriodicSchedule periodicSchedule;

	@Element(name = SIMPLE_SCHEDULE, required = false)
	private SimpleSchedule simpleSchedule;

	@Element(name = IS_ACTIVE, required = false)
	private boolean isActive;

	@Element(name = AREA, required = false)
	private Area area;

	// This field is not annotated, so it is never read from or written to XML. Integer.MIN_VALUE
	// marks that setResourceID has not been called.
	private int resourceID = Integer.MIN_VALUE;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	// A null or empty name fails at once, and a definition with no area is valid. Each shape that
	// is present needs a non-null centre with absolute latitude at most 90 and absolute longitude
	// at most 180. For example, latitude 91 fails, while longitude -180 passes.
	public boolean isValid() {
		boolean returnValue = false;
		if (TextUtils.isEmpty(name))
			return false;

		if (this.area != null) {
			if (this.area.getRectangleArea() != null) {
				LatLng centerPoint = this.area.getRectangleArea().getLatLngCenter();
				if (centerPoint == null || Math.abs(centerPoint.latitude) > MAXIMUM_LATITUDE_VALUE || Math.abs(centerPoint.longitude) > MAXIMUM_LONGITUDE_VALUE) {
					return false;
				}
			}

			if (this.area.getEllipseArea() != null) {
				LatLng centerPoint = this.area.getEllipseArea().getLatLngCenter();
				returnValue = centerPoint == null || Math.abs(centerPoint.latitude) > MAXIMUM_LATITUDE_VALUE || Math.abs(centerPoint.longitude) > MAXIMUM_LONGITUDE_VALUE ? false : true;
				if (!returnValue) {
					return false;
				}
			}
		}
		return true;
	}

	public boolean isActive() {
		return isActive;
	}

	// Goes through getArea, which first creates an area if none is set.
	public boolean isOnExit() {
		return getArea().getZoneType() == ZoneType.ON_EXIT;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setActive(boolean isActive) {
		this.isActive = isActive;
	}

	public void setOnExit(boolean isOnExit) {
		if (isOnExit) {
			getArea().setZoneType(ZoneType.ON_EXIT);
		} else {
			getArea().setZoneType(ZoneType.ON_ENTRY);
		}
	}

	// A newly created area starts as ON_ENTRY, while an existing area keeps its zone type. Both
	// radii get the same value, so the ellipse is a circle; for example, radius 250 gives a first
	// and second radius of 250. The rectangle is cleared so that only this shape remains.
	public void setCircleBoundary(LatLng center, long radiusInMeter) {
		if(area == null) {
			this.area = new Area();
			this.area.setZoneType(ZoneType.ON_ENTRY);
		}
		GeoEllipseArea geoEllipseArea = new GeoEllipseArea();
		geoEllipseArea.setLatitude(center.latitude);
		geoEllipseArea.setLongitude(center.longitude);

		geoEllipseArea.setFirstRadius(radiusInMeter);
		geoEllipseArea.setSecondRadius(radiusInMeter);

		area.setEllipseArea(geoEllipseArea);
		area.setRectangleArea(null);
	}

	// Uses the same area handling as setCircleBoundary. The rectangle is unrotated and replaces
	// any ellipse.
	public void setRectangleBoundary(LatLng center, long widthInMeter, long heightInMeter) {
		if(area == null) {
			this.area = new Area();
			this.area.setZoneType(ZoneType.ON_ENTRY);
		}
		GeoRectangleArea geoRectanglelArea = new GeoRectangleArea();
		geoRectanglelArea.setLatitude(center.latitude);
		geoRectanglelArea.setLongitude(center.longitude);

		geoRectanglelArea.setWidth(widthInMeter);
		geoRectanglelArea.setHeight(heightInMeter);
		geoRectanglelArea.setRotationAngle(0);

		area.setRectangleArea(geoRectanglelArea);
		area.setEllipseArea(null);
	}

	// When both shapes are set, the rectangle's centre wins. The result is null when the area has
	// no shape.
	public LatLng getCenter() {
		if (getArea() != null && getArea().getRectangleArea() != null) {
			return getArea().getRectangleArea().getLatLngCenter();
		} else if (getArea() != null && getArea().getEllipseArea() != null) {
			return getArea().getEllipseArea().getLatLngCenter();
		}
		else return null;
	}

	public boolean hasTimeSchedule() {
		return this.simpleSchedule != null || this.periodicSchedule != null;
	}

    public boolean isSimpleSchedule() {
        return this.simpleSchedule != null;
    }

    public boolean isPeriodicSchedule() {
        return this.periodicSchedule != null;
    }

	public Area getArea() {
		if (area == null)
			area = new Area();

		return area;
	}

	public void setArea(Area area) {
		this.area = area;
	}

	public SimpleSchedule getSimpleSchedule() {
		return simpleSchedule;
	}

	// Setting one schedule kind clears the other, so at most one schedule is ever set; passing
	// null leaves none.
	public void setSimpleSchedule(SimpleSchedule simpleSchedule) {
		this.simpleSchedule = simpleSchedule;
		this.periodicSchedule = null;
	}

	public PeriodicSchedule getPeriodicSchedule() {
		return periodicSchedule;
	}

	public void setPeriodicSchedule(PeriodicSchedule periodicSchedule) {
		this.periodicSchedule = periodicSchedule;
		this.simpleSchedule = null;
	}

	@Override
	public GeofencingDefinition clone() {
		GeofencingDefinition clone;
		try {
			// super.clone copies every field shallowly, including resourceID. The fallback copies
			// only id, name and isActive.
			clone = (GeofencingDefinition) super.clone();
		} catch (Exception e) {
			clone = new GeofencingDefinition();
			clone.id = id;
			clone.name = name;
			clone.isActive = isActive;
			L.e(e);
		}

		// The schedules and the area are replaced with their own clones, so the copy shares none
		// of them with this definition.
		if (simpleSchedule != null) {
			clone.simpleSchedule = simpleSchedule.clone();
		}

		if (periodicSchedule != null) {
			clone.periodicSchedule = periodicSchedule.clone();
		}

		if (area != null) {
			clone.area = area.clone();
		}

		return clone;
	}

	public void setResourceID(int id){
		resourceID = id;
	}
	
	public int getResourceID(){
		return resourceID;
	}
}
