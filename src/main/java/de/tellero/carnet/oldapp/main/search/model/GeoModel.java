/*
 * Defines the common contract for anything shown as a place in search and on the map: name,
 * address, coordinates, map marker, distance and conversion to a Destination. Its nested
 * GeoModelType enum ties each kind of place to drawable resources for the list, the split-view
 * route, and the normal and selected map markers. From the same resource ids it builds marker
 * icons for both the com.google.android.m4b.maps and com.amap map libraries.
 */
package de.tellero.carnet.oldapp.main.search.model;

import com.google.android.m4b.maps.model.BitmapDescriptor;
import com.google.android.m4b.maps.model.BitmapDescriptorFactory;
import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public interface GeoModel {

    public enum GeoModelType {
        /**
         * Four-argument entries give the list, split-view route, marker and selected-marker icons
         * in that order.
         */
        LAST_PARKING_POSITION(R.drawable.a_icn_car_lpp, R.drawable.a_icn_car_lpp, R.drawable.a_icn_carsor_small, R.drawable.a_icn_carsor),
        /**
         * Entries with no arguments, here GOOGLE_PLACE and USER_DROPPED_PIN, take the default icon
         * set from the no-argument constructor.
         */
        GOOGLE_PLACE,
        USER_DROPPED_PIN,
        FAVORITE_HOME(R.drawable.a_icn_home, R.drawable.a_icn_home, R.drawable.a_icn_pin_home_01_small, R.drawable.a_icn_pin_home_01),
        FAVORITE_WORK(R.drawable.a_icn_work, R.drawable.a_icn_work, R.drawable.a_icn_pin_work_01_small, R.drawable.a_icn_pin_work_01),
        USER_POSITION(R.drawable.a_icn_user, R.drawable.a_icn_user, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),
        CONTACT(R.drawable.icn_pin_list_con, R.drawable.icn_pin_list_con, R.drawable.a_icn_pin_cont_01_small, R.drawable.a_icn_pin_cont_01),
        DESTINATION(R.drawable.icn_history, R.drawable.icn_history, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),
        COLLECTION(R.drawable.icn_pin_list_con, R.drawable.icn_pin_list_con, R.drawable.a_icn_pin_fav_01_small, R.drawable.a_icn_pin_fav_01),
        DEALRE_COLLECTION(R.drawable.icn_pin_list_con, R.drawable.icn_pin_list_con, R.drawable.a_icn_pin_fav_01_small, R.drawable.a_icn_pin_fav_01),
        DEALRE(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),
        /**
         * These last three entries use the three-argument constructor, so their
         * splitviewRouteIconResourceId is -1 instead of a drawable.
         */
        APPOINTMENT(R.drawable.icn_pin_list_tim, R.drawable.a_icn_pin_tim_01_small, R.drawable.a_icn_pin_tim_01),
        SEARCH_HISTORY(R.drawable.icn_pin_list_search, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01),
        GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01);


        public final int defaultIconResourceId;
        public final int splitviewRouteIconResourceId;
        public final int markerIconResourceId;
        public final int markerSelectedIconResourceId;


        /**
         * Delegates to the four-argument constructor with the general list icon and the general
         * pin markers.
         */
        GeoModelType() {
            this(R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_list, R.drawable.a_icn_pin_01_small, R.drawable.a_icn_pin_01);
        }

        /**
         * The first argument serves only as the list icon here, and the split-view route icon is
         * fixed at -1.
         */
        GeoModelType(int imageResourceId, int markerIconResourceId, int markerSelectedIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            this.splitviewRouteIconResourceId = -1;
            this.markerIconResourceId = markerIconResourceId;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
        }

        GeoModelType(int imageResourceId, int splitviewRouteIconResourceId, int markerIconResourceId, int markerSelectedIconResourceId) {
            this.defaultIconResourceId = imageResourceId;
            this.splitviewRouteIconResourceId = splitviewRouteIconResourceId;
            this.markerIconResourceId = markerIconResourceId;
            this.markerSelectedIconResourceId = markerSelectedIconResourceId;
        }

        /**
         * The com.amap variants below use the same resource ids, so both map libraries show the
         * same marker images.
         */
        public BitmapDescriptor getMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerIconResourceId);
        }

        public BitmapDescriptor getSelectedMarkerIcon() {
            return BitmapDescriptorFactory.fromResource(markerSelectedIconResourceId);
        }


        public com.amap.api.maps.model.BitmapDescriptor getCnMarkerIcon() {
            return com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(markerIconResourceId);
        }

        public com.amap.api.maps.model.BitmapDescriptor getSelectedCnMarkerIcon() {
            return com.amap.api.maps.model.BitmapDescriptorFactory.fromResource(markerSelectedIconResourceId);
        }
    }

    public GeoModelType getType();

    public String getName();

    public void setName(String newName);

    public boolean hasAddress();

    public String getAddressAsString();

    public DestinationAddress getAddress();

    public void setAddress(DestinationAddress address);

    /**
     * hasLatLng and hasAddress tell whether getLatLng and getAddress hold values.
     * BaseGeoModel.convertToDestination relies on them to decide what to copy.
     */
    public boolean hasLatLng();

    public LatLng getLatLng();

    public void setLatLng(LatLng latLng);

    public Marker getMapMarker();

    public void setMarker(Marker marker);

    public Destination convertToDestination();

    /**
     * Distance is set from outside the model and read by GoogleSearchResultListAdapter, which
     * passes it to UnitSpec for display.
     */
    public void setDistance(double distance);

    public double getDistance();
}
