/*
 * Plain mutable GeoModel that keeps whatever name, position, address, marker and distance it is
 * given, with the type fixed at construction. Presence checks test for null, so setting a position
 * or address to null removes it. convertToDestination returns null once both are gone.
 */
package de.tellero.carnet.app.main.search.model;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public class WrapperGeoModel extends BaseGeoModel {

    private String name;
    private LatLng position;
    private Marker markerOnMap;
    private DestinationAddress address;
    private double distance;

    /**
     * Address and marker start as null and distance as 0; a name is needed before
     * convertToDestination, which calls length on it.
     */
    public WrapperGeoModel(GeoModelType type, String name, LatLng position) {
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
        return address != null;
    }

    @Override
    public String getAddressAsString() {
        // Returns null rather than text when no address is set, matching hasAddress being false.
        if (address == null) {
            return null;
        }
        return address.getFormattedAddress();
    }

    @Override
    public void setAddress(DestinationAddress address) {
        this.address = address;
    }

    @Override
    public boolean hasLatLng() {
        // True for any non-null position, including a LatLng at 0, 0.
        return this.position != null;
    }


    @Override
    public LatLng getLatLng() {
        return this.position;
    }

    @Override
    public void setLatLng(LatLng position) {
        this.position = position;
    }

    @Override
    public Marker getMapMarker() {
        return markerOnMap;
    }

    @Override
    public void setMarker(Marker marker) {
        // Only the reference is kept; the map marker itself is owned and removed by whoever placed
        // it on the map.
        this.markerOnMap = marker;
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
