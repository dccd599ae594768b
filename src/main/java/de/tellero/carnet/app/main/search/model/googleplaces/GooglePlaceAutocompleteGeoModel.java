/*
 * Wraps one autocomplete prediction whose only content is a comma-separated description string,
 * typically filled by Gson through its fields. The name is the text before the first comma and the
 * address is the rest. Location, address object, marker and distance are not held: their setters
 * ignore the argument and their getters return null, false or 0. The description must be non-null
 * before getName or getAddressAsString is called.
 */
package de.tellero.carnet.app.main.search.model.googleplaces;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.app.main.search.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public class GooglePlaceAutocompleteGeoModel extends BaseGeoModel {

    private String description;
    private String id;
    private String place_id;
    /**
     * Package-private, unlike the other fields.
     */
    OpeningHours opening_hours;

    public GooglePlaceAutocompleteGeoModel() {
        super(GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION);
    }

    public String getId() {
        return id;
    }

    public String getPlace_id(){
        return place_id;
    }

    @Override
    public String getName() {
        // For "Main St 1, Berlin, Germany" the name is "Main St 1"; an empty description gives
        // [""], so "" is returned.
        String[] descriptionArray = description.split(",");
        if (descriptionArray.length > 0) {
            return descriptionArray[0];
        }
        return description;
    }

    @Override
    public void setName(String name) {

    }

    @Override
    public boolean hasAddress() {
        // Always true because the address is derived from the description, even when that yields
        // "".
        return true;
    }

    @Override
    public String getAddressAsString() {
        String[] descriptionArray = description.split(",");
        // For "Main St 1, Berlin, Germany" this returns "Berlin, Germany"; "Main St 1," splits to
        // one element (trailing empty parts are dropped), so "" is returned.
        if (descriptionArray.length > 1) {
            return description.substring(description.indexOf(',') + 1).trim();
        } else {
            return "";
        }
    }

    @Override
    public void setAddress(DestinationAddress destinationAddress) {

    }

    @Override
    public DestinationAddress getAddress() {
        return null;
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
    public Marker getMapMarker() {
        return null;
    }

    @Override
    public void setMarker(Marker marker) {

    }

    @Override
    public void setDistance(double distance) {

    }

    @Override
    public double getDistance() {
        return 0;
    }
}
