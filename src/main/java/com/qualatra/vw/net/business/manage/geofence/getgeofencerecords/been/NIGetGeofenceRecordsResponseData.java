/*
 * Holds one geofence record from the records reply. That covers naming and status flags, alert
 * settings with email and SMS recipient lists, shape data for a rectangle, a circle and an
 * ellipse, and the row id and the enabled and deleted flags. Every value is stored and returned
 * unchanged through plain getters and setters, and numbers and flags stay strings. Parsing, and
 * any choice of which shape fields to read, is left to callers.
 */
package com.qualatra.vw.net.business.manage.geofence.getgeofencerecords.been;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.manage.geofence.NIGeofenceEmailOrSms;

import java.util.List;

public class NIGetGeofenceRecordsResponseData extends NIFalBaseResponseData
{
    private String aliasName;
    /**
     * Status values like this one are text, and no fixed set of values is enforced here.
     */
    private String armStatus;
    /**
     * geofenceType and boundaryType are free strings; nothing in this class ties them to which
     * shape fields are filled.
     */
    private String geofenceType;
    private String boundaryType;
    private String geofenceNotificationPreference;
    private String rearmType;
    /**
     * alertByEmail and alertBySms are text flags, kept independently of whether the matching
     * recipient lists are empty or null.
     */
    private String alertByEmail;
    private String alertBySms;
    /**
     * Both recipient lists hold NIGeofenceEmailOrSms entries.
     */
    private List<NIGeofenceEmailOrSms> geofenceEmailsList;
    private List<NIGeofenceEmailOrSms> geofenceSmsTnsList;
    /**
     * Rectangle shape: a center point plus width, height and rotationAngle, all as text. For
     * example, width "100" and rotationAngle "0" stay strings until a caller parses them.
     */
    private NICenter rectangleCenter;
    private String rectangleWidth;
    private String rectangleHeight;
    private String rotationAngle;
    /**
     * Circle shape: a center point and a radius.
     */
    private NICenter circleCenter;
    private String radius;
    /**
     * Ellipse shape: a center point and two radii; which radius lies along which axis is not
     * defined here.
     */
    private NICenter ellipseCenter;
    private String firstEllipseRadius;
    private String secondEllipseRadius;
    private String dbRowId;
    private String enabled;
    /**
     * deleted is a text flag, and this class does not filter out records marked as deleted.
     */
    private String deleted;

    public String getAliasName()
    {
        return aliasName;
    }

    public void setAliasName(String aliasName)
    {
        this.aliasName = aliasName;
    }

    public String getArmStatus()
    {
        return armStatus;
    }

    public void setArmStatus(String armStatus)
    {
        this.armStatus = armStatus;
    }

    public String getGeofenceType()
    {
        return geofenceType;
    }

    public void setGeofenceType(String geofenceType)
    {
        this.geofenceType = geofenceType;
    }

    public String getBoundaryType()
    {
        return boundaryType;
    }

    public void setBoundaryType(String boundaryType)
    {
        this.boundaryType = boundaryType;
    }

    public String getGeofenceNotificationPreference()
    {
        return geofenceNotificationPreference;
    }

    public void setGeofenceNotificationPreference(String geofenceNotificationPreference)
    {
        this.geofenceNotificationPreference = geofenceNotificationPreference;
    }

    public String getRearmType()
    {
        return rearmType;
    }

    public void setRearmType(String rearmType)
    {
        this.rearmType = rearmType;
    }

    public String getAlertByEmail()
    {
        return alertByEmail;
    }

    public void setAlertByEmail(String alertByEmail)
    {
        this.alertByEmail = alertByEmail;
    }

    public String getAlertBySms()
    {
        return alertBySms;
    }

    public void setAlertBySms(String alertBySms)
    {
        this.alertBySms = alertBySms;
    }

    /**
     * Returns the stored list itself rather than a copy, so additions by the caller change this
     * record. Returns null if the list was never set.
     */
    public List<NIGeofenceEmailOrSms> getGeofenceEmailsList()
    {
        return geofenceEmailsList;
    }

    public void setGeofenceEmailsList(List<NIGeofenceEmailOrSms> geofenceEmailsList)
    {
        this.geofenceEmailsList = geofenceEmailsList;
    }

    public List<NIGeofenceEmailOrSms> getGeofenceSmsTnsList()
    {
        return geofenceSmsTnsList;
    }

    /**
     * Stores the caller's list reference without copying, so later changes to that list show
     * through here.
     */
    public void setGeofenceSmsTnsList(List<NIGeofenceEmailOrSms> geofenceSmsTnsList)
    {
        this.geofenceSmsTnsList = geofenceSmsTnsList;
    }

    public NICenter getRectangleCenter()
    {
        // Null until set, so callers must check it before reading its coordinates.
        return rectangleCenter;
    }

    public void setRectangleCenter(NICenter rectangleCenter)
    {
        this.rectangleCenter = rectangleCenter;
    }

    public String getRectangleWidth()
    {
        return rectangleWidth;
    }

    public void setRectangleWidth(String rectangleWidth)
    {
        this.rectangleWidth = rectangleWidth;
    }

    public String getRectangleHeight()
    {
        return rectangleHeight;
    }

    public void setRectangleHeight(String rectangleHeight)
    {
        this.rectangleHeight = rectangleHeight;
    }

    public String getRotationAngle()
    {
        return rotationAngle;
    }

    public void setRotationAngle(String rotationAngle)
    {
        this.rotationAngle = rotationAngle;
    }

    public NICenter getCircleCenter()
    {
        return circleCenter;
    }

    public void setCircleCenter(NICenter circleCenter)
    {
        this.circleCenter = circleCenter;
    }

    public String getRadius()
    {
        return radius;
    }

    public void setRadius(String radius)
    {
        this.radius = radius;
    }

    public NICenter getEllipseCenter()
    {
        return ellipseCenter;
    }

    public void setEllipseCenter(NICenter ellipseCenter)
    {
        this.ellipseCenter = ellipseCenter;
    }

    public String getFirstEllipseRadius()
    {
        return firstEllipseRadius;
    }

    public void setFirstEllipseRadius(String firstEllipseRadius)
    {
        this.firstEllipseRadius = firstEllipseRadius;
    }

    public String getSecondEllipseRadius()
    {
        return secondEllipseRadius;
    }

    public void setSecondEllipseRadius(String secondEllipseRadius)
    {
        this.secondEllipseRadius = secondEllipseRadius;
    }

    public String getDbRowId()
    {
        return dbRowId;
    }

    public void setDbRowId(String dbRowId)
    {
        this.dbRowId = dbRowId;
    }

    public String getEnabled()
    {
        return enabled;
    }

    public void setEnabled(String enabled)
    {
        this.enabled = enabled;
    }

    public String getDeleted()
    {
        return deleted;
    }

    public void setDeleted(String deleted)
    {
        this.deleted = deleted;
    }

}
