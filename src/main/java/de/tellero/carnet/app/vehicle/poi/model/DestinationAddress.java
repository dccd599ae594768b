/*
 * DestinationAddress holds one address, filled from an AMap RegeocodeAddress or copied from
 * another address, and turns it into display text. Only addressType, city, country, street,
 * zipCode, region and stateAbbreviation carry @Attribute, so the serializer skips the street
 * number, township, building, province and the POI and AOI lists. String getters pass each stored
 * value through StringUtils.getString. getFormattedAddress builds its text from those getters,
 * either as one unseparated run from province down to street number or as a comma-separated line
 * from building up to city or province.
 */
package de.tellero.carnet.app.vehicle.poi.model;

import android.text.TextUtils;

import com.amap.api.services.core.PoiItem;
import com.amap.api.services.geocoder.AoiItem;
import com.amap.api.services.geocoder.RegeocodeAddress;

import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.Lz;
import de.tellero.carnet.app.utils.StringUtils;

import java.util.ArrayList;
import java.util.List;

import org.simpleframework.xml.Attribute;

public class DestinationAddress implements Cloneable {

    @Attribute(required = false)
    private Integer addressType;
    @Attribute(required = false)
    private String city;
    @Attribute(required = false)
    private String country;
    @Attribute(required = false)
    private String street;
    private String streetNumber;
    @Attribute(required = false)
    private String zipCode;
    private String township;
    private String building;
    @Attribute(required = false)
    private String region;
    private String province;
    private List<PoiItem> poiItems;
    private List<AoiItem> aoiItems;
    @Attribute(required = false)
    private String stateAbbreviation;

    /**
     * Checks the raw fields, and only city, street and zip code count: an address holding just a
     * region or a building is still reported empty.
     */
    public boolean isFormattedAddressEmpty() {
        return TextUtils.isEmpty(city) && TextUtils.isEmpty(street) && TextUtils.isEmpty(zipCode);
    }

    public Integer getAddressType() {
        return addressType;
    }

    public void setAddressType(Integer addressType) {
        this.addressType = addressType;
    }


