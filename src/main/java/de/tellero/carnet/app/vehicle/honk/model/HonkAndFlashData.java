/*
 * Holds one honk-and-flash record read by Simple XML. It contains a numeric id, a duration, the
 * operation code as an unparsed string, the user position, a dateTime timestamp and a status
 * wrapper. Getters expose each field, and clone returns a shallow copy.
 */
package de.tellero.carnet.app.vehicle.honk.model;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Element;

public class HonkAndFlashData implements Cloneable {

    @Element(required = false)
    private long hafID;

    @Element(required = false)
    private int serviceDuration;

    @Element(required = false)
    private String serviceOperationCode;

    /**
     * Required, so reading fails if the userPosition element is missing.
     */
    @Element(required = true)
    protected UserPosition userPosition;

    /**
     * Read from an element named dateTime. Since required defaults to true, a missing timestamp
     * also fails the read.
     */
    @Element(name = "dateTime")
    protected XMLGregorianCalendar lastUpdated;

    @Element(required = false)
    protected StatusCode status;

    public long gethafID() {
        return hafID;
    }

    public int getServiceDuration() {
        return serviceDuration;
    }

    public String getServiceOperationCode() {
        return serviceOperationCode;
    }

    public UserPosition getUserPosition() {
        return userPosition;
    }

    public XMLGregorianCalendar getLastUpdated() {
        return lastUpdated;
    }

    public StatusCode getStatusCode() {
        return status;
    }

    /**
     * Both branches copy references, so the clone shares the same UserPosition, calendar and
     * StatusCode objects with the original.
     */
    @Override
    public HonkAndFlashData clone() {
        HonkAndFlashData config;
        try {
            config = (HonkAndFlashData) super.clone();
        } catch (CloneNotSupportedException e) {
            config = new HonkAndFlashData();
            config.hafID = hafID;
            config.serviceDuration = serviceDuration;
            config.serviceOperationCode = serviceOperationCode;
            config.userPosition = userPosition;
            config.lastUpdated = lastUpdated;
            config.status = status;
        }
        return config;
    }
}
