/*
 * A search result for a contact. It holds the contact's name, thumbnail Uri and address given at
 * construction, plus a position, map marker and distance that start empty and are filled later
 * through the setters. It reports type CONTACT to BaseGeoModel, and SearchResultListItemView
 * relies on that type to cast to this class and fetch the thumbnail.
 */
package de.tellero.carnet.app.main.search.model.contacts;

import android.content.Context;
import android.net.Uri;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.main.search.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public class ContactGeoModel extends BaseGeoModel {
    /**
     * Public, and also exposed through getId and setId; the constructor does not set it, so it
     * stays null until assigned.
     */
    public Long id;
    private Uri pathOfUserThumbnail;
    private DestinationAddress address;
    private Marker marker;
    private LatLng latLng;
    private String name;
    /**
     * Stays 0.0 until setDistance is called, since nothing here computes it.
     */
    private double distance = 0.0;

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public Uri getPathOfUserThumbnail() {
        return pathOfUserThumbnail;
    }

    public void setPathOfUserThumbnail(Uri pathOfUserThumbnail) {
        this.pathOfUserThumbnail = pathOfUserThumbnail;
    }

    public ContactGeoModel(final Uri pathOfUserThumbnail, final String name,
                           DestinationAddress address) {
        super(GeoModel.GeoModelType.CONTACT);
        this.name = name;
        this.pathOfUserThumbnail = pathOfUserThumbnail;
        this.address = address;
    }

    @Override
    public String getName() {
        return this.name;
    }

    @Override
    public void setName(final String name) {
        this.name = name;
    }

    @Override
    public boolean hasAddress() {
        return this.address != null;
    }

    @Override
    public String getAddressAsString() {
        // With no address the result is null rather than an empty string; SearchResultListItemView
        // treats both as empty and shows its no-address text.
        if (this.address == null) {
            return null;
        } else {
            return address.getFormattedAddress();
        }
    }

    @Override
    public void setAddress(DestinationAddress address) {
        this.address = address;
    }

    /**
     * The context is not used. This returns the Uri stored at construction or by
     * setPathOfUserThumbnail, possibly null, in which case the list row keeps the type's default
     * icon.
     */
    public Uri getUriPathOfImage(final Context context) {
        return pathOfUserThumbnail;
    }

    @Override
    public boolean hasLatLng() {
        return this.latLng != null;
    }

    @Override
    public LatLng getLatLng() {
        return this.latLng;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        this.latLng = latLng;
    }

    @Override
    public Marker getMapMarker() {
        return this.marker;
    }

    @Override
    public void setMarker(final Marker marker) {
        this.marker = marker;
    }

    @Override
    public void setDistance(final double distance) {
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
