/*
 * One honk-and-flash record as read from XML, holding a job id, timestamp, duration, operation
 * code, position and status. Only userPosition and dateTime are mandatory, dateTime through the
 * default of @Element. Instances are read through getters only and can be copied with clone.
 */
package de.tellero.carnet.oldapp.vehicle.honk.model;

import javax.xml.datatype.XMLGregorianCalendar;

import org.simpleframework.xml.Element;

public class HonkAndFlashData implements Cloneable {
    @Element(required = false)
    private long hafID;
    /**
     * Mapped to the dateTime element, not lastUpdated; no required flag is given, so the element
     * must be present when reading.
     */
    @Element(name = "dateTime")
    protected XMLGregorianCalendar lastUpdated;
    @Element(required = false)
    private int serviceDuration;
    @Element(required = false)
    private String serviceOperationCode;
    @Element(required = true)
    protected UserPosition userPosition;
    @Element(required = false)
    protected StatusCode status;

    public HonkAndFlashData() {
    }

    public long gethafID() {
        return this.hafID;
    }

    public int getServiceDuration() {
        return this.serviceDuration;
    }

    public String getServiceOperationCode() {
        return this.serviceOperationCode;
    }

    public UserPosition getUserPosition() {
        return this.userPosition;
    }

    public XMLGregorianCalendar getLastUpdated() {
        return this.lastUpdated;
    }

    public StatusCode getStatusCode() {
        return this.status;
    }

    /**
     * Shallow copy: the clone shares the same UserPosition, XMLGregorianCalendar and StatusCode
     * objects, so changing one of them through either instance shows in both.
     */
    public HonkAndFlashData clone() {
        HonkAndFlashData clone;
        try {
            clone = (HonkAndFlashData) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new HonkAndFlashData();
            clone.hafID = this.hafID;
            clone.serviceDuration = this.serviceDuration;
            clone.serviceOperationCode = this.serviceOperationCode;
            clone.userPosition = this.userPosition;
            clone.lastUpdated = this.lastUpdated;
            clone.status = this.status;
        }

        return clone;
    }
}
