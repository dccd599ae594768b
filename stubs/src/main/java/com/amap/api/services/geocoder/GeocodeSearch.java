// Stand-in for the AMap SDK's com.amap.api.services.geocoder.GeocodeSearch: finds addresses for points and points for
// addresses in the stand-in's place list (standin/maps/places.tsv) and answers on the main thread.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;
import standin.maps.Places;

public class GeocodeSearch {
    /** Coordinates in the system AMap uses. */
    public static final String AMAP = "autonavi";
    /** Places farther than this (metres) tell nothing of a point's region. */
    private static final double REGION_RADIUS = 50000;

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private final Handler main = new Handler(Looper.getMainLooper());
    private OnGeocodeSearchListener listener;

    public GeocodeSearch(Context context) {
    }

    public void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    /** Names the point of the query: region from the nearest place, street and places from those within the radius. */
    public void getFromLocationAsyn(RegeocodeQuery query) {
        main.post(() -> {
            if (listener == null) return;
            LatLonPoint point = query == null ? null : query.getPoint();
            if (point == null) {
                listener.onRegeocodeSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                return;
            }
            listener.onRegeocodeSearched(new RegeocodeResult(query, regeocode(point.getLatitude(), point.getLongitude(), query.getRadius())),
                    AMapException.CODE_AMAP_SUCCESS);
        });
    }

    private static RegeocodeAddress regeocode(double lat, double lon, double radius) {
        Places.Place region = Places.nearest(lat, lon, REGION_RADIUS);
        RegeocodeAddress address = new RegeocodeAddress();
        if (region == null) return address;
        for (Places.Place p : Places.around(lat, lon, radius)) {
            address.pois.add(PoiItem.of(p, (int) Math.round(p.distanceTo(lat, lon)), Places.direction(lat, lon, p.lat, p.lon)));
            address.aois.add(new AoiItem(p.name));
        }
        if (region.distanceTo(lat, lon) <= radius) {
            address.streetNumber = new StreetNumber(region.street, region.number);
            address.building = region.name;
        }
        address.country = "China";
        address.province = region.province;
        address.city = region.city;
        address.district = region.district;
        address.township = region.township;
        address.adCode = region.adCode;
        address.setFormatAddress((region.region() + " " + region.township + " " + address.streetNumber.getStreet() + " "
                + address.streetNumber.getNumber() + " " + address.building).trim().replaceAll(" +", " "));
        return address;
    }

    /** Finds the places whose name or address hold the most words of the query's address. */
    public void getFromLocationNameAsyn(GeocodeQuery query) {
        main.post(() -> {
            if (listener == null) return;
            if (query == null || query.getLocationName() == null || query.getLocationName().trim().isEmpty()) {
                listener.onGeocodeSearched(null, AMapException.CODE_AMAP_INVALID_PARAMS);
                return;
            }
            List<GeocodeAddress> found = new ArrayList<>();
            for (Places.Place p : Places.best(query.getLocationName(), query.getCity())) {
                found.add(new GeocodeAddress(p.formatted(), p.province, p.city, p.district, p.adCode, new LatLonPoint(p.lat, p.lon)));
            }
            listener.onGeocodeSearched(new GeocodeResult(query, found), AMapException.CODE_AMAP_SUCCESS);
        });
    }
}
