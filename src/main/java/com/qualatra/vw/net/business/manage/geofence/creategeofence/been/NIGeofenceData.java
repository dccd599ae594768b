/*
 * Holds one geofence as a SOAP-serializable object whose wire layout depends on which shape fields
 * are filled. getPropertyCount, getPropertyInfo and getProperty describe the same ordered slots:
 * indices 0 to 5 are fixed strings, while slots 6 onward pick rectangle, ellipse or circle fields
 * by which center is non-null. A circle geofence yields 12 slots ending in dbRowId, enabled,
 * deleted and alertPreference. Any other yields 14, adding rotationAngle and moving dbRowId to
 * slot 10. Callers set one shape's center and size through the plain setters before serialization,
 * since the three index methods read that state on every call.
 */
package com.qualatra.vw.net.business.manage.geofence.creategeofence.been;

import com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been.NICenter;
import com.qualatra.vw.net.business.manage.speed.saveorupdateactivespeedalertmethod.been.NIGeofenceAlertPreference;

import java.util.Hashtable;

import org.ksoap2clone.serialization.KvmSerializable;
import org.ksoap2clone.serialization.PropertyInfo;

/***************************************************************
 * 
 * 
 * Geofence Data object for create or save geofence data.
 * 
 * 
 ***************************************************************/
public class NIGeofenceData implements KvmSerializable {

	/**
	 * Every value except the centers and the alert preference is held as a String, so numbers such
	 * as radius or angle pass through as text without parsing.
	 */
	private String alertType;
	private String aliasName;
	private String armStatus;
	private String boundaryType;
	/**
	 * Only one of ellipseCenter, circleCenter and rectangleCenter is meant to be set; the index
	 * methods test them in the order rectangle, ellipse, circle, so a set rectangleCenter hides
	 * the other two.
	 */
	private NICenter ellipseCenter;
	private String geofenceNotificationPreference;
	private NIGeofenceAlertPreference geofenceAlertPreference;
	private String geofenceType;
	private String radius;
	/**
	 * Sent in slot 8 for a circle, where no rectangle height or second radius is set, and in slot
	 * 10 for the other shapes.
	 */
	private String dbRowId;
	private NICenter circleCenter;
	private String deleted;
	
	/**
	 * Sent in slot 9 for a circle and in slot 11 for the other shapes.
	 */
	private String enabled;
	private String firstEllipseRadius;
	private String secondEllipseRadius;
	
	private String rectangleHeight;
	
	private NICenter rectangleCenter;
	private String rectangleWidth;
	/**
	 * Serialized only for rectangle or ellipse geofences; getProperty substitutes "0" when it is
	 * null.
	 */
	private String rotationAngle;
	

	/**
	 * All fields start null, so until a center is set getPropertyCount reports 14 slots.
	 */
	public NIGeofenceData() {

	}

	@Override
	public Object getProperty(int index) {
		// Stays null for a slot whose fields are all unset, for example slot 6 when no center
		// exists.
		Object geofenceDataObj = null;
		switch (index) {
		case 0:
			geofenceDataObj = aliasName;
			break;
		case 1:
			geofenceDataObj = alertType;
			break;
		case 2:
			geofenceDataObj = armStatus;
			break;
		case 3:
			geofenceDataObj = boundaryType;
			break;
		case 4:
			geofenceDataObj = geofenceNotificationPreference;
			break;
		case 5:
			geofenceDataObj = geofenceType;
			break;
		case 6:
			// Uses the same precedence as getPropertyInfo case 6, so the value and its element
			// name match; an object with two centers sends only the first in this order.
			if (rectangleCenter != null)
				geofenceDataObj = rectangleCenter;
			else if (ellipseCenter != null)
				geofenceDataObj = ellipseCenter;
			else if (circleCenter != null)
				geofenceDataObj = circleCenter;
			break;
		case 7:
			if (rectangleWidth != null)
				geofenceDataObj = rectangleWidth;
			else if (firstEllipseRadius != null)
				geofenceDataObj = firstEllipseRadius;
			else if (radius != null)
				geofenceDataObj = radius;
			break;
		case 8:
			// With no rectangle height or second radius, this slot carries dbRowId, which is where
			// the circle layout places the row id.
			if (rectangleHeight != null)
				geofenceDataObj = rectangleHeight;
			else if (secondEllipseRadius != null)
				geofenceDataObj = secondEllipseRadius;
			else
				geofenceDataObj = dbRowId;
			break;
		case 9:
			// rotationAngle exists only for rectangles and ellipses; a circle puts enabled in this
			// slot instead.
			if (rectangleCenter != null || ellipseCenter != null) {
				// a missing rotation angle is sent as "0"
				geofenceDataObj = rotationAngle == null ? "0" : rotationAngle;
			}else
				geofenceDataObj = enabled;
			break;
		case 10:
			// A circle has no rotation slot, so its deleted and alertPreference arrive at 10 and
			// 11, two places earlier than the 12 and 13 used by the other shapes.
			if (circleCenter != null)
				geofenceDataObj = deleted;
			else
				geofenceDataObj = dbRowId;
			break;
		case 11:
			if (circleCenter != null)
				geofenceDataObj = geofenceAlertPreference;
			else
				geofenceDataObj = enabled;
			break;
		case 12:
			// Slots 12 and 13 fall within getPropertyCount's range only when circleCenter is null.
			geofenceDataObj = deleted;
			break;	
		case 13:
			geofenceDataObj = geofenceAlertPreference;
			break;	
			
		// Indices past 13 return null.
		default:
			break;
		}
		return geofenceDataObj;
	}

