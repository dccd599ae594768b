/*
 * Holds one favourite contact as a DBFlow model: the contact's name and name_py, a thumbnail path,
 * a latitude/longitude pair, and both a single address string and its separate parts. Setters
 * store their argument as given, with no checks, so nulls are kept. On reading through the
 * getters, each String value passes through StringUtils.getString, while the id and the two
 * coordinates come back unchanged.
 */
package de.tellero.carnet.collection;

import com.raizlabs.android.dbflow.structure.BaseModel;

import de.tellero.carnet.app.utils.StringUtils;

/**
 * A contact kept as a favourite place, one row per user (user_id holds the user's e-mail). The
 * address parts are private and read through their getters; the String getters go through
 * StringUtils.getString.
 */
public class CollectionContactDb extends BaseModel {

    /**
     * Boxed Long, so it stays null until set, and getId returns it as is.
     */
    public Long id;

    public String user_id;

    public String name;

    public String name_py;

    public String pathOfUserThumbnail;

    /**
     * Boxed Double, like longitude, so both can be null. Unboxing a null into a double throws
     * NullPointerException.
     */
    public Double latitude;

    public Double longitude;

    /**
     * The address parts can be reached only through their getters, so every read of them passes
     * through StringUtils.getString.
     */
    private String city;

    private String country;

    private String street;

    private String zipCode;

    private String region;

    private String stateAbbreviation;

    /**
     * This field is public although the parts above are private, so reading it directly skips the
     * StringUtils.getString call that getAddress makes.
     */
    public String address;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUser_id() {
        // Reading the public user_id field directly bypasses this call.
        return StringUtils.getString(user_id);
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return StringUtils.getString(name);
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getName_py() {
        return StringUtils.getString(name_py);
    }

    public void setName_py(String name_py) {
        this.name_py = name_py;
    }

    public String getPathOfUserThumbnail() {
        return StringUtils.getString(pathOfUserThumbnail);
    }

    public void setPathOfUserThumbnail(String pathOfUserThumbnail) {
        this.pathOfUserThumbnail = pathOfUserThumbnail;
    }

    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public Double getLongitude() {
        return longitude;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public String getCity() {
        return StringUtils.getString(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return StringUtils.getString(country);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet() {
        return StringUtils.getString(street);
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return StringUtils.getString(zipCode);
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getRegion() {
        return StringUtils.getString(region);
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getStateAbbreviation() {
        return StringUtils.getString(stateAbbreviation);
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public String getAddress() {
        return StringUtils.getString(address);
    }

    public void setAddress(String address) {
        this.address = address;
    }
}
