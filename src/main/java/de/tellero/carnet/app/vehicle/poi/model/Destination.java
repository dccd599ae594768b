/*
 * Destination models one destination as XML through Simple XML. Address, source, coordinate,
 * contact and fetch status are optional child elements, while id, name, the two flags and the
 * last-change date are optional attributes. Root is not strict, so XML parts with no matching
 * field are skipped when reading instead of failing. Getters and setters read and write the fields
 * directly, with no checks or defaults. clone starts from a shallow copy, then gives the copy its
 * own lastChange and contact objects, while the address and the other references stay shared.
 */
package de.tellero.carnet.app.vehicle.poi.model;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Order;
import org.simpleframework.xml.Root;

/**
 * Fixes the order in which the five child elements are written; the names here must match the
 * element names, including "POIContact" for the poiContact field.
 */
@Order(elements = {"address", "destinationSource", "geoCoordinate", "POIContact", "fetchStatus"})
@Root(strict = false)
public class Destination implements Cloneable {

    @Element(required = false)
    private DestinationAddress address;
    @Element(required = false)
    private DestinationSource destinationSource;
    @Element(required = false)
    private GeoCoordinate geoCoordinate;

    @Element(required = false, name = "POIContact")
    private POIContact poiContact;
    @Element(required = false)
    private FetchStatus fetchStatus;

    // Written and read as the attribute "id"; an instance made with the no-argument constructor
    // keeps 0 when the attribute is absent.
    @SuppressWarnings("FieldCanBeLocal")
    @Attribute(name = "id", required = false)
    private int destinationId = 0;

    @Attribute(required = false)
    private String destinationName;
    @Attribute(required = false)
    private boolean immediateDestination;
    @Attribute(required = false)
    private boolean sendToVehicle;
    @Attribute(required = false)
    private UtcConvertableDate lastChange;

    // Carries no annotation, so the serializer neither writes nor reads it; neither constructor
    // sets it, so it starts false and lives only in memory.
    private boolean isInvalid;

    // Sets every field except isInvalid; the poiLabel argument becomes poiContact.
    public Destination(DestinationAddress address, DestinationSource destinationSource, GeoCoordinate geoCoordinate,
                       POIContact poiLabel, FetchStatus fetchStatus, String destinationName,
                       boolean immediateDestination, boolean sendToVehicle, int destinationId,
                       UtcConvertableDate lastChange) {
        this.address = address;
        this.destinationSource = destinationSource;
        this.geoCoordinate = geoCoordinate;
        this.poiContact = poiLabel;
        this.fetchStatus = fetchStatus;
        this.destinationName = destinationName;
        this.immediateDestination = immediateDestination;
        this.sendToVehicle = sendToVehicle;
        this.destinationId = destinationId;
        this.lastChange = lastChange;
    }

    // Leaves all fields at their defaults; the clone fallback below starts from it.
    public Destination() {
    }


    public DestinationAddress getAddress() {
        return address;
    }

    public void setAddress(DestinationAddress address) {
        this.address = address;
    }

    public DestinationSource getDestinationSource() {
        return destinationSource;
    }

    public void setDestinationSource(DestinationSource destinationSource) {
        this.destinationSource = destinationSource;
    }

    public GeoCoordinate getGeoCoordinate() {
        return geoCoordinate;
    }

    public void setGeoCoordinate(GeoCoordinate geoCoordinate) {
        this.geoCoordinate = geoCoordinate;
    }

    public POIContact getPoiContact() {
        return poiContact;
    }

    public void setPoiContact(POIContact poiLabel) {
        this.poiContact = poiLabel;
    }

    public FetchStatus getFetchStatus() {
        return fetchStatus;
    }

    public void setFetchStatus(FetchStatus fetchStatus) {
        this.fetchStatus = fetchStatus;
    }

    public String getDestinationName() {
        return destinationName;
    }

    public void setDestinationName(String destinationName) {
        this.destinationName = destinationName;
    }

    public boolean isImmediateDestination() {
        return immediateDestination;
    }

    public void setImmediateDestination(boolean immediateDestination) {
        this.immediateDestination = immediateDestination;
    }

    public boolean isSendToVehicle() {
        return sendToVehicle;
    }

    public void setSendToVehicle(boolean sendToVehicle) {
        this.sendToVehicle = sendToVehicle;
    }

    public int getDestinationId() {
        return destinationId;
    }

    public void setDestinationId(int destinationId) {
        this.destinationId = destinationId;
    }

    public UtcConvertableDate getLastChange() {
        return lastChange;
    }

    public void setLastChange(UtcConvertableDate lastChange) {
        this.lastChange = lastChange;
    }

    public boolean isInvalid() {
        return isInvalid;
    }

    public void setInvalid(boolean invalid) {
        isInvalid = invalid;
    }

    // Because the class implements Cloneable, super.clone returns a field-by-field copy; the steps
    // after the try then replace lastChange and poiContact in that copy with copies of their own.
    @Override
    public Destination clone() {
        Destination clone;
        try {
            clone = (Destination) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new Destination();
            clone.address = this.address;
            clone.destinationId = this.destinationId;
            clone.destinationSource = this.destinationSource;
            clone.sendToVehicle = this.sendToVehicle;
            clone.immediateDestination = this.immediateDestination;
            clone.fetchStatus = this.fetchStatus;
        }
        // Date.clone returns Object, hence the cast; the copy gets its own date, so setTime on one
        // object leaves the other unchanged.
        if (lastChange != null) {
            clone.lastChange = (UtcConvertableDate) lastChange.clone();
        }

        // Assigns the same reference, so the original and the copy share one GeoCoordinate object.
        if (geoCoordinate != null) {
            clone.geoCoordinate = geoCoordinate;
        }

        // POIContact.clone also copies its message data and phone list, so contact edits on the
        // copy stay with the copy.
        if (poiContact != null) {
            clone.poiContact = poiContact.clone();
        }
        return clone;
    }

    // Prints every field, including isInvalid, and nested objects through their own toString.
    @Override
    public String toString() {
        return "Destination{" +
                "address=" + address +
                ", destinationSource=" + destinationSource +
                ", geoCoordinate=" + geoCoordinate +
                ", poiContact=" + poiContact +
                ", fetchStatus=" + fetchStatus +
                ", destinationName='" + destinationName + '\'' +
                ", immediateDestination=" + immediateDestination +
                ", sendToVehicle=" + sendToVehicle +
                ", destinationId=" + destinationId +
                ", lastChange=" + lastChange +
                ", isInvalid=" + isInvalid +
                '}';
    }
}
