/*
 * Holds one place result whose fields are filled from JSON by Gson, with snake_case names and
 * SerializedName mapping the keys. It turns the structured address components into a
 * DestinationAddress on demand and, with a LatLng set by the caller, into a Destination.
 * Coordinates, marker and distance are caller-managed state, and compareTo orders places by that
 * distance.
 */
package de.tellero.carnet.app.main.search.model.googleplaces;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.gson.annotations.SerializedName;

import de.tellero.carnet.app.main.search.model.BaseGeoModel;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.vehicle.poi.model.Destination;
import de.tellero.carnet.app.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.app.vehicle.poi.model.GeoCoordinate;

import java.util.List;

public class GooglePlaceGeoModel extends BaseGeoModel implements Comparable<GooglePlaceGeoModel>{
    private String name;
    private String formatted_address;
    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;
    private String id;
    private String place_id;
    private DestinationAddress address;

    private String international_phone_number;

    private String website;
    /**
     * Stays -1 when the parsed data gives no rating, so callers can tell a missing rating from a
     * real one.
     */
    private double rating = -1;

    private Geometry geometry;
    private OpeningHours opening_hours;
    private LatLng latLng;
    private Marker marker;
    private double distance;

    @SerializedName("types")
    private List<GooglePlacesType> googlePlacesTypes;

    public Geometry getGeometry() {
        return geometry;
    }

    public void setGeometry(Geometry geometry) {
        this.geometry = geometry;
    }

    public GooglePlaceGeoModel() {
        super(GeoModel.GeoModelType.GOOGLE_PLACE);
    }

    public void setOpening_hours(OpeningHours opening_hours) {
        this.opening_hours = opening_hours;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public void setName(String name) {
        this.name = name;
    }

    @Override
    public boolean hasAddress() {
        // True when either a formatted address or any component list is present, even an empty
        // list.
        return !TextUtils.isEmpty(formatted_address) || addressComponents != null;
    }

    @Override
    public String getAddressAsString() {
        return formatted_address;
    }

    @Override
    public void setAddress(DestinationAddress destinationAddress) {
        this.address = destinationAddress;
    }

    @Override
    public boolean hasLatLng() {
        // Reads the parsed geometry, not the latLng field returned by getLatLng; geometry must be
        // non-null here.
        return geometry.getLocation() != null;
    }

    @Override
    public LatLng getLatLng() {
        return this.latLng;
    }

    @Override
    public void setLatLng(LatLng position) {
        this.latLng = position;
    }

    @Override
    public Marker getMapMarker() {
        return this.marker;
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
    public int compareTo(GooglePlaceGeoModel another) {
        // Ascending by the caller-set distance, which lets Collections.sort order places nearest
        // first.
        return Double.compare(distance, another.getDistance());
    }

    public String getPlace_id(){
        return place_id;
    }

    public OpeningHours getOpeningHours() {
        return opening_hours;
    }

    public boolean hasOpeningHours() {
        return this.opening_hours != null;
    }

    public boolean hasIsOpenInfo() {
        return this.opening_hours != null;
    }

    public boolean isOpen() {
        // Only valid when hasOpeningHours is true, otherwise this throws a NullPointerException.
        return this.opening_hours.isOpen();
    }

    public double getRating(){
        return rating;
    }

    public String getWebsite(){
        return  website;
    }

    public String getInternational_phone_number() {
        return international_phone_number;
    }

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    @Override
    public DestinationAddress getAddress() {
        // Built fresh on each call from addressComponents; the address passed to setAddress is not
        // used here.
        DestinationAddress destinationAddress = new DestinationAddress();

        if (this.addressComponents != null) {
            String streetAddress = "";
            String streetNumber = "";
            String streetName = "";


            // One component can carry several types, and when several components share a type the
            // last one wins.
            for (AddressComponent addressComponent : this.addressComponents) {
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
            }

            // A full street_address takes precedence; otherwise route and number combine, e.g.
            // route "Main St" and number "5" give "Main St 5", and without a number just "Main
            // St".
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
        // createDestinationBase comes from BaseGeoModel; getLatLng must already return a non-null
        // value or the next lines throw.
        Destination destination = createDestinationBase();

        LatLng latLng = getLatLng();
        GeoCoordinate geoCoordinate = new GeoCoordinate(latLng.latitude, latLng.longitude);
        destination.setGeoCoordinate(geoCoordinate);

        destination.setAddress(getAddress());
        destination.setDestinationName(getName());

        return destination;
    }
}
