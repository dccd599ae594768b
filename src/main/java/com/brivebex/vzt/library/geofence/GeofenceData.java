/*
 * Simple XML bean for one geofence sent in a create or update request, with every element in the
 * Geofence V1 namespace. GeofenceConvertor fills it from a GeofenceInfo, setting either the
 * ellipse centre and radii or the rectangle centre, height and width depending on the shape. The
 * constructor gives defaults for fields the request may leave unset, and setEnabled(boolean) keeps
 * armStatus in step with the enabled flag.
 */
package com.brivebex.vzt.library.geofence;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

/**
 * strict = false makes the reader ignore unknown elements instead of failing.
 */
@Root(strict = false)
@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
public class GeofenceData {
	@Element(name = "FenceId", required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String fenceId;
	/**
	 * Elements without required = false are required by Simple XML, so aliasName, BoundaryType,
	 * geofenceType, enabled, deleted and dbRowId must be set before writing.
	 */
	@Element(name = "AliasName")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String aliasName;
	@Element(name = "ArmStatus", required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String armStatus;
	@Element(name = "RearmType", required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String rearmType;
	@Element(name = "BoundaryType")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String BoundaryType;
	@Element(name = "AlertType", required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String alertType;
	@Element(name = "GeofenceType")
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String geofenceType;
	@Element(name = "GeofenceNotificationPreference", required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String geofenceNotificationPreference = "Bidirectional";
	/**
	 * Elements without an explicit name are written under the field name, here rotationAngle.
	 */
	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String rotationAngle;
	@Element
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String enabled;
	@Element
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String deleted;
	@Element
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String dbRowId;

	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private AlertPreference alertPreference;

	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private GeofenceCenter ellipseCenter;

	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String rectangleHeight;
	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String rectangleWidth;
	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String firstEllipseRadius;
	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private String secondEllipseRadius;// 当secondEllipseRadius的值等于
										// firstEllipseRadius时，就是一个圆形的geofence

	@Element(required = false)
	@Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Core/Geofence/V1")
	private GeofenceCenter rectangleCenter;

	/**
	 * Defaults keep the required flags filled: enabled and deleted start as "false", dbRowId
	 * starts empty, and the status fields start as "armed", "None" and "geofenceAlert".
	 */
	public GeofenceData() {
		this.deleted = Boolean.FALSE.toString();
		this.enabled = Boolean.FALSE.toString();
		this.dbRowId = "";
		this.rotationAngle = "0";
		this.fenceId = "0";
		this.armStatus = "armed";
		this.rearmType = "None";
		this.alertType = "geofenceAlert";
	}

	public String getRectangleHeight() {
		return rectangleHeight;
	}

	public void setRectangleHeight(String rectangleHeight) {
		this.rectangleHeight = rectangleHeight;
	}

	public String getRectangleWidth() {
		return rectangleWidth;
	}

	public void setRectangleWidth(String rectangleWidth) {
		this.rectangleWidth = rectangleWidth;
	}

	public String getAliasName() {
		return aliasName;
	}

	public void setAliasName(String aliasName) {
		this.aliasName = aliasName;
	}

	public String getFenceId() {
		return fenceId;
	}

	public void setFenceId(String fenceId) {
		this.fenceId = fenceId;
	}

	public String getArmStatus() {
		return armStatus;
	}

	public void setArmStatus(String armStatus) {
		this.armStatus = armStatus;
	}

	public String getRearmType() {
		return rearmType;
	}

	public void setRearmType(String rearmType) {
		this.rearmType = rearmType;
	}

	public String getBoundaryType() {
		return BoundaryType;
	}

	public void setBoundaryType(String boundaryType) {
		BoundaryType = boundaryType;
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

	public String getRotationAngle() {
		return rotationAngle;
	}

	public void setRotationAngle(String rotationAngle) {
		this.rotationAngle = rotationAngle;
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

	public String getDbRowId() {
		return dbRowId;
	}

	public void setDbRowId(String dbRowId) {
		this.dbRowId = dbRowId;
	}

	public String getEnabled() {
		return enabled;
	}

	/**
	 * Writes "true" or "false" and sets armStatus to "armed" or "unarmed" to match.
	 */
	public void setEnabled(boolean enabled) {
		this.enabled = String.valueOf(enabled);
		this.armStatus = enabled ? "armed" : "unarmed";
	}

	/**
	 * Unlike the boolean overload, this leaves armStatus unchanged.
	 */
	public void setEnabled(String enabled) {
		this.enabled = enabled;
	}

	public String getDeleted() {
		return deleted;
	}

	public void setDeleted(String deleted) {
		this.deleted = deleted;
	}

	public AlertPreference getAlertPreference() {
		return alertPreference;
	}

	public void setAlertPreference(AlertPreference alertPreference) {
		this.alertPreference = alertPreference;
	}

	public GeofenceCenter getEllipseCenter() {
		return ellipseCenter;
	}

	public void setEllipseCenter(GeofenceCenter ellipseCenter) {
		this.ellipseCenter = ellipseCenter;
	}

	public GeofenceCenter getRectangleCenter() {
		return rectangleCenter;
	}

	public void setRectangleCenter(GeofenceCenter rectangleCenter) {
		this.rectangleCenter = rectangleCenter;
	}

}
