/*
 * Pairs a CnGeoModel with an AMap Marker. Both are set in the constructor and exposed through
 * getters; there are no setters, though the fields are package-visible.
 */
package de.tellero.carnet.oldapp.base.model;

import com.amap.api.maps.model.Marker;

import de.tellero.carnet.oldapp.main.cnsearch.model.CnGeoModel;

public class CnGeoModelMarker {
    CnGeoModel geoModel;
    Marker marker;

    public CnGeoModelMarker(CnGeoModel geoModel, Marker marker) {
        this.geoModel = geoModel;
        this.marker = marker;
    }

    public CnGeoModel getGeoModel() {
        return geoModel;
    }

    public Marker getMarker() {
        return marker;
    }
}
