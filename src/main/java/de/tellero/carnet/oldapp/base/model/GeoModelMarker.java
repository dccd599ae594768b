/*
 * Pairs a GeoModel with a Google maps Marker. Both are set in the constructor and exposed through
 * getters; there are no setters, though the fields are package-visible.
 */
package de.tellero.carnet.oldapp.base.model;

import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;

public class GeoModelMarker {
    GeoModel geoModel;
    Marker marker;

    public GeoModelMarker(GeoModel geoModel, Marker marker) {
        this.geoModel = geoModel;
        this.marker = marker;
    }

    public GeoModel getGeoModel() {
        return geoModel;
    }

    public Marker getMarker() {
        return marker;
    }
}
