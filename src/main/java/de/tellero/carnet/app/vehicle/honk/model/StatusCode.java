/*
 * Wraps a single required statusCode element as a string. clone copies that one field, and Java
 * strings are immutable, so the copy and the original never affect each other through it.
 */
package de.tellero.carnet.app.vehicle.honk.model;

import org.simpleframework.xml.Element;

public class StatusCode implements Cloneable {

    @Element(name = "statusCode")
    private String statusCode;

    public void setStatusCode(String code) {
        statusCode = code;
    }

    @Override
    public StatusCode clone() {
        StatusCode status;
        try {
            status = (StatusCode) super.clone();
        } catch (CloneNotSupportedException e) {
            status = new StatusCode();
            status.statusCode = statusCode;
        }
        return status;
    }
}
