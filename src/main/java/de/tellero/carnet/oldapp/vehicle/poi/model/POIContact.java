/*
 * Holds contact details: first and last names with their phonetic forms, organisation and position
 * as optional XML attributes, plus a list of phone entries and message data. The phone list and
 * message data carry no Simple XML annotation, so they are neither read nor written as XML by this
 * class. clone returns a copy whose phone entries and message data are separate clones, while the
 * immutable name strings are shared.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

import de.tellero.carnet.app.vehicle.poi.model.PhoneData;
import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;

public class POIContact implements Cloneable
{
    /**
     * No annotation on this field or the next, so both stay null after parsing unless set through
     * their setters.
     */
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

    public List<PhoneData> getPhoneData()
    {
        return phoneData;
    }

    public void setPhoneData(final List<PhoneData> value)
    {
        this.phoneData = value;
    }

    public MessageData getMessageData()
    {
        return messageData;
    }

    public void setMessageData(final MessageData value)
    {
        this.messageData = value;
    }

    public String getFirstName()
    {
        return firstName;
    }

    public void setFirstName(final String value)
    {
        this.firstName = value;
    }

    public String getFirstNamePhonetics()
    {
        return firstNamePhonetics;
    }

    public void setFirstNamePhonetics(final String value)
    {
        this.firstNamePhonetics = value;
    }

    public String getLastName()
    {
        return lastName;
    }

    public void setLastName(final String value)
    {
        this.lastName = value;
    }

    public String getLastNamePhonetics()
    {
        return lastNamePhonetics;
    }

    public void setLastNamePhonetics(final String value)
    {
        this.lastNamePhonetics = value;
    }

    public String getOrganisationName()
    {
        return organisationName;
    }

    public void setOrganisationName(final String value)
    {
        this.organisationName = value;
    }

    public String getPosition()
    {
        return position;
    }

    public void setPosition(final String value)
    {
        this.position = value;
    }

    /**
     * The copy gets a new phone list with each entry cloned and its own copy of messageData. A null
     * list or message stays null.
     */
    @Override
    public POIContact clone()
    {
        POIContact clone = null;
        try {
            // POIContact implements Cloneable, so super.clone copies all fields, including the
            // list and message references that are replaced below.
            clone = (POIContact) super.clone();
        }
        catch (final CloneNotSupportedException e) {
            clone = new POIContact();
            clone.firstName = this.firstName;
            clone.lastName = this.lastName;
            clone.lastNamePhonetics = this.lastNamePhonetics;
            clone.firstNamePhonetics = this.firstNamePhonetics;
            clone.position = this.position;
            clone.organisationName = this.organisationName;
        }
        if (this.messageData != null) {
            clone.messageData = this.messageData.clone();
        }
        if (this.phoneData != null) {
            clone.phoneData = this.clonePhoneDataList(this.phoneData);
        }
        return clone;
    }

    /**
     * Keeps the original order; a null entry throws NullPointerException when clone is called on
     * it.
     */
    private List<PhoneData> clonePhoneDataList(final List<PhoneData> originalPhoneDataList)
    {
        final List<PhoneData> clone = new ArrayList<>();
        for (final PhoneData phoneData : originalPhoneDataList) {
            clone.add(phoneData.clone());
        }
        return clone;
    }

    @Override
    public String toString()
    {
        // MessageData has no toString override, so it prints as the default Object text, while the
        // phone list prints each entry through its own toString.
        return "POIContact{" + "phoneData=" + phoneData + ", messageData=" + messageData
            + ", firstName='" + firstName + '\'' + ", firstNamePhonetics='"
            + firstNamePhonetics + '\'' + ", lastName='" + lastName + '\''
            + ", lastNamePhonetics='" + lastNamePhonetics + '\'' + ", organisationName='"
            + organisationName + '\'' + ", position='" + position + '\'' + '}';
    }
}
