/*
 * POIContact holds the contact attached to a destination. Names, their phonetic forms,
 * organisation and position are optional XML attributes, while the phone list and message data
 * carry no annotation and are not serialized. The string getters pass each value through
 * StringUtils.getString, and the phone and message getters return the stored objects unchanged.
 * clone starts from a shallow copy, then replaces the message data and the phone list with copies,
 * so changes to either in the copy leave the original untouched.
 */
package de.tellero.carnet.app.vehicle.poi.model;

import de.tellero.carnet.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;

public class POIContact implements Cloneable {

    private List<PhoneData> phoneData;
    private MessageData messageData;
    @Attribute(required = false)
    private String firstName;
    @Attribute(required = false)
    private String firstNamePhonetics;
    @Attribute(required = false)
    private String lastName;
    @Attribute(required = false)
    private String lastNamePhonetics;
    @Attribute(required = false)
    private String organisationName;
    @Attribute(required = false)
    private String position;

    /**
     * Returns the stored list itself, which may be null; unlike DestinationAddress, no empty list
     * is put in its place.
     */
    public List<PhoneData> getPhoneData() {
        return phoneData;
    }

    public void setPhoneData(List<PhoneData> phoneData) {
        this.phoneData = phoneData;
    }

    public MessageData getMessageData() {
        return this.messageData;
    }

    public void setMessageData(MessageData messageData) {
        this.messageData = messageData;
    }

    public String getFirstName() {
        return StringUtils.getString(firstName);
    }

    public void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public String getFirstNamePhonetics() {
        return StringUtils.getString(this.firstNamePhonetics);
    }

    public void setFirstNamePhonetics(String firstNamePhonetics) {
        this.firstNamePhonetics = firstNamePhonetics;
    }

    public String getLastName() {
        return StringUtils.getString(this.lastName);
    }

    public void setLastName(String value) {
        this.lastName = value;
    }

    public String getLastNamePhonetics() {
        return StringUtils.getString(this.lastNamePhonetics);
    }

    public void setLastNamePhonetics(String lastNamePhonetics) {
        this.lastNamePhonetics = lastNamePhonetics;
    }

    public String getOrganisationName() {
        return StringUtils.getString(this.organisationName);
    }

    public void setOrganisationName(String organisationName) {
        this.organisationName = organisationName;
    }

    public String getPosition() {
        return StringUtils.getString(this.position);
    }

    public void setPosition(String value) {
        this.position = value;
    }


    /**
     * super.clone copies every field, including the strings the fallback sets by hand; the steps
     * below then give the copy its own message data and phone list.
     */
    public POIContact clone() {

        POIContact clone;
        try {
            clone = (POIContact) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new POIContact();
            clone.firstName = this.firstName;
            clone.lastName = this.lastName;
            clone.lastNamePhonetics = this.lastNamePhonetics;
            clone.firstNamePhonetics = this.firstNamePhonetics;
            clone.position = this.position;
            clone.organisationName = this.organisationName;
        }

        // Null message data or a null phone list stays null in the copy, as super.clone copied it.
        if (messageData != null) {
            clone.messageData = this.messageData.clone();
        }

        if (phoneData != null) {
            clone.phoneData = clonePhoneDataList(this.phoneData);
        }
        return clone;
    }

    /**
     * Builds a new list in the same order, holding each entry's own clone().
     */
    private List<PhoneData> clonePhoneDataList(List<PhoneData> originalPhoneDataList) {
        List<PhoneData> clone = new ArrayList<>();
        for (PhoneData entry : originalPhoneDataList) {
            clone.add(entry.clone());
        }
        return clone;
    }

    @Override
    public String toString() {
        return "POIContact{" +
                "phoneData=" + phoneData +
                ", messageData=" + messageData +
                ", firstName='" + firstName + '\'' +
                ", firstNamePhonetics='" + firstNamePhonetics + '\'' +
                ", lastName='" + lastName + '\'' +
                ", lastNamePhonetics='" + lastNamePhonetics + '\'' +
                ", organisationName='" + organisationName + '\'' +
                ", position='" + position + '\'' +
                '}';
    }
}