    public String getCity() {
        return StringUtils.getString(city);
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        return StringUtils.getString(country);
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getStreet() {
        return StringUtils.getString(street);
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZipCode() {
        return StringUtils.getString(zipCode);
    }

    /**
     * getDestinationAddress stores the geocoder's ad code through this setter.
     */
    public void setZipCode(String adCode) {
        this.zipCode = adCode;
    }

    public String getRegion() {
        return StringUtils.getString(region);
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public String getProvince() {
        return StringUtils.getString(province);
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getStateAbbreviation() {
        return StringUtils.getString(stateAbbreviation);
    }

    public void setStateAbbreviation(String stateAbbreviation) {
        this.stateAbbreviation = stateAbbreviation;
    }


    public String getStreetNumber() {
        return StringUtils.getString(streetNumber);
    }

    public void setStreetNumber(String streetNumber) {
        this.streetNumber = streetNumber;
    }

    public String getBuilding() {
        return StringUtils.getString(building);
    }

    public void setBuilding(String name) {
        this.building = name;
    }

    public String getTownship() {
        return StringUtils.getString(township);
    }

    public void setTownship(String township) {
        this.township = township;
    }

    /**
     * A null field yields a new empty list on each call, and that list is not stored, so items
     * added to it are lost; only setAoiItems keeps a list.
     */
    public List<AoiItem> getAoiItems() {
        return aoiItems == null ? new ArrayList<AoiItem>() : aoiItems;
    }

    public void setAoiItems(List<AoiItem> aoiItems) {
        this.aoiItems = aoiItems;
    }

    /**
     * Same as getAoiItems: a null field gives a new empty list that is not stored.
     */
    public List<PoiItem> getPoiItems() {
        return poiItems == null ? new ArrayList<PoiItem>() : poiItems;
    }

    public void setPoiItems(List<PoiItem> poiItems) {
        this.poiItems = poiItems;
    }

    /**
     * super.clone copies every field, so the copy shares the poiItems and aoiItems lists with the
     * original; the strings and the Integer are immutable, so sharing them has no effect.
     */
    public DestinationAddress clone() {
        DestinationAddress clone;
        try {
            clone = (DestinationAddress) super.clone();
        } catch (CloneNotSupportedException e) {
            clone = new DestinationAddress();
            clone.addressType = this.addressType;
            clone.city = this.city;
            clone.country = this.country;
            clone.zipCode = this.zipCode;
            clone.street = this.street;
            clone.province = this.province;
            clone.region = this.region;
            clone.stateAbbreviation = this.stateAbbreviation;
            clone.streetNumber = this.streetNumber;
            clone.building = this.building;
            clone.township = this.township;
            clone.aoiItems = this.aoiItems;
            clone.poiItems = this.poiItems;
        }
        return clone;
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

    /**
     * Only newlines already inside field values change, since getFormattedAddress adds none
     * itself; a building "A\nB" shows as "A, B".
     */
    public String getFormattedAddressSingleLine() {
        String address = getFormattedAddress();
        return address.replace("\n", ", ");
    }

    /**
     * The street is first stripped of any province, city and region text it repeats: with province
     * "Prov", city "City" and street "ProvCityMain Rd", street becomes "Main Rd".
     */
    public String getFormattedAddress() {
        String street = getNewStreet(getProvince(), getCity(), getRegion());
        // When the province is empty or equal to the city it is left out, so a place whose
        // province and city share a name shows that name once.
        boolean isSame = TextUtils.isEmpty(getProvince()) || getProvince().equals(getCity());
        // When AndroidUtils.isZh is true for the app, the parts are joined with no separator from
        // largest to smallest; province "P", city "C", region "R", township "T", building "B",
        // street "S" and number "5" give "PCRTBS5".
        if (AndroidUtils.isZh(Lz.getApp())) {
            String sb = (isSame ? getCity() : getProvince() + getCity()) +
                    getRegion() +
                    getTownship() +
                    getBuilding() +
                    street +
                    getStreetNumber();
            return sb;
        } else if (!TextUtils.isEmpty(street)) {//表示存在Street门牌地址;
            // Parts run from smallest to largest; if the getters give "" for building and
            // township, "5" for number, "Main Rd" for street, "R" for region and "C" for both city
            // and province, the result is "5, Main Rd, R, C.".
            String sb = isSame
                    ? getEnString(getBuilding(),
                    getStreetNumber(),
                    street,
                    getTownship(),
                    getRegion(),
                    getCity())
                    : getEnString(getBuilding(),
                    getStreetNumber(),
                    street,
                    getTownship(),
                    getRegion(),
                    getCity(),
                    getProvince()
            );
            return sb;
        } else if (!getAoiItems().isEmpty()) {
            String sb = isSame
                    ? getEnString(getBuilding(),
                    getAoiItems().get(0).getAoiName(),
                    getTownship(),
                    getRegion(),
                    getCity())
                    : getEnString(getBuilding(),
                    getAoiItems().get(0).getAoiName(),
                    getTownship(),
                    getRegion(),
                    getCity(),
                    getProvince()
            );
            return sb;
        } else if (!getPoiItems().isEmpty()) {
            String sb = isSame
                    ? getEnString(getBuilding(),
                    getPoiItems().get(0).getAdName(),
                    getTownship(),
                    getRegion(),
                    getCity())
                    : getEnString(getBuilding(),
                    getPoiItems().get(0).getAdName(),
                    getTownship(),
                    getRegion(),
                    getCity(),
                    getProvince()
            );
            return sb;
        } else {
            // With no street, AOI or POI, only building, township, region, city and, when it
            // differs, province remain.
            String sb = isSame
                    ? getEnString(getBuilding(),
                    getTownship(),
                    getRegion(),
                    getCity())
                    : getEnString(getBuilding(),
                    getTownship(),
                    getRegion(),
                    getCity(),
                    getProvince());
            return sb;
        }
    }

    /**
     * Maps null to "", so getReplace never passes null to String.replace.
     */
    private String getResultString(String value) {
        return TextUtils.isEmpty(value) ? "" : value;
    }

    /**
     * Removes every literal occurrence of target from source.
     */
    private String getReplace(String source, String target) {
        // An empty target removes nothing, since replacing "" with "" returns the same text.
        return getResultString(source).replace(getResultString(target), "");
    }

    /**
     * Removes the names in the order given; with at least one name, as getFormattedAddress always
     * passes three, the result is never null.
     */
    private String getNewStreet(String... replaceNames) {
        String street = getStreet();
        for (String entry : replaceNames) {
            street = getReplace(street, entry);
        }

        return street;
    }

    /**
     * Skips empty parts and joins the rest with ", ". The period goes only after the last
     * non-empty part; for example, ("B", "", "R", "C") gives "B, R, C.".
     */
    private String getEnString(String... addressParams) {
        String address = "";
        for (int i = 0; i < addressParams.length; i++) {
            if (!TextUtils.isEmpty(addressParams[i])) {
                address += (address.isEmpty() ? "" : ", ") + addressParams[i];
            }

        }
        // With every part empty the result is "" with no trailing period.
        return address.isEmpty() ? address : address + ".";
    }

    /**
     * Returns null for a null input; otherwise maps the ad code to zipCode and the district to
     * region, takes street and number from the street-number object, sets addressType to -1 and
     * stateAbbreviation to null, and keeps the AOI and POI lists as given.
     */
    public static DestinationAddress getDestinationAddress(RegeocodeAddress address) {
        if (address == null) {
            return null;
        }
        DestinationAddress sendAddress = new DestinationAddress();
        sendAddress.setZipCode(address.getAdCode());
        sendAddress.setCity(address.getCity());
        sendAddress.setStreet(address.getStreetNumber().getStreet());
        sendAddress.setRegion(address.getDistrict());
        sendAddress.setProvince(address.getProvince());
        sendAddress.setCountry(address.getCountry());
        sendAddress.setStateAbbreviation(null);
        sendAddress.setAddressType(-1);
        sendAddress.setStreetNumber(address.getStreetNumber().getNumber());
        sendAddress.setTownship(address.getTownship());
        sendAddress.setBuilding(address.getBuilding());
        sendAddress.setAoiItems(address.getAois());
        sendAddress.setPoiItems(address.getPois());
        return sendAddress;
    }

    /**
     * Never returns null: a null argument gives a new empty address, and any other argument gives
     * a clone that still shares its POI and AOI lists.
     */
    public static DestinationAddress getDestinationAddress(DestinationAddress address) {
        DestinationAddress destinationAddress;
        if (address == null) {
            destinationAddress = new DestinationAddress();
        } else {
            destinationAddress = address.clone();
        }
        return destinationAddress;
    }
}