	/**
	 * propertyInfo.namespace can be modified by this interface.
	 * 
	 */
	@Override
	public void getPropertyInfo(int index, Hashtable arg1,
			PropertyInfo propertyInfo) {
		// Each case sets the element name, namespace and type matching the value getProperty
		// returns for the same index; the Hashtable argument is not read.
		switch (index) {
		case 0:
			propertyInfo.name = "AliasName";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 1:
			propertyInfo.name = "AlertType";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 2:
			propertyInfo.name = "ArmStatus";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 3:
			propertyInfo.name = "BoundaryType";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 4:
			propertyInfo.name = "GeofenceNotificationPreference";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 5:
			propertyInfo.name = "GeofenceType";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 6:
			// If no center is set, propertyInfo is left as the caller passed it in, while
			// getProperty returns null for this slot.
			if (rectangleCenter != null) {
				propertyInfo.name = "rectangleCenter";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = NICenter.class;
			} else if (ellipseCenter != null) {
				propertyInfo.name = "ellipseCenter";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = NICenter.class;
			} else if (circleCenter != null) {
				// Only the circle's element names start with a capital letter, here and with
				// Radius in slot 7; the rectangle and ellipse names are lower camel case.
				propertyInfo.name = "CircleCenter";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = NICenter.class;
			}
			break;
		case 7:
			if (rectangleWidth != null) {
				propertyInfo.name = "rectangleWidth";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			} else if (firstEllipseRadius != null) {
				propertyInfo.name = "firstEllipseRadius";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			} else if (radius != null) {
				propertyInfo.name = "Radius";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			} 
			break;
		case 8:
			if ( rectangleHeight != null) {
				 propertyInfo.name = "rectangleHeight";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			} else if (secondEllipseRadius != null) {
				 propertyInfo.name = "secondEllipseRadius";
				 propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			} else {
				propertyInfo.name = "dbRowId";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			}
			break;
		case 9:
			// The name stays rotationAngle even when the value is the "0" default from
			// getProperty.
			if (rectangleCenter != null|| ellipseCenter != null) {
				propertyInfo.name = "rotationAngle";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			} else {
				propertyInfo.name = "enabled";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			}
			break;
		case 10:
			if (circleCenter != null) {
				propertyInfo.name = "deleted";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			} else {
				propertyInfo.name = "dbRowId";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			}
			break;
		case 11:
			if (circleCenter != null) {
				// Besides the centers, this is the only slot typed as an object rather than a
				// string.
				propertyInfo.name = "alertPreference";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = NIGeofenceAlertPreference.class;
			} else {
				propertyInfo.name = "enabled";
				propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
				propertyInfo.type = PropertyInfo.STRING_CLASS;
			}
			break;
		case 12:
			propertyInfo.name = "deleted";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = PropertyInfo.STRING_CLASS;
			break;
		case 13:
			propertyInfo.name = "alertPreference";
			propertyInfo.namespace = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1";
			propertyInfo.type = NIGeofenceAlertPreference.class;
			break;
		}

	}

	@Override
	public int getPropertyCount() {
		// Worked: circleCenter set gives 12 slots, 0 to 11, so slots 12 and 13 are not requested;
		// circleCenter null gives 14. An object with both circleCenter and rectangleCenter gets 12
		// slots but rectangle values at 6 to 9, so dbRowId and enabled are not reached.
		int count = 12;
		if (circleCenter == null) {
			count = 14;
		}
		return count;
	}


