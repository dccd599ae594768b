/*
 * Describes a place that can appear on a map. GeoModel is the contract for its coordinates,
 * address, name, distance and map marker. The nested GeoModelType enum ties each kind of place to
 * drawable resource ids for its list icon, route icon and map markers. Implementations keep their
 * own Marker, set through setMarker and read through getMapMarker. The icon getters turn a
 * resource id into a map BitmapDescriptor on every call.
 */
package com.brivebex.vzt.library.util;

import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.bean.DestinationAddress;

public interface GeoModel {

    /**
     * Each constant picks a constructor by its number of arguments, and that constructor decides
     * which ids are real and which are -1, meaning no icon.
     */
    enum GeoModelType {
        LAST_PARKING_POSITION(R.drawable.a_icn_car_lpp, R.drawable.a_icn_car_lpp, R.drawable.a_icn_carsor_small, R.drawable.a_icn_carsor),
        /**
         * Takes the no-argument constructor, which makes this the only constant with a marker
         * point icon set.
         */
        GOOGLE_PLACE(),
        /**
         * Uses the three-argument form with -1 as its list icon, so it has no list icon, no route
         * icon and no point icon.
         */
        USER_DROPPED_PIN(-1, R.drawable.a_icn_dropped_pin, R.drawable.a_icn_dropped_pin),

        FAVORITE_HOME(R.drawable.a_icn_home, R.drawable.a_icn_home, R.drawable.a_icn_pin_home_01_small, R.drawable.a_icn_pin_home_01),
        FAVORITE_WORK(R.drawable.a_icn_work, R.drawable.a_icn_work, R.drawable.a_icn_pin_work_01_small, R.drawable.a_icn_pin_work_01),

        USER_POSITION(R.drawable.a_icn_user, R.drawable.a_icn_user, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),
        CONTACT(R.drawable.icn_pin_list_con, R.drawable.icn_pin_list_con, R.drawable.a_icn_pin_cont_01_small, R.drawable.a_icn_pin_cont_01),
        DESTINATION(R.drawable.icn_history, R.drawable.icn_history, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),
        COLLECTION(R.drawable.a_icn_pin_list_fav, R.drawable.a_icn_pin_list_fav, R.drawable.a_icn_pin_fav_01_small, R.drawable.a_icn_pin_fav_01),
        DEALRE_COLLECTION(R.drawable.a_icn_pin_list_fav, R.drawable.a_icn_pin_list_fav, R.drawable.search_poi7_small, R.drawable.search_poi7),
        DEALRE(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_list, R.drawable.search_poi8_small, R.drawable.search_poi8),
        /**
         * The three-argument form leaves the route and point icons at -1.
         */
        APPOINTMENT(R.drawable.icn_pin_list_tim, R.drawable.a_icn_pin_tim_01_small, R.drawable.a_icn_pin_tim_01),
        SEARCH_HISTORY(R.drawable.icn_pin_list_search, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),

        GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01);

        /**
         * -1 marks an absent icon. Only getCnMarkerPointIcon checks for it, and the other getters
         * pass their id straight to the factory.
         */
        public final int defaultIconResourceId;
        public final int splitviewRouteIconResourceId;
        public final int markerPointIconResourceId;
        public final int markerIconResourceId;
        public final int markerSelectedIconResourceId;

        /**
         * Delegates to the five-argument constructor so the defaults also carry a point icon.
         */
        GeoModelType() {
            this(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01, R.drawable.a_icn_geo_fence);
        }

        /**
         * The route and point ids are fixed at -1 here, and the marker ids come from the second
         * and third arguments.
         */
        GeoModelType(int imageResourceId, int markerIconResourceBlack, int markerSelectedIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            this.splitviewRouteIconResourceId = -1;
            this.markerPointIconResourceId = -1;
            this.markerIconResourceId = markerIconResourceBlack;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
        }

        GeoModelType(int imageResourceId, int splitviewRouteIconResourceId, int markerIconResourceBlack, int markerSelectedIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            this.splitviewRouteIconResourceId = splitviewRouteIconResourceId;
            this.markerIconResourceId = markerIconResourceBlack;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
            // Every four-argument constant therefore has no point icon and falls back in
            // getCnMarkerPointIcon.
            this.markerPointIconResourceId = -1;
        }

        //地理围栏到围栏点
        GeoModelType(int imageResourceId, int splitviewRouteIconResourceId, int markerIconResourceBlack, int markerSelectedIconResourceId, int markerPointIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            this.splitviewRouteIconResourceId = splitviewRouteIconResourceId;
            this.markerIconResourceId = markerIconResourceBlack;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
            this.markerPointIconResourceId = markerPointIconResourceId;
        }

        /**
         * Builds a new descriptor from the resource each time it is called.
         */
        public BitmapDescriptor getMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerIconResourceId);
        }

        public BitmapDescriptor getSelectedMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerSelectedIconResourceId);
        }

        /**
         * Reads the same resource as getMarkerIcon, just as getSelectedCnMarkerIcon matches
         * getSelectedMarkerIcon.
         */
        public BitmapDescriptor getCnMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerIconResourceId);
        }

        public BitmapDescriptor getSelectedCnMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerSelectedIconResourceId);
        }

        /**
         * Falls back to the ordinary marker when no point icon is set, which applies to every
         * constant except GOOGLE_PLACE.
         */
        public BitmapDescriptor getCnMarkerPointIcon() {
            return BitmapDescriptorFactory.fromResource(markerPointIconResourceId != -1 ? markerPointIconResourceId : markerIconResourceId);
        }
    }

    boolean hasAddress();

    GeoModelType getType();

    LatLng getLatLng();

    void setLatLng(LatLng latLng);

    DestinationAddress getAddress();

    void setAddress(DestinationAddress address);

    String getName();

    void setName(String name);

    double getDistance();

    void setDistance(double distance);

    Marker getMapMarker();

    void setMarker(Marker marker);

    boolean hasLatLng();

    String getAddressAsString();
}
