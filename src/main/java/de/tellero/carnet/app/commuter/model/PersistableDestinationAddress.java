/*
 * Holds one stored destination address as a DBFlow BaseModel: eight nullable fields with a getter
 * and a setter each. The fields are set through the full constructor or one by one, and toString
 * prints them all. Nothing here validates or normalises the values.
 */
package de.tellero.carnet.app.commuter.model;

import com.google.common.base.MoreObjects;
import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Address row of a stored appointment; `id` holds the appointment's event id.
 */
public class PersistableDestinationAddress extends BaseModel {

    /**
     * Fields are package-private, so classes in this package can read and write them without the
     * accessors.
     */
    String id;
    /**
     * Integer rather than int, so a missing type stays null instead of becoming 0.
     */
    Integer addressType;
    String city;
    String country;
    String street;
    String zipCode;
    String region;
    String stateAbbreviation;

    /**
     * Leaves every field null; callers fill it in through the setters.
     */
    public PersistableDestinationAddress() { }

    /**
     * Arguments are assigned in this order with no checks; seven of them are Strings, so swapping,
     * for example, street and country still compiles but stores the wrong data.
     */
    public PersistableDestinationAddress(String id, Integer addressType, String city, String country, String street,
                                         String zipCode, String region, String stateAbbreviation) {
        this.id = id;
        this.addressType = addressType;
        this.city = city;
        this.country = country;
        this.street = street;
        this.zipCode = zipCode;
        this.region = region;
        this.stateAbbreviation = stateAbbreviation;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    @Override
    public String toString() {
        // Produces Guava's format, for example PersistableDestinationAddress{id=e1,
        // addressType=null, city=Bonn, ...}; null fields print as null rather than being left out.
        return MoreObjects.toStringHelper(this)
                .add("id", id)
                .add("addressType", addressType)
                .add("city", city)
                .add("country", country)
                .add("street", street)
                .add("zipCode", zipCode)
                .add("region", region)
                .add("stateAbbreviation", stateAbbreviation)
                .toString();
    }
}
