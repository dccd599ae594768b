/*
 * Holds a search GeoModel together with a Google m4b Marker; the constructor sets both and the
 * getters return them as given.
 */
package de.tellero.carnet.app.base.model;

import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.main.search.model.GeoModel;

public class GeoModelMarker {
	GeoModel geoModel;
	Marker marker;

	public GeoModelMarker(GeoModel geoModel, Marker marker) {
		super();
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
