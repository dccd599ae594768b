/*
 * Adapts a Destination to the search result model. Name, address and position are read from and
 * written into the wrapped Destination, so changes made through this object also appear in that
 * Destination. Only the map marker is held here, and distance is not kept at all.
 */
package de.tellero.carnet.app.main.search.model.poi;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.main.search.model.BaseGeoModel;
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
        // Builds a new LatLng on each call from the stored coordinate, so the returned object is
        // separate from the destination.
        return new LatLng(destination.getGeoCoordinate().getLatitude(), destination.getGeoCoordinate().getLongitude());
    }

    @Override
    public void setLatLng(LatLng position) {
        // Writes into the existing coordinate object rather than replacing it, so the destination
        // must already have one, as hasLatLng reports.
        destination.getGeoCoordinate().setLatitude(position.latitude);
        destination.getGeoCoordinate().setLongitude(position.longitude);
    }

    @Override
    public Marker getMapMarker() {
        return mapMarker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.mapMarker = marker;
    }

    @Override
    public double getDistance() {
        // Always 0, and setDistance ignores its argument, so no distance can be attached to this
        // type.
        return 0;
    }

    @Override
    public void setDistance(double distance) {
        // do nothing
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
        return destination;
    }
}
