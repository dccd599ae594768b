/*
 * Holds search result data in plain fields behind the CnGeoModel accessors. Only name, type and
 * position are set at construction. The address, marker and distance are set later through
 * setters. getAddressAsString builds display text from the address parts and caches it in
 * formattedAddress, and setAddress clears that cache so the text is rebuilt.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public class WrapperGeoModel extends BaseGeoModel {

    private String name;
    private DestinationAddress address;
    private String formattedAddress;
    private LatLng position;
    private Marker markerOnMap;
    private double distance;

    /**
     * The address and marker start null and the distance starts at 0.
     */
    public WrapperGeoModel(GeoModel.GeoModelType type, String name, LatLng position) {
        super(type);
        this.name = name;
        this.position = position;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean hasAddress() {
        // Only checks that an address object is set, not that any of its parts are filled.
        return address != null;
    }

    @Override
    public String getAddressAsString() {
        if (this.address == null) {
            return null;
        }

        // Returns the cached text. An empty result is rebuilt on every call, because isEmpty
        // treats it like no cache.
        if (!TextUtils.isEmpty(this.formattedAddress)) {
            return this.formattedAddress;
        }

        // With street "A", zip "1" and city "B" this builds "A\n1 B". When a part is missing, its
        // text and separator are skipped, so a street alone gives "A\n".
        this.formattedAddress = "";

        String street = validateTrimString(this.address.getStreet());
        if (street.length() > 0) {
            this.formattedAddress = this.formattedAddress + street + "\n";
        }

        String postalCode = validateTrimString(this.address.getZipCode());
        if (postalCode.length() > 0) {
            this.formattedAddress = this.formattedAddress + postalCode + " ";
        }

        String city = validateTrimString(this.address.getCity());
        if (city.length() > 0) {
            this.formattedAddress = this.formattedAddress + city;
        }

        return this.formattedAddress;
    }

    @Override
    public void setAddress(DestinationAddress address) {
        this.address = address;
        // Clears the cached text so the next getAddressAsString call uses the new address.
        this.formattedAddress = null;
    }

    @Override
    public boolean hasLatLng() {
        return this.position != null;
    }

    @Override
    public LatLng getLatLng() {
        return this.position;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        this.position = latLng;
    }

    @Override
    public Marker getMapMarker() {
        return this.markerOnMap;
    }

    @Override
    public void setMarker(Marker clusterItem) {
        this.markerOnMap = clusterItem;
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
        return address;
    }
}
