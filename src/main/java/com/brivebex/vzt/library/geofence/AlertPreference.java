/*
 * Maps an alert-preference block to XML: two flags stored as strings and optional inline lists of
 * SMS and e-mail entries, all qualified with the alert-preference namespace. strict = false lets
 * reading skip elements this class does not map.
 */
package com.brivebex.vzt.library.geofence;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Namespace;
import org.simpleframework.xml.Root;

@Root(strict = false)
public class AlertPreference {
    /**
     * inline = true writes each entry directly under this element with no wrapping list element,
     * and required = false lets a null list be left out.
     */
    @ElementList(inline = true, required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
    private List<SmsTns> smsList;

    /**
     * Both flags are required elements, so they must not be null when the object is written; the
     * constructor gives each one an initial value.
     */
    @Element
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
    private String alertByEmail;

    @Element
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
    private String alertBySms;

    @ElementList(inline = true, required = false)
    @Namespace(reference = "http://xmlns.hughestelematics.com/Gateway/Common/AlertPreference/V1")
    private List<Emalis> emailList;

    public AlertPreference(){
        // Boolean.FALSE.toString() yields the text false, so a new instance writes both flags as
        // false until a setter replaces them.
        alertBySms = alertByEmail = Boolean.FALSE.toString();
    }

    public String getAlertByEmail() {
        return alertByEmail;
    }

    public void setAlertByEmail(final String alertByEmail) {
        this.alertByEmail = alertByEmail;
    }

    public String getAlertBySms() {
        return alertBySms;
    }

    public void setAlertBySms(final String alertBySms) {
        this.alertBySms = alertBySms;
    }

    public List<Emalis> getEmailList() {
        return emailList;
    }

    public void setEmailList(final List<Emalis> emailList) {
        this.emailList = emailList;
    }

    public List<SmsTns> getSmsList() {
        return smsList;
    }

    public void setSmsList(final List<SmsTns> smsList) {
        this.smsList = smsList;
    }
}
