/*
 * Holds a postal address as optional XML attributes and turns it into display text. Each text
 * getter passes its field through StringUtils.getString, and getFormattedAddress builds only from
 * those getters: it strips province, city and region from the street, then either concatenates the
 * parts without separators when AndroidUtils.isZh holds for the app, or joins them with commas
 * from street number up to city or province. One static factory fills an address from an AMap
 * RegeocodeAddress; the other copies an existing address or creates an empty one. All fields are
 * immutable String or Integer values, so clone yields an independent copy.
 */
package de.tellero.carnet.oldapp.vehicle.poi.model;

import android.text.TextUtils;

import com.amap.api.services.geocoder.RegeocodeAddress;

import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.Lz;
import de.tellero.carnet.app.utils.StringUtils;

import org.simpleframework.xml.Attribute;

public class DestinationAddress implements Cloneable
{
    @Attribute(required = false)
    private Integer addressType;

    @Attribute(required = false)
    private String city;

    @Attribute(required = false)
    private String country;

    @Attribute(required = false)
    private String street;

    @Attribute(required = false)
    private String streetNumber;

    //zipcode
    @Attribute(required = false)
    private String adCode;

    @Attribute(required = false)
    private String township;

    @Attribute(required = false)
    private String building;


    @Attribute(required = false)
    private String region;


    @Attribute(required = false)
    private String province;


    @Attribute(required = false)
    private String stateAbbreviation;

    public Integer getAddressType()
    {
        return addressType;
    }

    public void setAddressType(final Integer value)
    {
        this.addressType = value;
    }

    public String getCity()
    {
        return StringUtils.getString(city);
    }

    public void setCity(final String value)
    {
        this.city = value;
    }

    public String getCountry()
    {
        return StringUtils.getString(country);
    }

    public void setCountry(final String value)
    {
        this.country = value;
    }

    public String getStreet()
    {
        return StringUtils.getString(street);
    }

    public void setStreet(final String value)
    {
        this.street = value;
    }

    public String getZipCode()
    {
        return StringUtils.getString(adCode);
    }

    public void setZipCode(final String value)
    {
        this.adCode = value;
    }

    public String getRegion()
    {
        return StringUtils.getString(region);
    }

    public void setRegion(final String value)
    {
        this.region = value;
    }

    public String getProvince()
    {
        return StringUtils.getString(province);
    }

    public void setProvince(final String value)
    {
        this.province = value;
    }

    public String getStateAbbreviation()
    {
        return StringUtils.getString(stateAbbreviation);
    }

    public void setStateAbbreviation(final String value)
    {
        this.stateAbbreviation = value;
    }

    public String getStreetNumber()
    {
        return StringUtils.getString(streetNumber);
    }

    public void setStreetNumber(final String streetNumber)
    {
        this.streetNumber = streetNumber;
    }

    /**
     * Checks only the raw city, street and adCode fields, where null and length 0 both count as
     * empty; an address with only province or region set still counts as empty here.
     */
    public boolean isFormattedAddressEmpty()
    {
        return (TextUtils.isEmpty(city)) && (TextUtils.isEmpty(street)) && (TextUtils.isEmpty(adCode));
    }

    public String getBuilding()
    {
        return StringUtils.getString(building);
    }

    public void setBuilding(String value)
    {
        building = value;
    }

    public String getTownship()
    {
        return StringUtils.getString(township);
    }

    public void setTownship(String value)
    {
        township = value;
    }

    @Override
    public DestinationAddress clone()
    {
        DestinationAddress clone = null;
        try {
            // All fields are immutable String or Integer values, so the shallow copy from
            // super.clone already shares nothing that can change.
            clone = (DestinationAddress) super.clone();
        }
        catch (final CloneNotSupportedException e) {
            clone = new DestinationAddress();
            clone.addressType = this.addressType;
            clone.city = this.city;
            clone.country = this.country;
            clone.adCode = this.adCode;
            clone.street = this.street;
            clone.province = this.province;
            clone.region = this.region;
            clone.stateAbbreviation = this.stateAbbreviation;
            clone.streetNumber = this.streetNumber;
            clone.building = this.building;
            clone.township = this.township;
        }

        return clone;
    }

