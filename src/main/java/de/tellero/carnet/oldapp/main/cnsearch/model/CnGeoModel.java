/*
 * Contract for a search result shown in lists and on the map. It covers the type, the name, an
 * optional address and optional coordinates with has-checks, the map marker, the distance, and
 * conversion to a Destination.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public interface CnGeoModel {

    GeoModel.GeoModelType getType();

    String getName();

    void setName(String name);

    /**
     * Callers check this before relying on getAddress or getAddressAsString.
     */
    boolean hasAddress();

    String getAddressAsString();

    void setAddress(DestinationAddress address);

    DestinationAddress getAddress();

    boolean hasLatLng();

    LatLng getLatLng();

    void setLatLng(LatLng latLng);

    Marker getMapMarker();

    void setMarker(Marker markerOnMap);

    void setDistance(double distance);

    /**
     * GoogleSearchResultListAdapter passes this value to UnitSpec for display.
     */
    double getDistance();

    /**
     * BaseGeoModel returns null when neither an address nor coordinates are present.
     */
    Destination convertToDestination();

}
