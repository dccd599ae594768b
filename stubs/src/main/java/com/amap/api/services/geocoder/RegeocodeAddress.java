// Stand-in for the AMap SDK's com.amap.api.services.geocoder.RegeocodeAddress: the address of a point, with the places
// and areas around it.
package com.amap.api.services.geocoder;

import com.amap.api.services.core.PoiItem;
import java.util.ArrayList;
import java.util.List;

/**
 * Every field starts as an empty string, a blank street number or an empty list; the getters
 * return the lists themselves, not copies.
 */
public class RegeocodeAddress {
    private String formatAddress = "";
    String country = "", province = "", city = "", district = "", township = "", adCode = "", building = "";
    StreetNumber streetNumber = new StreetNumber("", "");
    List<PoiItem> pois = new ArrayList<>();
    List<AoiItem> aois = new ArrayList<>();

    public String getFormatAddress() {
        return formatAddress;
    }

    public void setFormatAddress(String formatAddress) {
        this.formatAddress = formatAddress;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }

    public String getDistrict() {
        return district;
    }

    public String getTownship() {
        return township;
    }

    public String getAdCode() {
        return adCode;
    }

    public String getBuilding() {
        return building;
    }

    public StreetNumber getStreetNumber() {
        return streetNumber;
    }

    public List<PoiItem> getPois() {
        return pois;
    }

    public List<AoiItem> getAois() {
        return aois;
    }
}
