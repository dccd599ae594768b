/*
 * Turns reverse-geocoder output into a locale-dependent display address. An instance is filled
 * field by field through setters, from an AMap RegeocodeAddress by the static
 * getDestinationAddress factory, or as a shallow clone of another instance. getFormattedAddress
 * reads the fields back through getters. For Chinese it joins them from largest to smallest unit
 * with no separators. Otherwise getEnString lists them from smallest to largest, separated by
 * commas, and the most specific part is the street, else the first AOI name, else the first POI's
 * area name.
 */
package com.brivebex.vzt.library.bean;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.util.AndroidUtils;

import java.util.ArrayList;
import java.util.List;

public class DestinationAddress implements Cloneable {

    private Integer addressType;
    private String city;
    private String country;
    private String street;
    private String streetNumber;
    private String zipCode;
    private String township;
    private String building;
    private String region;
    private String province;
    private List<PoiItem> poiItems;//周边poi点
    private List<AoiItem> aoiItems;//poi点所属aoi
    private String stateAbbreviation;



    /**
     * Only city, street and zip code are checked, so an address that has just a province, region
     * or building still counts as empty.
     */
    public boolean isFormattedAddressEmpty() {
        return TextUtils.isEmpty(getCity()) && TextUtils.isEmpty(getStreet()) && TextUtils.isEmpty(getZipCode());
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return zipCode;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStateAbbreviation() {
        return stateAbbreviation;
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }

    public String getStreetNumber() {
        return streetNumber;
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getBuilding() {
        return building;
    }

    public void setBuilding(String building) {
        this.building = building;
    }

    public String getTownship() {
        return township;
    }

    public void setTownship(String township) {
        this.township = township;
    }

    public List<AoiItem> getAoiItems() {
        // A null list gives back a new empty ArrayList that is not stored, so items added to it
        // are lost; getFormattedAddress relies on this to call isEmpty and get(0) without a null
        // check.
        return aoiItems==null?new ArrayList<>():aoiItems;
    }

    public void setAoiItems(List<AoiItem> aoiItems) {
        this.aoiItems = aoiItems;
    }

    public List<PoiItem> getPoiItems() {
        // Same null handling as getAoiItems: an unstored empty list is returned in place of null.
        return poiItems==null?new ArrayList<>():poiItems;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }


    @Override
    public DestinationAddress clone() {
        DestinationAddress addressField;
        try {
             addressField = (DestinationAddress) super.clone();
        } catch (CloneNotSupportedException e) {
            addressField = new DestinationAddress();
            addressField.setAddressType(addressType);
            addressField.setCity(city);
            addressField.setCountry(country);
            addressField.setZipCode(zipCode);
            addressField.setStreet(street);
            addressField.setProvince(province);
            addressField.setRegion(region);
            addressField.setStateAbbreviation(stateAbbreviation);
            addressField.setStreetNumber(streetNumber);
            addressField.setBuilding(building);
            addressField.setTownship(township);
            addressField.setAoiItems(aoiItems);
            addressField.setPoiItems(poiItems);
        }
        return addressField;
    }

    @Override
    public String toString() {
        return "DestinationAddress{" +
                "addressType=" + addressType +
                ", city='" + city + '\'' +
                ", country='" + country + '\'' +
                ", street='" + street + '\'' +
                ", streetNumber='" + streetNumber + '\'' +
                ", zipCode='" + zipCode + '\'' +
                ", township='" + township + '\'' +
                ", building='" + building + '\'' +
                ", region='" + region + '\'' +
                ", province='" + province + '\'' +
                ", poiItems='" + poiItems + '\'' +
                ", aoiItems='" + aoiItems + '\'' +
                ", stateAbbreviation='" + stateAbbreviation + '\'' +
                '}';
    }



    public String getFormattedAddressSingleLine() {
        // Only line breaks are replaced; getFormattedAddress itself joins with commas, so any line
        // breaks here come from the field values.
        return getFormattedAddress().replace("\n", ", ");
    }
    public String getFormattedAddress() {

        // Strips the province, city and region names out of the street so they are not printed
        // twice; a null street becomes "". Example: city "Shenzhen" and street "ShenzhenKeji Rd"
        // give "Keji Rd".
        String newStreet = getNewStreet(getProvince(), getCity(), getRegion());

        // True when the province is missing or equals the city; the province is then left out so
        // the same name does not appear twice.
        boolean isEquals = TextUtils.isEmpty(getProvince()) || getProvince().equals(getCity());


        // Chinese order is province (when distinct), city, region, township, building, stripped
        // street, street number, all concatenated.
        if (AndroidUtils.isZh(MyApplication.getContext())) {
            String zhString = (isEquals ? getCity() : getProvince() + getCity())
                    + getRegion()
                    + getTownship()
                    + getBuilding()
                    + newStreet
                    + getStreetNumber();
            return zhString;
        }

        // getEnString walks its arguments from last to first, so the most specific part leads.
        // Example: city "Shenzhen", region "Nanshan", empty township, street "Keji Rd", number
        // "8", empty building gives "8,Keji Rd,Nanshan,Shenzhen".
        if (!TextUtils.isEmpty(newStreet)) {
            String enString = isEquals ?
                    getEnString(getCity(), getRegion(), getTownship(), newStreet, getStreetNumber(), getBuilding())
                    : getEnString(getProvince(), getCity(), getRegion(), getTownship(), newStreet, getStreetNumber(), getBuilding());

            return enString;
        }

        // Without a street, the first AOI's name takes its place and the building comes before it.
        if (!getAoiItems().isEmpty()) {
            final String enString = isEquals ?
                    getEnString(getCity(), getRegion(), getTownship(), getAoiItems().get(0).getAoiName(), getBuilding())
                    : getEnString(getProvince(), getCity(), getRegion(), getTownship(), getAoiItems().get(0).getAoiName(), getBuilding());

            return enString;
        }

        // Next fallback: the first POI's getAdName value is used in the street's place.
        if (!getPoiItems().isEmpty()) {
            final String enString = isEquals ?
                    getEnString(getCity(), getRegion(), getTownship(), getPoiItems().get(0).getAdName(), getBuilding())
                    : getEnString(getProvince(), getCity(), getRegion(), getTownship(), getPoiItems().get(0).getAdName(), getBuilding());

            return enString;
        }

        // With no street, AOI or POI, only the administrative parts and building remain.
        final String enString = isEquals ?
                getEnString(getCity(), getRegion(), getTownship(), getBuilding())
                : getEnString(getProvince(), getCity(), getRegion(), getTownship(), getBuilding());
        return enString;
    }


    private String getResultString(String flag) {
        // Maps null or "" to "", so callers can concatenate or call replace without a null check.
        return TextUtils.isEmpty(flag) ? "" : flag;
    }

    /**
     * 替换为空
     */
    private String getReplace(String result, String temp) {
        // A null or empty temp leaves result unchanged, because replacing "" with "" changes
        // nothing.
        return getResultString(result).replace(getResultString(temp), "");
    }

    /**
     * 从街道名中去掉传入的省、市、区名称
     */
    private String getNewStreet(String... strings) {
        String street = getStreet();
        for (String string : strings) {
            // Each name is removed from the already reduced text, so the order matters when one
            // name contains another.
            street = getReplace(street, string);
        }
        return street;
    }

    /**
     * 英文逻辑排序，根据上传的strings由大到小生成
     */
    private String getEnString(String... strings) {
        StringBuilder string = new StringBuilder("");
        // Every non-empty argument except the first is trimmed and followed by a comma; the first
        // is appended last, trimmed, with no comma. Example: ("Guangdong", "Shenzhen", "", "Keji
        // Rd") gives "Keji Rd,Shenzhen,Guangdong".
        for (int i = strings.length - 1; i >= 0; i--) {
            if (i == 0) {
                string.append(getResultString(strings[i]).trim());
            } else {
                if (!TextUtils.isEmpty(strings[i])) {
                    string.append(strings[i].trim());
                    string.append(",");
                }
            }
        }
        return string.toString();
    }


    /**
     * Returns null for null input. getAdCode's area code is stored as the zip code, the type is
     * set to -1 and no state abbreviation is set; street and number both come from
     * getStreetNumber().
     */
    public static DestinationAddress getDestinationAddress(RegeocodeAddress regeocodeAddress) {
        if (regeocodeAddress == null) {
            return null;
        }
        DestinationAddress address = new DestinationAddress();
        address.setZipCode(regeocodeAddress.getAdCode());
        address.setCity(regeocodeAddress.getCity());
        address.setStreet(regeocodeAddress.getStreetNumber().getStreet());
        address.setRegion(regeocodeAddress.getDistrict());
        address.setProvince(regeocodeAddress.getProvince());
        address.setCountry(regeocodeAddress.getCountry());
        address.setStateAbbreviation(null);
        address.setAddressType(-1);
        address.setStreetNumber(regeocodeAddress.getStreetNumber().getNumber());
        address.setTownship(regeocodeAddress.getTownship());
        address.setBuilding(regeocodeAddress.getBuilding());
        address.setAoiItems(regeocodeAddress.getAois());
        address.setPoiItems(regeocodeAddress.getPois());
        return address;
    }

    /**
     * Unlike the RegeocodeAddress overload, a null source gives a new empty instance rather than
     * null.
     */
    public static DestinationAddress getDestinationAddress(DestinationAddress from) {
        if (from == null) {
            return new DestinationAddress();
        }
        return from.clone();
    }

}
