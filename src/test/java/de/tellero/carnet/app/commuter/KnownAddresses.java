package de.tellero.carnet.app.commuter;

import android.location.Address;
import android.location.Geocoder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The device's geocoding service for the blocking {@link Geocoder#getFromLocationName(String, int)} the app
 * calls (Robolectric's own ShadowGeocoder answers only the call-back form, and per Geocoder instance): the
 * addresses a test made known, found by their text.
 */
@Implements(Geocoder.class)
public class KnownAddresses {
    private static final Map<String, Address> ADDRESSES = new HashMap<>();

    /** Makes an address known: its text as a calendar entry names it, and where it is. */
    public static void add(String text, String city, double latitude, double longitude) {
        Address address = new Address(Locale.GERMANY);
        address.setAddressLine(0, text);
        address.setLocality(city);
        address.setCountryName("Germany");
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        ADDRESSES.put(text, address);
    }

    @Implementation
    protected List<Address> getFromLocationName(String locationName, int maxResults) {
        List<Address> found = new ArrayList<>();
        if (ADDRESSES.containsKey(locationName) && maxResults > 0) {
            found.add(ADDRESSES.get(locationName));
        }
        return found;
    }
}
