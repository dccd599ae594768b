/*
 * Mutable GeoModel that holds its name, coordinates, address, marker and distance in plain fields,
 * with the type fixed through BaseGeoModel. Its one derived value is the display address. That
 * value is built on first request from the DestinationAddress parts and cached until setAddress
 * replaces the address.
 */
package de.tellero.carnet.oldapp.main.search.model;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public class WrapperGeoModel extends BaseGeoModel {

    private Marker markerOnMap;
    private String name;
    private LatLng position;
    private DestinationAddress address;
    /**
     * Cache for getAddressAsString; null or empty means it must be rebuilt.
     */
    private String formattedAddress;
    private double distance;


    /**
     * Address and marker start as null and distance as 0.0. A null position makes hasLatLng false.
     */
    public WrapperGeoModel(GeoModelType type, String name, LatLng position) {
        super(type);
        this.name = name;
        this.position = position;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(String newName) {
        this.name = newName;
    }

    @Override
    public boolean hasAddress() {
        return this.address != null;
    }

    @Override
    public String getAddressAsString() {
        if (address == null) {
            return null;
        }

        // Only a non-empty cache is reused, so an address whose parts are all blank is rebuilt on
        // every call and returns "".
        if (!TextUtils.isEmpty(formattedAddress)) {
            return formattedAddress;
        }

        // The street goes on its own line, then zip and city separated by a space. Example: street
        // " Main St", zip "12345" and city "Springfield" give "Main St\n12345 Springfield". With
        // no city the result ends in "12345 ", with the space kept.
        formattedAddress = "";

        final String stringToAppend = validateTrimString(address.getStreet());
        if (stringToAppend.length() > 0) {
            formattedAddress += stringToAppend + "\n";
        }
        final String stringToAppend2 = validateTrimString(address.getZipCode());
        if (stringToAppend2.length() > 0) {
            formattedAddress += stringToAppend2 + " ";
        }
        final String stringToAppend3 = validateTrimString(address.getCity());
        if (stringToAppend3.length() > 0) {
            formattedAddress += stringToAppend3;
        }

        return formattedAddress;
    }

    @Override
    public void setAddress(DestinationAddress address) {
        this.address = address;
        // Clearing the cache makes the next getAddressAsString rebuild from the new address.
        formattedAddress = null;
    }

    @Override
    public boolean hasLatLng() {
        return position != null;
    }

    @Override
    public LatLng getLatLng() {
        return position;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        this.position = latLng;
    }

    @Override
    public Marker getMapMarker() {
        return markerOnMap;
    }

    @Override
    public void setMarker(Marker marker) {
        markerOnMap = marker;
    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public double getDistance() {
        return this.distance;
    }


    @Override
    public DestinationAddress getAddress() {
        return this.address;
    }
}
