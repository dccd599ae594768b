/*
 * Wraps one mandatory statusCode XML element for HonkAndFlashData and ActionResponse. clone is a
 * field copy, and because the only field is a String, the copy shares nothing mutable.
 */
package de.tellero.carnet.oldapp.vehicle.honk.model;

import org.simpleframework.xml.Element;

public class StatusCode implements Cloneable {
    @Element(name = "statusCode")
    private String statusCode;

    public StatusCode() {
    }

    public void setStatusCode(String statusCode) {
        this.statusCode = statusCode;
    }

    public StatusCode clone() {
        StatusCode clone;
        try {
            clone = (StatusCode) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new StatusCode();
            clone.statusCode = this.statusCode;
        }

        return clone;
    }
}