	@Override
	public void setProperty(int index, Object value) {
		// Mirrors getProperty's slot layout, but each shape-dependent slot writes into whichever
		// field is already non-null rather than choosing a shape itself.
		switch (index) {
		case 0:
			aliasName = (String)value;
			break;
		case 1:
			alertType = (String)value;
			break;
		case 2:
			armStatus = (String)value;
			break;
		case 3:
			boundaryType = (String)value;
			break;
		case 4:
			geofenceNotificationPreference = (String)value;
			break;
		case 5:
			geofenceType = (String)value;
			break;
		case 6:
			// On an object with no center yet, no branch runs and the value is dropped; the same
			// holds for slot 7 when no width or radius is set.
			if (rectangleCenter != null) {
				rectangleCenter = (NICenter)value;
			} else if (ellipseCenter != null) {
				ellipseCenter = (NICenter)value;
			} else if (circleCenter != null) {
				circleCenter = (NICenter)value;
			}
			break;
		case 7:
			if (rectangleWidth != null) {
				rectangleWidth = (String)value;
			} else if (firstEllipseRadius != null) {
				firstEllipseRadius = (String)value;
			} else if (radius != null) {
				radius = (String)value;
			} 
			break;
		case 8:
			// Unlike slots 6 and 7, the final else always takes the value, so a fresh object
			// stores slot 8 in dbRowId.
			if ( rectangleHeight != null) {
				 rectangleHeight = (String)value;
			} else if (secondEllipseRadius != null) {
				 secondEllipseRadius = (String)value;
			} else {
				dbRowId = (String)value;
			}
			break;
		case 9:
			if (rectangleCenter != null	|| ellipseCenter != null) {
				rotationAngle = (String)value;
			} else {
				enabled = (String)value;
			}
			break;
		case 10:
			if (circleCenter != null) {
				deleted = (String)value;
			} else {
				dbRowId = (String)value;
			}
			break;
		case 11:
			if (circleCenter != null) {
				// Each cast assumes the value already has the slot's type; a mismatched object
				// throws ClassCastException.
				geofenceAlertPreference = (NIGeofenceAlertPreference)value;
			} else {
				enabled = (String)value;
			}
			break;
		case 12:
			deleted = (String)value;
			break;
		case 13:
			geofenceAlertPreference = (NIGeofenceAlertPreference)value;
			break;
		}

	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getAlertType() {
		return alertType;
	}

	public void setAlertType(String alertType) {
		this.alertType = alertType;
	}

	public String getArmStatus() {
		return armStatus;
	}

	public void setArmStatus(String armStatus) {
		this.armStatus = armStatus;
	}

	public String getBoundaryType() {
		return boundaryType;
	}

	public void setBoundaryType(String boundaryType) {
		this.boundaryType = boundaryType;
	}

	public String getGeofenceNotificationPreference() {
		return geofenceNotificationPreference;
	}

	public void setGeofenceNotificationPreference(
			String geofenceNotificationPreference) {
		this.geofenceNotificationPreference = geofenceNotificationPreference;
	}


	public String getGeofenceType() {
		return geofenceType;
	}

	public void setGeofenceType(String geofenceType) {
		this.geofenceType = geofenceType;
	}

	public NICenter getRectangleCenter() {
		return rectangleCenter;
	}

	/**
	 * A non-null rectangle center selects the 14-slot rectangle layout and takes precedence over
	 * the ellipse and circle centers.
	 */
	public void setRectangleCenter(NICenter rectangleCenter) {
		this.rectangleCenter = rectangleCenter;
	}

	public String getRectangleWidth() {
		return rectangleWidth;
	}

	public void setRectangleWidth(String rectangleWidth) {
		this.rectangleWidth = rectangleWidth;
	}

	public String getRectangleHeight() {
		return rectangleHeight;
	}

	public void setRectangleHeight(String rectangleHeight) {
		this.rectangleHeight = rectangleHeight;
	}

	public String getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(String rotationAngle) {
		this.rotationAngle = rotationAngle;
	}

	public NICenter getEllipseCenter() {
		return ellipseCenter;
	}

	/**
	 * A non-null ellipse center selects the ellipse fields, unless a rectangle center is also set.
	 */
	public void setEllipseCenter(NICenter ellipseCenter) {
		this.ellipseCenter = ellipseCenter;
	}

	public String getFirstEllipseRadius() {
		return firstEllipseRadius;
	}

	public void setFirstEllipseRadius(String firstEllipseRadius) {
		this.firstEllipseRadius = firstEllipseRadius;
	}

	public String getSecondEllipseRadius() {
		return secondEllipseRadius;
	}

	public void setSecondEllipseRadius(String secondEllipseRadius) {
		this.secondEllipseRadius = secondEllipseRadius;
	}

	public NICenter getCircleCenter() {
		return circleCenter;
	}

	public void setCircleCenter(NICenter circleCenter) {
		// A non-null circle center drops the slot count to 12 and moves deleted and
		// alertPreference to slots 10 and 11.
		this.circleCenter = circleCenter;
	}

	public String getRadius() {
		return radius;
	}

	public void setRadius(String radius) {
		// Sent in slot 7 only when neither rectangleWidth nor firstEllipseRadius is set.
		this.radius = radius;
	}

	public String getDbRowId() {
		return dbRowId;
	}

	public void setDbRowId(String dbRowId) {
		this.dbRowId = dbRowId;
	}

	public String getEnabled() {
		return enabled;
	}

	public void setEnabled(String enabled) {
		// Read in slot 9 for circles and slot 11 otherwise; setProperty writes it through the same
		// two slots.
		this.enabled = enabled;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public NIGeofenceAlertPreference getGeofenceAlertPreference() {
		return geofenceAlertPreference;
	}

	public void setGeofenceAlertPreference(
			NIGeofenceAlertPreference geofenceAlertPreference) {
		// Serialized in slot 11 for circles and slot 13 otherwise, always typed as
		// NIGeofenceAlertPreference.
		this.geofenceAlertPreference = geofenceAlertPreference;
	}

}
