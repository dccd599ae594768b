/*
 * Holds a cnsearch GeoModel together with an AMap Marker; the constructor sets both and the
 * getters return them as given.
 */
package de.tellero.carnet.app.base.model;

import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.main.cnsearch.model.GeoModel;

public class CnGeoModelMarker {
	GeoModel geoModel;
	Marker marker;

	public CnGeoModelMarker(GeoModel geoModel, Marker marker) {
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
