/*
 * Holds one place result from the Google Places web service as Gson fills it. Field names match
 * the JSON keys, and the two annotated lists take their keys from @SerializedName. Callers read
 * the position from geometry, the opening state, the rating, and a structured DestinationAddress
 * that getAddress rebuilds from the address components on every call. convertToDestination
 * combines position and address into a Destination. Natural ordering uses a distance that callers
 * set after loading, and the address and coordinate setters do nothing.
 */
package de.tellero.carnet.oldapp.main.search.model.googleplaces;

import android.text.TextUtils;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;
import com.google.gson.annotations.SerializedName;

import de.tellero.carnet.oldapp.main.search.model.BaseGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.Destination;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;
import de.tellero.carnet.oldapp.vehicle.poi.model.GeoCoordinate;

import java.util.List;

public class GooglePlaceGeoModel extends BaseGeoModel implements Comparable<GooglePlaceGeoModel> {

    public Geometry getGeometry()
    {
        return geometry;
    }

    public void setGeometry(Geometry geometry)
    {
        this.geometry = geometry;
    }

    private String name;
    private Geometry geometry;
    private Marker marker;
    /**
     * Stays -1 when the response carries no rating, so callers can tell a missing rating from a
     * real score.
     */
    private double rating = -1;
    private String place_id;
    private String id;
    private String formatted_address;
    private OpeningHours opening_hours;
    private String website;
    private String international_phone_number;
    private double distance;

    @SerializedName("address_components")
    private List<AddressComponent> addressComponents;

    @SerializedName("types")
    private List<GooglePlacesType> googlePlacesTypes;


    public GooglePlaceGeoModel() {
        super(GeoModel.GeoModelType.GOOGLE_PLACE);
    }

    public void setOpening_hours(OpeningHours opening_hours)
    {
        this.opening_hours = opening_hours;
    }

    /**
    *
    * @return
    * The name
    */
    public String getName() {
        return name;
    }

    /**
    *
    * @param name
    * The name
    */
    public void setName(String name) {
        this.name = name;
    }

    public boolean hasAddress() {
        // A place counts as having an address if it has formatted text or any component list, even
        // an empty one.
        return !TextUtils.isEmpty(formatted_address) || addressComponents != null;
    }

    public String getAddressAsString() {
        return formatted_address;
    }

    public void setAddress(DestinationAddress address)
    {
        // do nothing for google places
    }

    public boolean hasLatLng() {
        // geometry must be non-null; only a missing location yields false.
        return geometry.getLocation() != null;
    }

    public LatLng getLatLng() {
        // Builds a new LatLng on each call and needs a location, so check hasLatLng first.
        return new LatLng(geometry.getLocation().getLat(), geometry.getLocation().getLng());
    }

    public void setLatLng(LatLng position)
    {
        // do nothing
    }

    public Marker getMapMarker() {
        return marker;
    }

    public void setMarker(Marker marker) {
        this.marker = marker;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    public double getDistance() {
        return distance;
    }

    public int compareTo(GooglePlaceGeoModel another) {
        // Natural order is ascending distance, so sorting a list of places puts the nearest first
        // once distances are set.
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

    /**
     * Same check as hasOpeningHours; isOpen needs one of them to be true first, since it
     * dereferences opening_hours.
     */
    public boolean hasIsOpenInfo() {
        return opening_hours != null;
    }

    public boolean isOpen() {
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

    public List<AddressComponent> getAddressComponents() {
        return addressComponents;
    }

    public void setAddressComponents(List<AddressComponent> addressComponents) {
        this.addressComponents = addressComponents;
    }

    @Override
    public DestinationAddress getAddress()
    {
        // A fresh address is built on each call; when addressComponents is null it comes back
        // empty, never null.
        DestinationAddress address = new DestinationAddress();
        if (addressComponents != null)
        {
            String composedStreet = "";
            String streetName = "";
            String houseNumber = "";

            // Later components overwrite earlier ones of the same type, and one component fills
            // several fields if it carries several types.
            for (AddressComponent component: addressComponents)
            {
                if (component.getTypes().contains(GooglePlacesType.STREET_ADDRESS))
                {
                    composedStreet = component.getLongName();
                }

                if (component.getTypes().contains(GooglePlacesType.STREET_NUMBER))
                {
                    houseNumber = component.getLongName();
                }

                if (component.getTypes().contains(GooglePlacesType.ROUTE))
                {
                    streetName = component.getLongName();
                }

                if (component.getTypes().contains(GooglePlacesType.LOCALITY))
                {
                    address.setCity(component.getLongName());
                }

                if (component.getTypes().contains(GooglePlacesType.COUNTRY))
                {
                    address.setCountry(component.getLongName());
                }

                if (component.getTypes().contains(GooglePlacesType.POSTAL_CODE))
                {
                    address.setZipCode(component.getLongName());
                }
            }

            // A street_address component wins; otherwise route and street_number are joined, so
            // "Main Street" and "5" give "Main Street 5". A missing number leaves the route alone,
            // and with neither value no street is set.
            if (!TextUtils.isEmpty(composedStreet))
            {
                address.setStreet(composedStreet);
            }
            else if (!TextUtils.isEmpty(streetName))
            {
                if (!TextUtils.isEmpty(houseNumber))
                {
                    address.setStreet(streetName + " " + houseNumber);
                }
                else
                {
                    address.setStreet(streetName);
                }

            }

        }

        return address;
    }


    @Override
    public Destination convertToDestination()
    {
        Destination destination = createDestinationBase();
        // getLatLng throws without a location, so conversion needs coordinates; the address part
        // comes from getAddress and may be empty.
        LatLng latlng = getLatLng();
        GeoCoordinate geocoordinate = new GeoCoordinate(latlng.latitude, latlng.longitude);
        destination.setGeoCoordinate(geocoordinate);
        destination.setAddress(getAddress());
        return destination;
    }

}
