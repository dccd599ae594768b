/*
 * Contract shared by search results shown on the map. Each result exposes a type, position, name,
 * address, map marker, distance, an AMap PoiItem and a charging-station bean, and can turn itself
 * into a vehicle Destination. BaseGeoModel implements the PoiItem, station-bean, type and
 * conversion parts, and its subclasses fill in the rest.
 */
package de.tellero.carnet.app.main.cnsearch.model;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.services.core.PoiItem;
import com.brivebex.vzt.library.charging.bean.StationInfoBean;

import de.tellero.carnet.app.main.search.model.GeoModel.GeoModelType;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public interface GeoModel {
    PoiItem getPoiItem();

    void setPoiItem(PoiItem mPoiItem);
    StationInfoBean getStationInfoBean();
    GeoModelType getType();
    void setType(GeoModelType type);

    boolean hasLatLng();
    LatLng getLatLng();
    void setLatLng(LatLng latLng);
    /**
     * Implementations may return null; the base version does so when neither an address nor a
     * position is present.
     */
    Destination convertToDestination();

    String getName();
    void setName(String name);

    boolean hasAddress();
    String getAddressAsString();

    DestinationAddress getAddress();
    void setAddress(DestinationAddress address);

    void setMarker(Marker marker);
    Marker getMapMarker();

    void setDistance(double distance);
    void setStationInfoBean(StationInfoBean stationInfoBean);

    double getDistance();
}