    @Override
    public String toString()
    {
        return "DestinationAddress{" + "addressType=" + this.addressType + ", city='" + this.city
            + '\'' + ", country='" + this.country + '\'' + ", street='" + this.street + '\''
            + ", streetNumber='" + this.streetNumber + '\'' + ", adCode='" + this.adCode + '\''
            + ", township='" + this.township + '\'' + ", building='" + this.building + '\''
            + ", region='" + this.region + '\'' + ", province='" + this.province + '\''
            + ", stateAbbreviation='" + this.stateAbbreviation + '\'' + '}';
    }

    public String getFormattedAddressSingleLine(){
        // getFormattedAddress adds no newlines itself, so any replaced newline can only come from
        // a field value.
        return getFormattedAddress().replace("\n", ", ");
    }

    public String getFormattedAddress()
    {
        String formattedAddress;
        // Computed once before the branch because both branches use the street with province, city
        // and region removed.
        String streetTemp = getNewStreet(getProvince(), getCity(), getRegion());
        if (AndroidUtils.isZh(Lz.getApp())) {
            // Avoids repeating a name: province "Beijing" with city "Beijing" gives "Beijing",
            // while province "Zhejiang" with city "Hangzhou" gives "ZhejiangHangzhou".
            String title = getProvince().equals(getCity()) ? getProvince() :
                getProvince() + getCity();
            formattedAddress = title + getRegion() + getTownship() +
                getBuilding()  + streetTemp  + getStreetNumber();
        } else {
            // Parts run from smallest to largest. For example number "5", street "Main St", empty
            // building and township, region "Xihu", city "Hangzhou", province "Zhejiang" gives
            // "5,Main St,Xihu,Hangzhou,Zhejiang."; the province is left out when it equals the
            // city.
            if (getProvince().equals(getCity())) {
                formattedAddress = getEnString(getStreetNumber(),
                    streetTemp,
                    getBuilding(),
                    getTownship(),
                    getRegion(),
                    getCity());
            } else {
                formattedAddress = getEnString(getStreetNumber(),
                    streetTemp,
                    getBuilding(),
                    getTownship(),
                    getRegion(),
                    getCity(),
                    getProvince());

            }
        }
        return formattedAddress;
    }

    /**
     * Removes every literal occurrence of the value.
     */
    private String getReplace(String input , String value) {
        return input.replace(value, "");
    }

    /**
     * Removes each value in turn with String.replace, so every occurrence anywhere in the street
     * goes, not only a leading one; street "HangzhouXihuWensan Road" with city "Hangzhou" and
     * region "Xihu" becomes "Wensan Road".
     */
    private String getNewStreet(String ...values) {
        String result = getStreet();
        for (String v: values) {
            result = getReplace(result, v);
        }
        return result;
    }

    /**
     * Skips empty parts; the period goes after the last non-empty part. For example
     * ("12", "Main St", "", "City") gives "12,Main St,City." and ("12", "Main St", "") gives
     * "12,Main St."
     */
    private String getEnString(String ...values) {
        String result = "";
        for (int i = 0 ; i < values.length ; i++) {
            if (!TextUtils.isEmpty(values[i])) {
                result += (result.isEmpty() ? "" : ",") + values[i];
            }
        }
        return result.isEmpty() ? result : result + ".";
    }

    /**
     * Returns null for a null result; otherwise maps district to region and reads street and
     * number from the result's street-number object.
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
        // Addresses made here always get addressType -1 and a null stateAbbreviation, whatever the
        // geocoder returned.
        address.setStateAbbreviation(null);
        address.setAddressType(-1);
        address.setStreetNumber(regeocodeAddress.getStreetNumber().getNumber());
        address.setTownship(regeocodeAddress.getTownship());
        address.setBuilding(regeocodeAddress.getBuilding());
        return address;
    }

    /**
     * Unlike the other factory, a null input gives a new empty address rather than null, so
     * callers always get a separate object to modify.
     */
    public static DestinationAddress getDestinationAddress(DestinationAddress oldAddress) {
        if (oldAddress == null) {
            return new DestinationAddress();
        }
        return oldAddress.clone();
    }




}
