/*
 * A past search shown in the result list by its text alone. It keeps only a name and reports type
 * SEARCH_HISTORY. It answers every address, position, marker and distance query as absent, and the
 * setters for those discard their input.
 */
package de.tellero.carnet.app.main.search.model.searchhistory;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.main.search.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public class SearchHistoryGeoModel extends BaseGeoModel{

    private String name;

    public SearchHistoryGeoModel(String name) {
        super(GeoModel.GeoModelType.SEARCH_HISTORY);
        this.name = name;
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
        return false;
    }

    @Override
    public String getAddressAsString() {
        // Returns an empty string rather than null. SearchResultListItemView hides the sub label
        // for this type, so the value is not shown there.
        return "";
    }

    @Override
    public void setAddress(DestinationAddress address) {
        // no impl needed
    }

    @Override
    public boolean hasLatLng() {
        return false;
    }

    @Override
    public LatLng getLatLng() {
        return null;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        // no impl needed
    }

    @Override
    public Marker getMapMarker() {
        return null;
    }

    @Override
    public void setMarker(Marker marker) {
        //no impl
    }

    @Override
    public void setDistance(double distance) {
        //no impl
    }

    @Override
    public double getDistance() {
        return 0;
    }

    @Override
    public DestinationAddress getAddress() {
        return null;
    }

    @Override
    public Destination convertToDestination() {
        // Returns null, so a caller that converts results to a Destination has to handle this type
        // separately.
        return null;
    }
}
