/*
 * Holds the parts of a postal address as strings set through plain setters and turns them into a
 * JSON object for watch messages. Every field is written by toJson, and unset ones become JSON
 * null.
 */
package de.tellero.carnet.oldapp.smartwatch.model;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A postal address for the watch; parts that are unknown stay null.
 */
public class Address implements MessageData {

    private String street;
    private String number;
    private String zip;
    private String city;
    private String state;
    private String country;
    private String formattedAddress;

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getFormattedAddress() {
        return formattedAddress;
    }

    public void setFormattedAddress(String formattedAddress) {
        this.formattedAddress = formattedAddress;
    }

    @Override
    public MessageTypeEnum getType() {
        return null;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        JSONObject jo = new JSONObject();
        // org.json drops a key whose value is Java null, so JSONObject.NULL is used to keep each
        // key present; an address with only city set to Berlin gives seven keys, with city as
        // Berlin and the other six as null.
        jo.put("street", street != null ? street : JSONObject.NULL);
        jo.put("number", number != null ? number : JSONObject.NULL);
        jo.put("zip", zip != null ? zip : JSONObject.NULL);
        jo.put("city", city != null ? city : JSONObject.NULL);
        jo.put("state", state != null ? state : JSONObject.NULL);
        jo.put("country", country != null ? country : JSONObject.NULL);
        jo.put("formattedAddress", formattedAddress != null ? formattedAddress : JSONObject.NULL);
        return jo;
    }
}
