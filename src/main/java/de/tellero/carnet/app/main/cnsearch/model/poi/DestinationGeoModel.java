/*
 * Adapts a Destination to the BaseGeoModel interface, so name, address and coordinates are read
 * from and written straight to the wrapped object, while only the map marker is kept here.
 * Distance is not tracked: it always reads 0 and setting it has no effect.
 */
package de.tellero.carnet.app.main.cnsearch.model.poi;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public class DestinationGeoModel extends BaseGeoModel {
    private Destination destination;
    private Marker mapMarker;

    public DestinationGeoModel(Destination destination) {
        super(GeoModel.GeoModelType.DESTINATION);
        this.destination = destination;
    }

    @Override
    public String getName() {
        return destination.getDestinationName();
    }

    @Override
    public void setName(String name) {
        destination.setDestinationName(name);
    }

    @Override
    public boolean hasAddress() {
        // Counts as having an address only when one exists and its formatted text is not empty.
        return destination.getAddress() != null && !destination.getAddress().isFormattedAddressEmpty();
    }

    @Override
    public String getAddressAsString() {
        return destination.getAddress().getFormattedAddressSingleLine();
    }

    @Override
    public boolean hasLatLng() {
        return destination.getGeoCoordinate() != null;
    }

    @Override
    public LatLng getLatLng() {
        // Builds a new LatLng on every call; callers should check hasLatLng first, since a missing
        // coordinate is dereferenced here.
        return new LatLng(destination.getGeoCoordinate().getLatitude(), destination.getGeoCoordinate().getLongitude());
    }

    @Override
    public void setLatLng(LatLng position) {
        // Updates the existing coordinate object in place rather than replacing it, so that object
        // must already exist.
        destination.getGeoCoordinate().setLatitude(position.latitude);
        destination.getGeoCoordinate().setLongitude(position.longitude);
    }

    @Override
    public Marker getMapMarker() {
        return mapMarker;
    }

    @Override
    public void setMarker(Marker marker) {
        mapMarker = marker;
    }

    @Override
    public double getDistance() {
        return 0;
    }

    @Override
    public void setDistance(double distance) {

    }

    public Destination getDestination() {
        return destination;
    }

    @Override
    public DestinationAddress getAddress() {
        return destination.getAddress();
    }

    @Override
    public void setAddress(DestinationAddress address) {
        destination.setAddress(address);
    }

    @Override
    public Destination convertToDestination() {
        // Returns the wrapped instance itself, so changes made through this model show up in it.
        return destination;
    }
}
