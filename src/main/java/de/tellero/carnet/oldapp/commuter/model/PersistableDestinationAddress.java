/*
 * Persistent row model on BaseModel that holds one postal address. The full constructor fills
 * every column at once and the getters only read, so there are no setters to change a loaded
 * address through.
 */
package de.tellero.carnet.oldapp.commuter.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Address of a stored calendar appointment; the row id is the appointment's event id.
 */
public class PersistableDestinationAddress extends BaseModel {

  /**
   * Has no getter here; it is set only through the constructor.
   */
  String id;
  Integer addressType;
  String city;
  String country;
  String street;
  String zipCode;
  String region;
  String stateAbbreviation;

  /**
   * Leaves every field null; BaseModel-based loading builds instances through a no-argument
   * constructor.
   */
  public PersistableDestinationAddress() {
  }

  public PersistableDestinationAddress(String id, Integer addressType, String city, String country, String street, String zipCode, String region, String stateAbbreviation) {
    this.id = id;
    this.addressType = addressType;
    this.city = city;
    this.country = country;
    this.street = street;
    this.zipCode = zipCode;
    this.region = region;
    this.stateAbbreviation = stateAbbreviation;
  }

  public Integer getAddressType() {
    return addressType;
  }

  public String getCity() {
    return city;
  }

  public String getCountry() {
    return country;
  }

  public String getStreet() {
    return street;
  }

  public String getZipCode() {
    return zipCode;
  }

  public String getRegion() {
    return region;
  }

  public String getStateAbbreviation() {
    return stateAbbreviation;
  }
}
