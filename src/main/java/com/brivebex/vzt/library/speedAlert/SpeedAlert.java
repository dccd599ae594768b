/*
 * Bean mapped by Simple XML to a speed alert element, used both when sending alert changes and
 * when parsing replies. Every field is an optional string in the SpeedAlert namespace, and the
 * boolean setters write them as "true" or "false" text. Enabling or disabling through
 * setEnabled(boolean) also switches the request type, so the two stay consistent.
 */
package com.brivebex.vzt.library.speedAlert;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Path;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class SpeedAlert {

    private static final String ACTIVATE = "ACTIVATE";
    private static final String DEACTIVAT = "DEACTIVATE";

    @Element(name = "name",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    private String mName;

    /**
     * Defaults to ACTIVATE, so a new alert is sent as an activation unless a setter changes it.
     */
    @Element(name = "requestType",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    private String mRequestType = ACTIVATE;

    @Element(name = "maximumSpeed",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    private String mMaximumSpeed;

    @Element(name = "enabled",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    private String mEnabled;

    @Element(name = "deleted", required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    private String mDeleted;

    @Element(name = "statusIndicator",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    private String mStatusIndicator;

    /**
     * Both alert flags sit inside an alertPreference wrapper; the v1 prefix must be bound by an
     * enclosing element, as DeleteSpeedAlertEnv does.
     */
    @Element(name = "alertByEmail",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Path("v1:alertPreference")
    private String mAlertByEmail;

    @Element(name = "alertBySms",required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/SpeedAlert/V1")
    @Path("v1:alertPreference")
    private String mAlertBySms;

    public String getAlertByEmail() {
        return mAlertByEmail;
    }

    public void setAlertByEmail(String alertByEmail) {
        mAlertByEmail = alertByEmail;
    }

    public String getAlertBySms() {
        return mAlertBySms;
    }

    public void setAlertBySms(String alertBySms) {
        mAlertBySms = alertBySms;
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        mName = name;
    }

    public String getRequestType() {
        return mRequestType;
    }

    /**
     * true stores ACTIVATE and false stores DEACTIVATE through the DEACTIVAT constant.
     */
    public void setRequestType(boolean enable) {
        mRequestType = enable ? ACTIVATE : DEACTIVAT;
    }

    /**
     * Stores the text as given, with no check against the two known values.
     */
    public void setRequestType(String requestType) {
        mRequestType = requestType;
    }

    public String getMaximumSpeed() {
        return mMaximumSpeed;
    }

    public void setMaximumSpeed(String maximumSpeed) {
        mMaximumSpeed = maximumSpeed;
    }

    public String getEnabled() {
        return mEnabled;
    }

    public void setEnabled(String enabled) {
        mEnabled = enabled;
    }

    /**
     * Sets both fields: setEnabled(false) stores "false" and requestType DEACTIVATE, while the
     * String overload leaves requestType untouched.
     */
    public void setEnabled(boolean enable){
        mEnabled = String.valueOf(enable);
        setRequestType(enable);
    }

    public String getDeleted() {
        return mDeleted;
    }

    /**
     * String.valueOf gives "true" or "false", the same text setDelete writes.
     */
    public void setDeleted(boolean enable) {
        mDeleted = String.valueOf(enable);
    }

    public void setDeleted(String deleted) {
        mDeleted = deleted;
    }

    public String getStatusIndicator() {
        return mStatusIndicator;
    }

    public void setStatusIndicator(String statusIndicator) {
        mStatusIndicator = statusIndicator;
    }

    /**
     * Same effect as setDeleted(true).
     */
    public void setDelete(){
        mDeleted = Boolean.TRUE.toString();
    }

}
