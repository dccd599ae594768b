/*
 * Models one place from a Google Places response, mapped by Gson from JSON keys that match the
 * snake_case field names or the SerializedName annotations. Its position comes from the nested
 * geometry location. getAddress builds a structured address from the address components each time
 * it is called. convertToDestination puts the position and that address into a Destination.
 * Distance is set from outside and drives the natural ordering, so sorting a list puts the nearest
 * place first.
 */
package de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.google.gson.annotations.SerializedName;

import de.tellero.carnet.oldapp.main.cnsearch.model.BaseGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.oldapp.vehicle.poi.model.GeoCoordinate;

import java.util.List;

public class CnGooglePlaceGeoModel extends BaseGeoModel implements Comparable<CnGooglePlaceGeoModel> {

    private String id;
    private String place_id;
    private String name;
    private Geometry geometry;
    private String formatted_address;
    private String international_phone_number;
    private String website;

    @SerializedName("address_components")
    private List<CnAddressComponent> addressComponents;

    /**
     * Stays -1 unless the response or setRating provides a rating.
     */
    private double rating = -1;
    private OpeningHours opening_hours;

    @SerializedName("types")
    private List<GooglePlacesType> googlePlacesTypes;
    private Marker marker;

    /**
     * Set from outside through setDistance; compareTo reads it.
     */
    private double distance;

    public CnGooglePlaceGeoModel() {
        super(GeoModel.GeoModelType.GOOGLE_PLACE);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    /**
     * True when a formatted address string is present or when any address components list exists,
     * even an empty one.
     */
    @Override
    public boolean hasAddress() {
        return !TextUtils.isEmpty(formatted_address) ||
                (addressComponents != null);
    }

    @Override
    public String getAddressAsString() {
        return formatted_address;
    }

    @Override
    public void setAddress(DestinationAddress address) {
    }

    @Override
    public boolean hasLatLng() {
        // geometry must be non-null; only the location inside it is checked.
        return geometry.getLocation() != null;
    }

    @Override
    public LatLng getLatLng() {

        // Builds a new LatLng on each call from the geometry location, so hasLatLng must be true
        // first or a null location is dereferenced.
        return new LatLng(geometry.getLocation().getLat(), geometry.getLocation().getLng());
    }

    @Override
    public void setLatLng(LatLng latLng) {

    }

    @Override
    public Marker getMapMarker() {
        return marker;
    }

    @Override
    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    @Override
    public void setDistance(double distance) {
        this.distance = distance;
    }

    @Override
    public double getDistance() {
        return distance;
    }

    @Override
    public int compareTo(CnGooglePlaceGeoModel another) {
        // Natural order is ascending distance, so Collections.sort puts the nearest place first.
        return Double.compare(distance, another.getDistance());
    }

    public String getPlace_id() {
        return place_id;
    }

    public OpeningHours getOpeningHours() {
        return opening_hours;
    }

    public boolean hasOpeningHours() {
        return opening_hours != null;
    }

    public boolean hasIsOpenInfo() {
        return opening_hours != null;
    }

    public boolean isOpen() {
        // Reads open_now; check hasOpeningHours first, since opening_hours may be null.
        return opening_hours.isOpen();
    }

    public double getRating() {
        return rating;
    }

    public String getWebsite() {
        return website;
    }

    public String getInternational_phone_number() {
        return international_phone_number;
    }

    public List<CnAddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<CnAddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    @Override
    public DestinationAddress getAddress() {

        // A fresh DestinationAddress is created on every call and stays empty when there are no
        // components. One component can carry several types and so fill several parts. A later
        // component of the same type overwrites an earlier one.
        DestinationAddress destinationAddress = new DestinationAddress();

        if (addressComponents != null) {

            String streetName = "";
            String streetNumber = "";
            String streetAddress = "";

            for (CnAddressComponent addressComponent : addressComponents) {

                if (addressComponent.getTypes().contains(GooglePlacesType.STREET_ADDRESS)) {
                    streetAddress = addressComponent.getLongName();
                }
                if (addressComponent.getTypes().contains(GooglePlacesType.STREET_NUMBER)) {
                    streetNumber = addressComponent.getLongName();
                }
                if (addressComponent.getTypes().contains(GooglePlacesType.ROUTE)) {
                    streetName = addressComponent.getLongName();
                }
                if (addressComponent.getTypes().contains(GooglePlacesType.LOCALITY)) {
                    destinationAddress.setCity(addressComponent.getLongName());
                }
                if (addressComponent.getTypes().contains(GooglePlacesType.COUNTRY)) {
                    destinationAddress.setCountry(addressComponent.getLongName());
                }
                if (addressComponent.getTypes().contains(GooglePlacesType.POSTAL_CODE)) {
                    destinationAddress.setZipCode(addressComponent.getLongName());
                }
                if (addressComponent.getTypes().contains(GooglePlacesType.PROVINCE)) {
                    destinationAddress.setProvince(addressComponent.getLongName());
                }

            }

            // A full street address component wins. Otherwise route and number are joined, so
            // route Hauptstrasse and number 12 give Hauptstrasse 12, and a route without a number
            // is used alone.
            if (!TextUtils.isEmpty(streetAddress)) {
                destinationAddress.setStreet(streetAddress);
            } else if (!TextUtils.isEmpty(streetName)) {
                if (!TextUtils.isEmpty(streetNumber)) {
                    destinationAddress.setStreet(streetName + " " + streetNumber);
                } else {
                    destinationAddress.setStreet(streetName);
                }
            }
        }
        return destinationAddress;
    }

    @Override
    public Destination convertToDestination() {
        // Starts from the base destination, then adds coordinates from getLatLng, which needs a
        // geometry location, and the structured address from getAddress.
        Destination destination = createDestinationBase();

        LatLng latLng = getLatLng();
        GeoCoordinate geoCoordinate = new GeoCoordinate(latLng.latitude, latLng.longitude);
        destination.setGeoCoordinate(geoCoordinate);
        destination.setAddress(getAddress());

        return destination;
    }


    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setPlace_id(String place_id) {
        this.place_id = place_id;
    }

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public String getFormatted_address() {
        return formatted_address;
    }

    public void setFormatted_address(String formatted_address) {
        this.formatted_address = formatted_address;
    }

    public void setRating(double rating) {
        this.rating = rating;
    }

    public void setWebsite(String website) {
        this.website = website;
    }

    public void setInternational_phone_number(String international_phone_number) {
        this.international_phone_number = international_phone_number;
    }

    public OpeningHours getOpening_hours() {
        return opening_hours;
    }

    public void setOpening_hours(OpeningHours opening_hours) {
        this.opening_hours = opening_hours;
    }

    public List<GooglePlacesType> getGooglePlacesTypes() {
        return googlePlacesTypes;
    }

    public void setGooglePlacesTypes(List<GooglePlacesType> googlePlacesTypes) {
        this.googlePlacesTypes = googlePlacesTypes;
    }

    public Marker getMarker() {
        return marker;
    }
}
