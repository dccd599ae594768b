/*
 * Holds one destination as a Simple XML object. The id, name and flags map to attributes; address,
 * source, coordinate, contact and fetch status map to optional child elements written in a fixed
 * order. Every mapped member is optional, so a missing one keeps its field's initial value (null,
 * false or 0). clone returns a copy that shares the address and coordinate objects with the
 * original but has its own contact and last-change date. isInvalid lives only in memory and in
 * toString.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Fixes the order in which child elements are written; the names must match the element names used
 * below, so POIContact is spelled as in its own annotation.
 */
@Order(
        elements = { "address", "destinationSource", "geoCoordinate", "POIContact", "fetchStatus" })
@Root(strict = false)
public class Destination implements Cloneable
{
    // Read and written as the attribute id; stays 0 when the attribute is absent.
    @Attribute(required = false, name = "id")
    private int destinationId = 0;
    @Element(required = false)
    private DestinationAddress address;
    @Element(required = false)
    private DestinationSource destinationSource;
    @Element(required = false)
    private GeoCoordinate geoCoordinate;
    @Element(name = "POIContact", required = false)
    private POIContact poiContact;
    @Element(required = false)
    private FetchStatus fetchStatus;
    @Attribute(required = false)
    private String destinationName;
    @Attribute(required = false)
    private boolean immediateDestination;
    @Attribute(required = false)
    private boolean sendToVehicle;
    @Attribute(required = false)
    private UtcConvertableDate lastChange;
    // No annotation, so Simple XML neither reads nor writes it and it always starts as false after
    // parsing.
    private boolean isInvalid;

    public Destination()
    {
    }

    // Sets every field except isInvalid, which stays false.
    public Destination(final DestinationAddress address, final DestinationSource destinationSource,
        final GeoCoordinate geoCoordinate, final POIContact poiContact, final FetchStatus fetchStatus,
        final String destinationName, final boolean immediateDestination, final boolean sendToVehicle,
        final int destinationId, final UtcConvertableDate lastChange)
    {
        this.address = address;
        this.destinationSource = destinationSource;
        this.geoCoordinate = geoCoordinate;
        this.poiContact = poiContact;
        this.fetchStatus = fetchStatus;
        this.destinationName = destinationName;
        this.immediateDestination = immediateDestination;
        this.sendToVehicle = sendToVehicle;
        this.destinationId = destinationId;
        this.lastChange = lastChange;
    }

    public DestinationAddress getAddress()
    {
        return address;
    }

    public void setAddress(final DestinationAddress value)
    {
        this.address = value;
    }

    public DestinationSource getDestinationSource()
    {
        return destinationSource;
    }

    public void setDestinationSource(final DestinationSource value)
    {
        this.destinationSource = value;
    }

    public GeoCoordinate getGeoCoordinate()
    {
        return geoCoordinate;
    }

    public void setGeoCoordinate(final GeoCoordinate value)
    {
        this.geoCoordinate = value;
    }

    public POIContact getPoiContact()
    {
        return poiContact;
    }

    public void setPoiContact(final POIContact value)
    {
        this.poiContact = value;
    }

    public FetchStatus getFetchStatus()
    {
        return fetchStatus;
    }

    public void setFetchStatus(final FetchStatus value)
    {
        this.fetchStatus = value;
    }

    public String getDestinationName()
    {
        return destinationName;
    }

    public void setDestinationName(final String value)
    {
        this.destinationName = value;
    }

    public boolean isImmediateDestination()
    {
        return immediateDestination;
    }

    public void setImmediateDestination(final boolean value)
    {
        this.immediateDestination = value;
    }

    public boolean isSendToVehicle()
    {
        return sendToVehicle;
    }

    public void setSendToVehicle(final boolean value)
    {
        this.sendToVehicle = value;
    }

    public int getDestinationId()
    {
        return destinationId;
    }

    public void setDestinationId(final int destinationId)
    {
        this.destinationId = destinationId;
    }

    public UtcConvertableDate getLastChange()
    {
        return lastChange;
    }

    public void setLastChange(final UtcConvertableDate lastChange)
    {
        this.lastChange = lastChange;
    }

    public boolean isInvalid()
    {
        return isInvalid;
    }

    public void setInvalid(final boolean invalid)
    {
        isInvalid = invalid;
    }

    @Override
    public Destination clone()
    {
        Destination clone = null;
        try {
            // Destination implements Cloneable, so super.clone copies every field by reference,
            // including destinationName and isInvalid; the steps below then replace some of those
            // references.
            clone = (Destination) super.clone();
        }
        catch (final CloneNotSupportedException e) {
            clone = new Destination();
            clone.address = this.address;
            clone.destinationId = this.destinationId;
            clone.destinationSource = this.destinationSource;
            clone.sendToVehicle = this.sendToVehicle;
            clone.immediateDestination = this.immediateDestination;
            clone.fetchStatus = this.fetchStatus;
        }

        // Date is mutable, so the copy gets its own instance and changing one date leaves the
        // other alone; the cast holds because Date.clone keeps the runtime class.
        if (this.lastChange != null) {
            clone.lastChange = (UtcConvertableDate) this.lastChange.clone();
        }

        // Assigned by reference, so the copy and the original share one GeoCoordinate, just as
        // they share the address.
        if (this.geoCoordinate != null) {
            clone.geoCoordinate = this.geoCoordinate;
        }
        // The contact is cloned, and POIContact.clone in turn clones its phone list entries and
        // message data.
        if (this.poiContact != null) {
            clone.poiContact = this.poiContact.clone();
        }

        return clone;
    }

    @Override
    public String toString()
    {
        // Lists every field, including isInvalid, using each member object's own toString.
        return "Destination{" + "address=" + this.address + ", destinationSource="
            + this.destinationSource + ", geoCoordinate=" + this.geoCoordinate + ", poiContact="
            + this.poiContact + ", fetchStatus=" + this.fetchStatus + ", destinationName='"
            + this.destinationName + '\'' + ", immediateDestination="
            + this.immediateDestination + ", sendToVehicle=" + this.sendToVehicle
            + ", destinationId=" + this.destinationId + ", lastChange="
            + this.lastChange + ", isInvalid=" + this.isInvalid + '}';
    }

}
