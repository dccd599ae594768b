/*
 * Value holder for a number and its type, which can be copied with clone.
 */
package de.tellero.carnet.app.vehicle.poi.model;

/**
 * One phone number of a destination's contact.
 */
public class PhoneData implements Cloneable {

    private String phoneNumber;
    private String phoneType;

    public PhoneData() {
    }

    public PhoneData(String phoneNumber, String phoneType) {
        this.phoneNumber = phoneNumber;
        this.phoneType = phoneType;
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public String getPhoneType() {
        return phoneType;
    }

    /**
     * Builds a new instance instead of calling Object.clone, so no CloneNotSupportedException can
     * occur. Both fields are strings and are shared with the copy.
     */
    @Override
    public PhoneData clone() {
        return new PhoneData(phoneNumber, phoneType);
    }

    @Override
    public String toString() {
        return "PhoneData{phoneNumber='" + phoneNumber + "', phoneType='" + phoneType + "'}";
    }
}
