/*
 * A search result of type SEARCH_HISTORY that carries only a past search text as its name. Apart
 * from the name it holds nothing. hasAddress and hasLatLng report false, getters return null, an
 * empty string or 0, and setters other than setName do nothing. convertToDestination gives null,
 * so callers must check before using address, position or destination.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model.searchhistory;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.oldapp.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public class SearchHistoryGeoModel extends BaseGeoModel {
    private String name;

    public SearchHistoryGeoModel(String searchText) {
        super(GeoModel.GeoModelType.SEARCH_HISTORY);
        name = searchText;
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
        // An empty string rather than null, unlike getAddress, so the text can be shown without a
        // null check.
        return "";
    }

    @Override
    public DestinationAddress getAddress() {
        return null;
    }

    @Override
    public void setAddress(DestinationAddress address) {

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
    public void setLatLng(LatLng position) {

    }

    @Override
    public Marker getMapMarker() { return null; }

    @Override
    public void setMarker(Marker marker) {

    }

    @Override
    public double getDistance() {
        return 0;
    }

    @Override
    public void setDistance(double distance) {

    }

    @Override
    public Destination convertToDestination() {
        return null;
    }
}
