/*
 * Plain search result that keeps its name, position, address, marker and distance in its own
 * fields rather than in a charging-station bean. The constructor sets the type, name and position,
 * and the address stays null until setAddress is called. hasLatLng and hasAddress are null checks,
 * and they decide what the base convertToDestination copies.
 */
package de.tellero.carnet.app.main.cnsearch.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public class WrapperGeoModel extends BaseGeoModel {

    private String name;
    private LatLng position;
    private Marker markerOnMap;
    private DestinationAddress address;
    /**
     * Not derived from the position; it holds whatever setDistance last stored, which is 0.0 until
     * then.
     */
    private double distance;



    public WrapperGeoModel(GeoModelType geoModelType, String addressText, LatLng latLng) {
        super(geoModelType);
        // The address text becomes the name, which createDestinationBase later shortens; a null
        // here would fail there when its length is read.
        this.name = addressText;
        this.position = latLng;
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

        // Returns null rather than an empty string when no address is set.
        if (address == null) return null;
        else return address.getFormattedAddress();

    }

    @Override
    public void setAddress(DestinationAddress address) {
        this.address = address;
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
        this.markerOnMap = marker;

    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public DestinationAddress getAddress() {
        return address;
    }

    @Override
    public String toString() {
        return "WrapperGeoModel{" +
                "name='" + name + '\'' +
                ", position=" + position +
                ", markerOnMap=" + markerOnMap +
                ", address=" + address +
                ", distance=" + distance +
                '}';
    }
}
