/*
 * Represents one autocomplete prediction whose text is held in description as comma-separated
 * parts, the first being the place name and the rest its address. Name and address are cut out of
 * that text on demand, so description must be set before either is read. The prediction has no
 * coordinates, marker, distance or structured address: those getters return fixed empty values and
 * the matching setters discard their input.
 */
package de.tellero.carnet.app.main.cnsearch.model.googleplaces;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;

public class GooglePlaceAutocompleteGeoModel extends BaseGeoModel {

    private String id;
    private String place_id;
    private String name;
    private String chinaName;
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
        // For the zh-CN language the stored name is ignored and the first comma part of
        // description is used, so "Cafe, Main Rd, City" gives "Cafe". The full description is the
        // fallback if splitting leaves no parts.
        if (ModApp.getLanguage().equals("zh-CN")) {
            String[] stre = description.split(",");
            if (stre.length > 0) {
                return stre[0];
            }
            return description;
        }
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    public String getChinaName() {
        return chinaName;
    }

    public void setChinaName(String chinaName) {
        this.chinaName = chinaName;
    }

    @Override
    public boolean hasAddress() {
        // Always reports an address, even when getAddressAsString returns an empty string.
        return true;
    }

    @Override
    public String getAddressAsString() {

        String[] stre = description.split(",");
        if (stre.length > 1) {
            // Returns everything after the first comma, trimmed: "Cafe, Main Rd, City" gives "Main
            // Rd, City". A description with no second part, such as "Cafe" or "Cafe,", gives "".
            return description.substring(description.indexOf(",") + 1).trim();
        }
        return "";

    }

    @Override
    public void setAddress(DestinationAddress address) {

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
