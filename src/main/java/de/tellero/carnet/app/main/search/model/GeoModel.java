/*
 * Defines the contract for everything shown as a search result or map pin: name, optional address
 * and coordinates, map marker, distance and a GeoModelType. convertToDestination turns a result
 * into a Destination. The nested enum ties each type to its list, split view and marker icons. It
 * builds marker bitmaps for both the com.google.android.m4b and the com.amap map classes from the
 * same resource ids.
 */
package de.tellero.carnet.app.main.search.model;

import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public interface GeoModel {

    public String getName();

    public void setName(String name);

    public boolean hasAddress();

    public String getAddressAsString();

    public void setAddress(DestinationAddress destinationAddress);

    /**
     * BaseGeoModel.convertToDestination checks this before calling getLatLng, since a model may
     * carry no coordinates.
     */
    public boolean hasLatLng();

    public LatLng getLatLng();

    public void setLatLng(LatLng latLng);

    public Marker getMapMarker();

    public void setMarker(Marker marker);

    /**
     * WrapperGeoModel stores this value as given and returns it from getDistance, starting at 0
     * until set.
     */
    public void setDistance(double distance);

    double getDistance();

    DestinationAddress getAddress();

    GeoModelType getType();

    Destination convertToDestination();

    /**
     * Each constant picks one of four constructors by how many ids it passes; ids it leaves out
     * become -1, or with no ids at all come from a shared default set.
     */
    enum GeoModelType {
        /**
         * Four ids fill the default, split view, marker and selected marker icons, and the point
         * icon becomes -1, so getCnMarkerPointIcon falls back to a_icn_carsor_small here.
         */
        LAST_PARKING_POSITION(R.drawable.a_icn_car_lpp, R.drawable.a_icn_car_lpp, R.drawable.a_icn_carsor_small, R.drawable.a_icn_carsor),
        /**
         * With no arguments this takes the default set: list and split view icon a_icn_pin_list,
         * marker a_icn_pin_01_small, selected a_icn_pin_01, point icon a_icn_geo_fence. It is the
         * only constant with a real point icon.
         */
        GOOGLE_PLACE,
        /**
         * Three ids go to the default, marker and selected marker icons; the split view and point
         * icons become -1.
         */
        USER_DROPPED_PIN(R.drawable.a_icn_pin_list, R.drawable.a_icn_dropped_pin, R.drawable.a_icn_dropped_pin),
        FAVORITE_HOME(R.drawable.a_icn_home, R.drawable.a_icn_home, R.drawable.a_icn_pin_home_01_small, R.drawable.a_icn_pin_home_01),
        FAVORITE_WORK(R.drawable.a_icn_work, R.drawable.a_icn_work, R.drawable.a_icn_pin_work_01_small, R.drawable.a_icn_pin_work_01),
        USER_POSITION(R.drawable.a_icn_user, R.drawable.a_icn_user, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),
        CONTACT(R.drawable.icn_pin_list_con, R.drawable.icn_pin_list_con, R.drawable.a_icn_pin_cont_01_small, R.drawable.a_icn_pin_cont_01),
        DESTINATION(R.drawable.icn_history, R.drawable.icn_history, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),

        COLLECTION(R.drawable.a_icn_pin_list_fav, R.drawable.a_icn_pin_list_fav, R.drawable.a_icn_pin_fav_01_small, R.drawable.a_icn_pin_fav_01),

        DEALRE_COLLECTION(R.drawable.a_icn_pin_list_fav, R.drawable.a_icn_pin_list_fav, R.drawable.search_poi7_small, R.drawable.search_poi7),
        DEALRE(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_list, R.drawable.search_poi8_small, R.drawable.search_poi8),

        /**
         * The charging types also use the three-id form, with mipmap resources and the same id for
         * list and marker icon.
         */
        CHARGING_POI_AVAILABLE(R.mipmap.charging_station_result_available, R.mipmap.charging_station_result_available, R.mipmap.charging_station_result_available_select),
        CHARGING_POI_OCCUPIED(R.mipmap.charging_station_result_occupied, R.mipmap.charging_station_result_occupied, R.mipmap.charging_station_result_occupied_select),
        CHARGING_POI_UNKNOWN(R.mipmap.charging_station_result_unknown, R.mipmap.charging_station_result_unknown, R.mipmap.charging_station_result_unknown_select),

        /**
         * Three ids again: the list icon is icn_pin_list_tim and the marker pair is
         * a_icn_pin_tim_01_small and a_icn_pin_tim_01.
         */
        APPOINTMENT(R.drawable.icn_pin_list_tim, R.drawable.a_icn_pin_tim_01_small, R.drawable.a_icn_pin_tim_01),

        SEARCH_HISTORY(R.drawable.icn_pin_list_search, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),

        GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01);


        public final int defaultIconResourceId;
        public final int splitviewRouteIconResourceId;
        public final int markerPointIconResourceId;
        public final int markerIconResourceId;
        public final int markerSelectedIconResourceId;

        GeoModelType() {
            this(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01, R.drawable.a_icn_geo_fence);
        }

        GeoModelType(int imageResourceId, int markerIconResourceId, int markerSelectedIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            // -1 marks an icon this type lacks; readers of the public fields must test for it, and
            // getCnMarkerPointIcon does so itself.
            this.splitviewRouteIconResourceId = -1;
            this.markerPointIconResourceId = -1;
            this.markerIconResourceId = markerIconResourceId;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
        }

        GeoModelType(int imageResourceId, int splitviewRouteIconResourceId, int markerIconResourceId, int markerSelectedIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            this.splitviewRouteIconResourceId = splitviewRouteIconResourceId;
            this.markerIconResourceId = markerIconResourceId;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
            this.markerPointIconResourceId = -1;
        }

        GeoModelType(int imageResourceId, int splitviewRouteIconResourceId, int markerIconResourceId, int markerSelectedIconResourceId, int markerPointIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            this.splitviewRouteIconResourceId = splitviewRouteIconResourceId;
            this.markerIconResourceId = markerIconResourceId;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
            this.markerPointIconResourceId = markerPointIconResourceId;
        }

        /**
         * Each call asks the factory for a descriptor from the stored id, with no check for -1.
         */
        public BitmapDescriptor getMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerIconResourceId);
        }
        public BitmapDescriptor getSelectedMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerSelectedIconResourceId);
        }


        /**
         * Same ids as the getters above, but producing descriptors for the com.amap map classes.
         */
        public com.amap.api.maps.model.BitmapDescriptor getCnMarkerIcon() {
            return com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(markerIconResourceId);
        }
        public com.amap.api.maps.model.BitmapDescriptor getSelectedCnMarkerIcon() {
            return com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(markerSelectedIconResourceId);
        }
        public com.amap.api.maps.model.BitmapDescriptor getCnMarkerPointIcon() {
            // GOOGLE_PLACE returns a_icn_geo_fence here, while FAVORITE_HOME, whose point id is
            // -1, gets its marker icon a_icn_pin_home_01_small.
            return com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(markerPointIconResourceId != -1 ? markerPointIconResourceId : markerIconResourceId);
        }

    }
}
