// Stand-in for the Google Maps for Business SDK's com.google.android.m4b.maps.model.PointOfInterest: a tapped base-map place.
package com.google.android.m4b.maps.model;

public final class PointOfInterest {
    public final LatLng latLng;
    public final String placeId;
    public final String name;

    public PointOfInterest(LatLng latLng, String placeId, String name) {
        this.latLng = latLng;
        this.placeId = placeId;
        this.name = name;
    }
}
