/*
 * Represents one autocomplete prediction from Google Places, which carries only ids and a
 * comma-separated description. Name and address both come from that description: the name is the
 * part before the first comma and the address is the trimmed rest. The prediction has no
 * coordinates, marker, structured address or distance. The matching getters return null, false or
 * 0, and the setters do nothing.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.oldapp.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public class GooglePlaceAutocompleteGeoModel extends BaseGeoModel {

    private String id;
    private String place_id;
    private String description;
    OpeningHours opening_hours;

    public GooglePlaceAutocompleteGeoModel() {
        super(GeoModel.GeoModelType.GOOGLE_PLACE_AUTOCOMPLETE_PREDICTION);
    }

    public String getId() {
        return id;
    }

    public String getPlace_id() {
        return place_id;
    }

    @Override
    public String getName() {

        // description must be non-null. For "Main St 5, Springfield" this returns "Main St 5". A
        // description made only of commas splits into no parts and is returned unchanged.
        String[] descriptionArray = description.split(",");
        if (descriptionArray.length > 0) {
            return descriptionArray[0];
        }

        return description;
    }


    @Override
    public void setName(String name) {
        // NOOP for GooglePlaceAutocompletePrediction
    }

    @Override
    public boolean hasAddress() {
        // Always reports an address, even when the description has no comma and getAddressAsString
        // yields an empty string.
        return true;
    }

    @Override
    public String getAddressAsString() {

        // For "Main St 5, Springfield, USA" this returns "Springfield, USA". Because split drops
        // trailing empty parts, "Main St 5," has one part and gives an empty string.
        String[] descriptionArray = description.split(",");

        if (descriptionArray.length > 1) {
            //start looking after the first comma
            int firstCommaIndex = description.indexOf(',');
            String address = description.substring(firstCommaIndex + 1);
            address = address.trim();

            return address;
        }

        return "";
    }

    @Override
    public void setAddress(DestinationAddress address) {
        // NOOP for GooglePlaceAutocompletePrediction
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
        // NOOP for GooglePlaceAutocompletePrediction
        return null;
    }

    @Override
    public void setLatLng(LatLng latLng) {
        // NOOP for GooglePlaceAutocompletePrediction
    }

    @Override
    public Marker getMapMarker() {
        return null;
    }

    @Override
    public void setMarker(Marker marker) {
        // NOOP for GooglePlaceAutocompletePrediction
    }

    @Override
    public void setDistance(double distance) {
        // NOOP for GooglePlaceAutocompletePrediction
    }

    @Override
    public double getDistance() {
        // Always 0, so every prediction ties under a distance ordering.
        return 0;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public OpeningHours getOpening_hours() {
        return opening_hours;
    }

    public void setOpening_hours(OpeningHours opening_hours) {
        this.opening_hours = opening_hours;
    }
}
