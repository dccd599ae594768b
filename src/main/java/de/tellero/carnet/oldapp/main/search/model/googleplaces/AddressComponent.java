package de.tellero.carnet.oldapp.main.search.model.googleplaces;

import com.google.gson.annotations.SerializedName;

import de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType;

import java.util.ArrayList;
import java.util.List;

/**
 * One part of a place address (street, number, city, ...) with the types saying which part it is.
 */
public class AddressComponent {

    @SerializedName("long_name")
    private String longName;
    @SerializedName("short_name")
    private String shortName;
    private List<GooglePlacesType> types = new ArrayList<>();

    public String getLongName() {
        return longName;
    }

    public void setLongName(String longName) {
        this.longName = longName;
    }

    public String getShortName() {
        return shortName;
    }

    public void setShortName(String shortName) {
        this.shortName = shortName;
    }

    /**
     * Never null: a reply without types gives an empty list.
     */
    public List<GooglePlacesType> getTypes() {
        return types != null ? types : new ArrayList<GooglePlacesType>();
    }

    public void setTypes(List<GooglePlacesType> types) {
        this.types = types;
    }
}
