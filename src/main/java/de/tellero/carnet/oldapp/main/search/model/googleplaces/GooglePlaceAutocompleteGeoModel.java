/*
 * Wraps one autocomplete prediction whose only text is a comma-separated description: the part
 * before the first comma serves as the name and the rest as the address line. It has no
 * coordinates, marker, structured address or distance, so the matching getters return null, false
 * or 0 and the setters do nothing.
 */
package de.tellero.carnet.oldapp.main.search.model.googleplaces;

import com.google.android.m4b.maps.model.LatLng;
import com.google.android.m4b.maps.model.Marker;

import de.tellero.carnet.oldapp.main.search.model.BaseGeoModel;
import de.tellero.carnet.oldapp.main.search.model.GeoModel;
import de.tellero.carnet.oldapp.vehicle.poi.model.DestinationAddress;

public class GooglePlaceAutocompleteGeoModel extends BaseGeoModel {

    private String description;
    private String id;
    private String place_id;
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

    /**
     * description must be non-null; for "Main St 1, Berlin" the name is "Main St 1", and text made
     * only of commas splits to an empty array, so the whole description is returned.
     */
    public String getName() {
        String[] strings = description.split(",");
        if (strings.length > 0)
        {
            return strings[0];
        }
        else
        {
            return description;
        }
    }

    public void setName(String name)
    {
        // generated autocomplete object has no name
    }

    /**
     * Always true even though getAddress returns null, because the address exists only as
     * description text.
     */
    public boolean hasAddress() {
        return true;
    }

    public String getAddressAsString() {
        // Cuts after the first comma rather than rejoining the split parts, so later commas stay:
        // "A, B, C" gives "B, C", and text without a comma gives an empty string.
        String[] strings = description.split(",");
        if (strings.length > 1) {
            return description.substring(description.indexOf(',') + 1).trim();
        } else {
            return "";
        }
    }

    public void setAddress(DestinationAddress address)
    {
        // generated autocomplete object has no address
    }

    public DestinationAddress getAddress()
    {
        return null;
    }

    public boolean hasLatLng() {
        return false;
    }

    public LatLng getLatLng() {
        return null;
    }

    public void setLatLng(LatLng position)
    {
        // generated autocomplete object has no coordinates
    }

    public Marker getMapMarker() {
        return null;
    }

    @Override
    public void setMarker(Marker marker)
    {
        // generated autocomplete object has no marker
    }

    public void setDistance(double distance)
    {
        // generated autocomplete object has no distance
    }

    public double getDistance() {
        return 0;
    }

}
