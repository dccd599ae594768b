/*
 * Holds one dealer record read by Jackson from JSON with snake_case keys, and turns it into place
 * models for the map search. Every value is kept as a String, including the coordinates, which are
 * parsed only during conversion. Each conversion method compares ModApp.getLanguage() with "zh-CN"
 * and uses the Chinese names, addresses and city for that value, or the English ones for any other
 * value. toGooglePlaceGeoModel and toOldGooglePlaceGeoModel build the same seven address
 * components in the same order, for the new and old model packages, and return null when a
 * coordinate is null or empty. toGooglePlaceAutoGeoModel builds a lighter autocomplete entry and
 * never returns null. The object is mutable: toGooglePlaceGeoModel can rewrite province_chinese,
 * and later conversions of the same instance see the rewritten value.
 */
package de.tellero.carnet.dealres.model;

import android.text.TextUtils;

import com.amap.api.maps.model.LatLng;
import com.fasterxml.jackson.annotation.JsonProperty;

import de.tellero.carnet.app.ModApp;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.AddressComponent;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Geometry;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceAutocompleteGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.GooglePlaceGeoModel;
import de.tellero.carnet.app.main.cnsearch.model.googleplaces.Location;
import de.tellero.carnet.app.main.search.model.GeoModel;
import de.tellero.carnet.app.main.search.model.googleplaces.GooglePlacesType;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnAddressComponent;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnGooglePlaceGeoModel;
import de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.CnLocation;

import java.util.ArrayList;
import java.util.List;

public class DealresModel {
    @JsonProperty("id")
    public String id;
    /**
     * Copied as the id into both full place models. The autocomplete model does not receive it.
     */
    @JsonProperty("dealer_code")
    public String dealer_code;
    @JsonProperty("province_chinese")
    public String province_chinese;
    @JsonProperty("province_english")
    public String province_english;
    @JsonProperty("city_chinese")
    public String city_chinese;
    @JsonProperty("city_english")
    public String city_english;
    @JsonProperty("dealer_full_name_in_chinese")
    public String dealer_full_name_in_chinese;
    @JsonProperty("short_name_in_chinese")
    public String short_name_in_chinese;
    /**
     * Copied into place_id by all three conversions, so place_id on the results carries this value
     * and not dealer_code.
     */
    @JsonProperty("dealer_type")
    public String dealer_type;
    @JsonProperty("dealer_full_name_in_english")
    public String dealer_full_name_in_english;
    @JsonProperty("short_name_in_english")
    public String short_name_in_english;
    @JsonProperty("chinese_name_of_investment_company")
    public String chinese_name_of_investment_company;
    @JsonProperty("english_name_of_investment_company")
    public String english_name_of_investment_company;
    @JsonProperty("investor_short_nameIn_english")
    public String investor_short_nameIn_english;
    @JsonProperty("address_chinese")
    public String address_chinese;
    @JsonProperty("address_english")
    public String address_english;
    /**
     * Combined with after_sales_hotline into one comma-separated phone string by both full
     * conversions. An empty string counts as absent, the same as null.
     */
    @JsonProperty("sales_hotline")
    public String sales_hotline;
    @JsonProperty("after_sales_hotline")
    public String after_sales_hotline;
    @JsonProperty("gm_name")
    public String gm_name;
    @JsonProperty("gm_mobile")
    public String gm_mobile;
    @JsonProperty("gm_email")
    public String gm_email;
    @JsonProperty("open_date")
    public String open_date;
    @JsonProperty("comment")
    public String comment;
    @JsonProperty("company_type")
    public String company_type;
    @JsonProperty("zip_code")
    public String zip_code;
    /**
     * Kept as text and only parsed by Double.parseDouble during conversion. A non-numeric value
     * such as "n/a" makes that parse throw NumberFormatException, and null or "" makes the full
     * conversions return null.
     */
    @JsonProperty("latitude")
    public String latitude;
    @JsonProperty("longitude")
    public String longitude;
    /**
     * Only the exact string "1" marks the dealer as a collection entry. Any other value, including
     * null, "0" or "true", gives the plain dealer type.
     */
    @JsonProperty("is_collect")
    public String is_collect;

    /**
     * Jackson needs a no-argument constructor to create the instance before it fills the annotated
     * fields.
     */
    public DealresModel() {

    }

    /**
     * The accessors below read and write the public fields one to one, with no validation or
     * conversion.
     */
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDealer_code() {
        return dealer_code;
    }

    public void setDealer_code(String dealer_code) {
        this.dealer_code = dealer_code;
    }

    public String getProvince_chinese() {
        return province_chinese;
    }

    public void setProvince_chinese(String province_chinese) {
        this.province_chinese = province_chinese;
    }

    public String getProvince_english() {
        return province_english;
    }

    public void setProvince_english(String province_english) {
        this.province_english = province_english;
    }

    public String getCity_chinese() {
        return city_chinese;
    }

    public void setCity_chinese(String city_chinese) {
        this.city_chinese = city_chinese;
    }

    public String getCity_english() {
        return city_english;
    }

    public void setCity_english(String city_english) {
        this.city_english = city_english;
    }

    public String getDealer_full_name_in_chinese() {
        return dealer_full_name_in_chinese;
    }

    public void setDealer_full_name_in_chinese(String dealer_full_name_in_chinese) {
        this.dealer_full_name_in_chinese = dealer_full_name_in_chinese;
    }

    public String getShort_name_in_chinese() {
        return short_name_in_chinese;
    }

    public void setShort_name_in_chinese(String short_name_in_chinese) {
        this.short_name_in_chinese = short_name_in_chinese;
    }

    public String getDealer_type() {
        return dealer_type;
    }

    public void setDealer_type(String dealer_type) {
        this.dealer_type = dealer_type;
    }

    public String getDealer_full_name_in_english() {
        return dealer_full_name_in_english;
    }

    public void setDealer_full_name_in_english(String dealer_full_name_in_english) {
        this.dealer_full_name_in_english = dealer_full_name_in_english;
    }

    public String getShort_name_in_english() {
        return short_name_in_english;
    }

    public void setShort_name_in_english(String short_name_in_english) {
        this.short_name_in_english = short_name_in_english;
    }

    public String getChinese_name_of_investment_company() {
        return chinese_name_of_investment_company;
    }

    public void setChinese_name_of_investment_company(String chinese_name_of_investment_company) {
        this.chinese_name_of_investment_company = chinese_name_of_investment_company;
    }

    public String getEnglish_name_of_investment_company() {
        return english_name_of_investment_company;
    }

    public void setEnglish_name_of_investment_company(String english_name_of_investment_company) {
        this.english_name_of_investment_company = english_name_of_investment_company;
    }

    public String getInvestor_short_nameIn_english() {
        return investor_short_nameIn_english;
    }

    public void setInvestor_short_nameIn_english(String investor_short_nameIn_english) {
        this.investor_short_nameIn_english = investor_short_nameIn_english;
    }

    public String getAddress_chinese() {
        return address_chinese;
    }

    public void setAddress_chinese(String address_chinese) {
        this.address_chinese = address_chinese;
    }

    public String getAddress_english() {
        return address_english;
    }

    public void setAddress_english(String address_english) {
        this.address_english = address_english;
    }

    public String getSales_hotline() {
        return sales_hotline;
    }

    public void setSales_hotline(String sales_hotline) {
        this.sales_hotline = sales_hotline;
    }

    public String getAfter_sales_hotline() {
        return after_sales_hotline;
    }

    public void setAfter_sales_hotline(String after_sales_hotline) {
        this.after_sales_hotline = after_sales_hotline;
    }

    public String getGm_name() {
        return gm_name;
    }

    public void setGm_name(String gm_name) {
        this.gm_name = gm_name;
    }

    public String getGm_mobile() {
        return gm_mobile;
    }

    public void setGm_mobile(String gm_mobile) {
        this.gm_mobile = gm_mobile;
    }

    public String getGm_email() {
        return gm_email;
    }

    public void setGm_email(String gm_email) {
        this.gm_email = gm_email;
    }

    public String getOpen_date() {
        return open_date;
    }

    public void setOpen_date(String open_date) {
        this.open_date = open_date;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    public String getCompany_type() {
        return company_type;
    }

    public void setCompany_type(String company_type) {
        this.company_type = company_type;
    }

    public String getZip_code() {
        return zip_code;
    }

    public void setZip_code(String zip_code) {
        this.zip_code = zip_code;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getIs_collect() {
        return is_collect;
    }

    public void setIs_collect(String is_collect) {
        this.is_collect = is_collect;
    }

    /**
     * Builds a new-package place model for this dealer, or returns null when latitude or longitude
     * is null or empty. Names, the formatted address and the address components follow the current
     * language. Coordinates fill both the Geometry location and the LatLng. Phones, place_id,
     * rating and type are filled after the coordinate check, so a null return skips all of them.
     * This call can permanently change province_chinese, as noted at the province step.
     */
    public GooglePlaceGeoModel toGooglePlaceGeoModel(){
        GooglePlaceGeoModel googlePlaceGeoModel = new GooglePlaceGeoModel();
        // dealer_code becomes the model id, which ties the place back to the dealer record.
        googlePlaceGeoModel.setId(dealer_code);
        // The language is read from ModApp again at each check in this method, not once at the
        // start.
        if (ModApp.getLanguage().equals("zh-CN")){
            googlePlaceGeoModel.setFormatted_address(address_chinese);
        } else {
            googlePlaceGeoModel.setFormatted_address(address_english);
        }
        // Prefers the full dealer name and falls back to the short name when TextUtils.isEmpty
        // reports the full name as null or "". The short name is used even if it is also empty.
        if (ModApp.getLanguage().equals("zh-CN")){
            if (!TextUtils.isEmpty(dealer_full_name_in_chinese)){
                googlePlaceGeoModel.setName(dealer_full_name_in_chinese);
            }else{
                googlePlaceGeoModel.setName(short_name_in_chinese);
            }
        } else {
            if (!TextUtils.isEmpty(dealer_full_name_in_english)){
                googlePlaceGeoModel.setName(dealer_full_name_in_english);
            }else{
                googlePlaceGeoModel.setName(short_name_in_english);
            }
        }
        // Both branches add the same seven components in this order: street address, street
        // number, route, locality, country, postal code, province. Any code that reads components
        // by position relies on that order.
        List<AddressComponent> addressComponents = new ArrayList<>();
        if (ModApp.getLanguage().equals("zh-CN")){
            AddressComponent addressComponent1 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes1 = new ArrayList<>();
            // Each component gets its own one-element type list, and the long and short names are
            // set to the same value.
            googlePlacesTypes1.add(GooglePlacesType.STREET_ADDRESS);
            addressComponent1.setTypes(googlePlacesTypes1);
            // The whole dealer address goes into the street-address component, because the record
            // has no separate street or number fields.
            addressComponent1.setLongName(address_chinese);
            addressComponent1.setShortName(address_chinese);
            addressComponents.add(addressComponent1);
            AddressComponent addressComponent2 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<>();
            googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
            addressComponent2.setTypes(googlePlacesTypes2);
            // Street number and route are always added but left blank, so each type is present
            // with no content.
            addressComponent2.setLongName("");
            addressComponent2.setShortName("");
            addressComponents.add(addressComponent2);

            AddressComponent addressComponent3 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<>();
            googlePlacesTypes3.add(GooglePlacesType.ROUTE);
            addressComponent3.setTypes(googlePlacesTypes3);
            addressComponent3.setLongName("");
            addressComponent3.setShortName("");
            addressComponents.add(addressComponent3);

            AddressComponent addressComponent4 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<>();
            googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
            addressComponent4.setTypes(googlePlacesTypes4);
            // The locality is the dealer's city in the selected language. A null city stays null
            // here.
            addressComponent4.setLongName(city_chinese);
            addressComponent4.setShortName(city_chinese);
            addressComponents.add(addressComponent4);

            AddressComponent addressComponent5 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<>();
            googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
            addressComponent5.setTypes(googlePlacesTypes5);
            // The country is fixed for every dealer, written in Chinese in this branch and in
            // English in the other.
            addressComponent5.setLongName("中国");
            addressComponent5.setShortName("中国");
            addressComponents.add(addressComponent5);

            AddressComponent addressComponent6 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<>();
            googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
            addressComponent6.setTypes(googlePlacesTypes6);
            // The postal code is the same raw zip_code in both language branches.
            addressComponent6.setLongName(zip_code);
            addressComponent6.setShortName(zip_code);
            addressComponents.add(addressComponent6);

            // This rewrites the field itself, not a local copy, so the appended suffix stays on
            // the object. For example, "广东" becomes "广东省". A second call sees "广东省", which no
            // longer equals "广东", so the suffix is never appended twice. A later
            // toOldGooglePlaceGeoModel on the same object gets the rewritten value.
            if ("广东".equals(province_chinese)){
                province_chinese = province_chinese + "省";
            }

            // The province component is added after the rewrite above, so in this branch it
            // carries the suffixed name for that province.
            AddressComponent addressComponent7 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes7 = new ArrayList<>();
            googlePlacesTypes7.add(GooglePlacesType.PROVINCE);
            addressComponent7.setTypes(googlePlacesTypes7);
            addressComponent7.setLongName(province_chinese);
            addressComponent7.setShortName(province_chinese);
            addressComponents.add(addressComponent7);

            // The list is attached in both branches before the coordinate check, so the model is
            // fully filled even on the path that then returns null.
            googlePlaceGeoModel.setAddressComponents(addressComponents);
        }else{
            // The English branch mirrors the Chinese one field for field, using the English
            // address, city and province. It does not change the province value.
            AddressComponent addressComponent1 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes1 = new ArrayList<>();
            googlePlacesTypes1.add(GooglePlacesType.STREET_ADDRESS);
            addressComponent1.setTypes(googlePlacesTypes1);
            addressComponent1.setLongName(address_english);
            addressComponent1.setShortName(address_english);
            addressComponents.add(addressComponent1);
            AddressComponent addressComponent2 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes2 = new ArrayList<>();
            googlePlacesTypes2.add(GooglePlacesType.STREET_NUMBER);
            addressComponent2.setTypes(googlePlacesTypes2);
            addressComponent2.setLongName("");
            addressComponent2.setShortName("");
            addressComponents.add(addressComponent2);

            AddressComponent addressComponent3 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes3 = new ArrayList<>();
            googlePlacesTypes3.add(GooglePlacesType.ROUTE);
            addressComponent3.setTypes(googlePlacesTypes3);
            addressComponent3.setLongName("");
            addressComponent3.setShortName("");
            addressComponents.add(addressComponent3);

            AddressComponent addressComponent4 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes4 = new ArrayList<>();
            googlePlacesTypes4.add(GooglePlacesType.LOCALITY);
            addressComponent4.setTypes(googlePlacesTypes4);
            addressComponent4.setLongName(city_english);
            addressComponent4.setShortName(city_english);
            addressComponents.add(addressComponent4);

            AddressComponent addressComponent5 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes5 = new ArrayList<>();
            googlePlacesTypes5.add(GooglePlacesType.COUNTRY);
            addressComponent5.setTypes(googlePlacesTypes5);
            // The English country text matches the Chinese text used in the other branch.
            addressComponent5.setLongName("China");
            addressComponent5.setShortName("China");
            addressComponents.add(addressComponent5);

            AddressComponent addressComponent6 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes6 = new ArrayList<>();
            googlePlacesTypes6.add(GooglePlacesType.POSTAL_CODE);
            addressComponent6.setTypes(googlePlacesTypes6);
            addressComponent6.setLongName(zip_code);
            addressComponent6.setShortName(zip_code);
            addressComponents.add(addressComponent6);

            AddressComponent addressComponent7 = new AddressComponent();
            List<GooglePlacesType> googlePlacesTypes7 = new ArrayList<>();
            googlePlacesTypes7.add(GooglePlacesType.PROVINCE);
            addressComponent7.setTypes(googlePlacesTypes7);
            addressComponent7.setLongName(province_english);
            addressComponent7.setShortName(province_english);
            addressComponents.add(addressComponent7);

            googlePlaceGeoModel.setAddressComponents(addressComponents);
        }

        // Dealers without coordinates produce no model
        if (latitude != null && longitude != null && !"".equals(latitude) && !"".equals(longitude)){
            Geometry geometry = new Geometry();
            // Parsing here is the first point where malformed coordinate text fails.
            // NumberFormatException leaves this method with no model returned.
            geometry.setLocation(new Location(Double.parseDouble(latitude),Double.parseDouble(longitude)));
            googlePlaceGeoModel.setGeometry(geometry);
        }else{
            // The address components and names built above are dropped on this path. Callers must
            // handle null, for example by skipping dealers that have no position.
            return null;
        }

        // A hotline counts only when it is non-null and non-empty. Example: sales "400-1" and
        // after-sales "400-2" give "400-1,400-2". Only after-sales "400-2" gives "400-2". If
        // neither is present, no phone number is set.
        if (sales_hotline != null && !"".equals(sales_hotline)){
            if (after_sales_hotline != null && !"".equals(after_sales_hotline)){
                googlePlaceGeoModel.setInternational_phone_number(sales_hotline+","+after_sales_hotline);
            }else{
                googlePlaceGeoModel.setInternational_phone_number(sales_hotline);
            }
        } else{
            // With no sales hotline, only the after-sales line can supply the number. There is no
            // leading comma in this case.
            if (after_sales_hotline != null && !"".equals(after_sales_hotline)){
                googlePlaceGeoModel.setInternational_phone_number(after_sales_hotline);
            }
        }

        if (latitude != null && longitude != null && !"".equals(latitude) && !"".equals(longitude)){
            // Reaching this line means both coordinates passed the check above. LatLng therefore
            // receives the same parsed pair as the Geometry location, in latitude-then-longitude
            // order.
            LatLng latLng = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
            googlePlaceGeoModel.setLatLng(latLng);
        }
        // place_id is filled from dealer_type, not from an external place identifier.
        googlePlaceGeoModel.setPlace_id(dealer_type);
        // Every dealer model gets the same rating of -1. This method does not compute any rating
        // from the data.
        googlePlaceGeoModel.setRating(-1.0f);
        // Writing "1".equals(is_collect) instead of is_collect.equals("1") keeps a null is_collect
        // from throwing, and null falls to the plain dealer type.
        if ("1".equals(is_collect)){
            googlePlaceGeoModel.setType(GeoModel.GeoModelType.DEALRE_COLLECTION);
        }else{
            googlePlaceGeoModel.setType(GeoModel.GeoModelType.DEALRE);
        }

        return googlePlaceGeoModel;
    }

    /**
     * Builds an autocomplete entry from the dealer's name, address and position. Unlike the full
     * conversions, it never returns null: missing coordinates only leave LatLng unset. It sets no
     * id, phone, rating or type.
     */
    public GooglePlaceAutocompleteGeoModel toGooglePlaceAutoGeoModel(){
        GooglePlaceAutocompleteGeoModel googlePlaceAutocompleteGeoModel = new GooglePlaceAutocompleteGeoModel();
        // The description is the chosen name, a comma, then the address, all in one language. For
        // example, "Alpha Motors" and "1 Main Rd" give "Alpha Motors,1 Main Rd". With a null
        // address, Java string concatenation puts the text null after the comma.
        if (ModApp.getLanguage().equals("zh-CN")){
            if (!TextUtils.isEmpty(dealer_full_name_in_chinese)){
                // Name and description use the same name, so the list label and the first part of
                // the description match.
                googlePlaceAutocompleteGeoModel.setDescription(dealer_full_name_in_chinese + "," + address_chinese);
                googlePlaceAutocompleteGeoModel.setName(dealer_full_name_in_chinese);
            }else{
                googlePlaceAutocompleteGeoModel.setDescription(short_name_in_chinese + "," + address_chinese);
                googlePlaceAutocompleteGeoModel.setName(short_name_in_chinese);
            }
        } else{
            if (!TextUtils.isEmpty(dealer_full_name_in_english)){
                googlePlaceAutocompleteGeoModel.setDescription(dealer_full_name_in_english + "," + address_english);
                googlePlaceAutocompleteGeoModel.setName(dealer_full_name_in_english);
            }else{
                googlePlaceAutocompleteGeoModel.setDescription(short_name_in_english + "," + address_english);
                googlePlaceAutocompleteGeoModel.setName(short_name_in_english);
            }
        }
        // The Chinese name is set whatever the current language, full name first and short name as
        // the fallback. An English-language entry therefore still carries the Chinese name.
        if (!TextUtils.isEmpty(dealer_full_name_in_chinese)){
            googlePlaceAutocompleteGeoModel.setChinaName(dealer_full_name_in_chinese);
        }else{
            googlePlaceAutocompleteGeoModel.setChinaName(short_name_in_chinese);
        }

        // Coordinates are optional here. An empty or null value skips LatLng, while non-numeric
        // text still makes parseDouble throw.
        if (latitude != null && longitude != null && !"".equals(latitude) && !"".equals(longitude)){
            LatLng latLng = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
            googlePlaceAutocompleteGeoModel.setLatLng(latLng);
        }

        // As in the full conversions, place_id holds dealer_type.
        googlePlaceAutocompleteGeoModel.setPlace_id(dealer_type);
        return googlePlaceAutocompleteGeoModel;
    }


    /**
     * Builds the same place model as toGooglePlaceGeoModel, using the old-package types:
     * CnGooglePlaceGeoModel, CnAddressComponent, CnLocation and the old Geometry, GooglePlacesType
     * and GeoModelType. It keeps the same seven-component order, null-on-missing-coordinates rule,
     * phone joining and type choice. It differs in three ways: it never rewrites province_chinese,
     * it uses an explicit null-and-empty check for names instead of TextUtils.isEmpty, and it
     * passes the rating as a double.
     */
    public CnGooglePlaceGeoModel toOldGooglePlaceGeoModel(){
        CnGooglePlaceGeoModel googlePlaceGeoModel = new CnGooglePlaceGeoModel();
        googlePlaceGeoModel.setId(dealer_code);
        // Whichever province matches, both outcomes set the same address. The formatted address is
        // therefore address_chinese for zh-CN and address_english otherwise.
        if (ModApp.getLanguage().equals("zh-CN")){
            if ("北京市".equals(province_chinese) || "上海市".equals(province_chinese)
                    || "天津市".equals(province_chinese) || "重庆市".equals(province_chinese)
                    || "香港特别行政区".equals(province_chinese) || "澳门特别行政区".equals(province_chinese)){
                googlePlaceGeoModel.setFormatted_address(address_chinese);
            }else{
                googlePlaceGeoModel.setFormatted_address(address_chinese);
            }
        }else {
            if ("北京市".equals(province_english) || "上海市".equals(province_english)
                    || "天津市".equals(province_english) || "重庆市".equals(province_english)
                    || "香港特别行政区".equals(province_english) || "澳门特别行政区".equals(province_english)){
                googlePlaceGeoModel.setFormatted_address(address_english);
            }else{
                googlePlaceGeoModel.setFormatted_address(address_english);
            }
        }
        // Same name choice as the new-package conversion: the full name when it is non-null and
        // non-empty, otherwise the short name.
        if (ModApp.getLanguage().equals("zh-CN")){
            if (dealer_full_name_in_chinese != null && !"".equals(dealer_full_name_in_chinese)){
                googlePlaceGeoModel.setName(dealer_full_name_in_chinese);
            }else{
                googlePlaceGeoModel.setName(short_name_in_chinese);
            }
        } else {
            if (dealer_full_name_in_english != null && !"".equals(dealer_full_name_in_english)){
                googlePlaceGeoModel.setName(dealer_full_name_in_english);
            }else{
                googlePlaceGeoModel.setName(short_name_in_english);
            }
        }
        // Components use the old package's GooglePlacesType, named by full path because another
        // class with the same simple name is imported for the new models.
        List<CnAddressComponent> addressComponents = new ArrayList<>();
        if (ModApp.getLanguage().equals("zh-CN")){
            CnAddressComponent addressComponent1 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes1 = new ArrayList<>();
            googlePlacesTypes1.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.STREET_ADDRESS);
            addressComponent1.setTypes(googlePlacesTypes1);
            addressComponent1.setLongName(address_chinese);
            addressComponent1.setShortName(address_chinese);
            addressComponents.add(addressComponent1);
            CnAddressComponent addressComponent2 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes2 = new ArrayList<>();
            googlePlacesTypes2.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.STREET_NUMBER);
            addressComponent2.setTypes(googlePlacesTypes2);
            addressComponent2.setLongName("");
            addressComponent2.setShortName("");
            addressComponents.add(addressComponent2);

            CnAddressComponent addressComponent3 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes3 = new ArrayList<>();
            googlePlacesTypes3.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.ROUTE);
            addressComponent3.setTypes(googlePlacesTypes3);
            addressComponent3.setLongName("");
            addressComponent3.setShortName("");
            addressComponents.add(addressComponent3);

            CnAddressComponent addressComponent4 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes4 = new ArrayList<>();
            googlePlacesTypes4.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.LOCALITY);
            addressComponent4.setTypes(googlePlacesTypes4);
            addressComponent4.setLongName(city_chinese);
            addressComponent4.setShortName(city_chinese);
            addressComponents.add(addressComponent4);

            CnAddressComponent addressComponent5 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes5 = new ArrayList<>();
            googlePlacesTypes5.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.COUNTRY);
            addressComponent5.setTypes(googlePlacesTypes5);
            addressComponent5.setLongName("中国");
            addressComponent5.setShortName("中国");
            addressComponents.add(addressComponent5);

            CnAddressComponent addressComponent6 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes6 = new ArrayList<>();
            googlePlacesTypes6.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.POSTAL_CODE);
            addressComponent6.setTypes(googlePlacesTypes6);
            addressComponent6.setLongName(zip_code);
            addressComponent6.setShortName(zip_code);
            addressComponents.add(addressComponent6);

            // The province is taken as stored, with no suffix added here. If toGooglePlaceGeoModel
            // ran earlier on this object, the stored value may already carry the suffix.
            CnAddressComponent addressComponent7 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes7 = new ArrayList<>();
            googlePlacesTypes7.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.PROVINCE);
            addressComponent7.setTypes(googlePlacesTypes7);
            addressComponent7.setLongName(province_chinese);
            addressComponent7.setShortName(province_chinese);
            addressComponents.add(addressComponent7);

            googlePlaceGeoModel.setAddressComponents(addressComponents);
        }else{
            CnAddressComponent addressComponent1 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes1 = new ArrayList<>();
            googlePlacesTypes1.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.STREET_ADDRESS);
            addressComponent1.setTypes(googlePlacesTypes1);
            addressComponent1.setLongName(address_english);
            addressComponent1.setShortName(address_english);
            addressComponents.add(addressComponent1);
            CnAddressComponent addressComponent2 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes2 = new ArrayList<>();
            googlePlacesTypes2.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.STREET_NUMBER);
            addressComponent2.setTypes(googlePlacesTypes2);
            addressComponent2.setLongName("");
            addressComponent2.setShortName("");
            addressComponents.add(addressComponent2);

            CnAddressComponent addressComponent3 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes3 = new ArrayList<>();
            googlePlacesTypes3.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.ROUTE);
            addressComponent3.setTypes(googlePlacesTypes3);
            addressComponent3.setLongName("");
            addressComponent3.setShortName("");
            addressComponents.add(addressComponent3);

            CnAddressComponent addressComponent4 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes4 = new ArrayList<>();
            googlePlacesTypes4.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.LOCALITY);
            addressComponent4.setTypes(googlePlacesTypes4);
            addressComponent4.setLongName(city_english);
            addressComponent4.setShortName(city_english);
            addressComponents.add(addressComponent4);

            CnAddressComponent addressComponent5 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes5 = new ArrayList<>();
            googlePlacesTypes5.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.COUNTRY);
            addressComponent5.setTypes(googlePlacesTypes5);
            addressComponent5.setLongName("China");
            addressComponent5.setShortName("China");
            addressComponents.add(addressComponent5);

            CnAddressComponent addressComponent6 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes6 = new ArrayList<>();
            googlePlacesTypes6.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.POSTAL_CODE);
            addressComponent6.setTypes(googlePlacesTypes6);
            addressComponent6.setLongName(zip_code);
            addressComponent6.setShortName(zip_code);
            addressComponents.add(addressComponent6);

            CnAddressComponent addressComponent7 = new CnAddressComponent();
            List<de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType> googlePlacesTypes7 = new ArrayList<>();
            googlePlacesTypes7.add(de.tellero.carnet.oldapp.main.search.model.googleplaces.GooglePlacesType.PROVINCE);
            addressComponent7.setTypes(googlePlacesTypes7);
            addressComponent7.setLongName(province_english);
            addressComponent7.setShortName(province_english);
            addressComponents.add(addressComponent7);

            googlePlaceGeoModel.setAddressComponents(addressComponents);
        }

        // Dealers without coordinates produce no model
        if (latitude != null && longitude != null && !"".equals(latitude) && !"".equals(longitude)){
            de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Geometry geometry = new de.tellero.carnet.oldapp.main.cnsearch.model.googleplaces.Geometry();
            // The old model's Geometry and CnLocation take the same latitude-then-longitude pair
            // as the new model, and a parse failure here throws the same way.
            geometry.setLocation(new CnLocation(Double.parseDouble(latitude),Double.parseDouble(longitude)));
            googlePlaceGeoModel.setGeometry(geometry);
        }else{
            // As in the new-package conversion, the filled address data is dropped and the caller
            // receives null.
            return null;
        }

        // Same joining rule as the new model: "sales,after-sales" when both are present, otherwise
        // whichever one is present, and no number when neither is.
        if (sales_hotline != null && !"".equals(sales_hotline)){
            if (after_sales_hotline != null && !"".equals(after_sales_hotline)){
                googlePlaceGeoModel.setInternational_phone_number(sales_hotline+","+after_sales_hotline);
            }else{
                googlePlaceGeoModel.setInternational_phone_number(sales_hotline);
            }
        } else{
            if (after_sales_hotline != null && !"".equals(after_sales_hotline)){
                googlePlaceGeoModel.setInternational_phone_number(after_sales_hotline);
            }
        }
        // This check passes whenever execution gets here, so LatLng always matches the geometry
        // location.
        if (latitude != null && longitude != null && !"".equals(latitude) && !"".equals(longitude)){
            LatLng latLng = new LatLng(Double.parseDouble(latitude),Double.parseDouble(longitude));
            googlePlaceGeoModel.setLatLng(latLng);
        }
        googlePlaceGeoModel.setPlace_id(dealer_type);
        // The old model takes the rating as a double, while the new model takes a float. The value
        // is -1 in both.
        googlePlaceGeoModel.setRating(-1.0);
        // Collection status uses the old package's GeoModelType. As before, only "1" selects the
        // collection type, and null is handled without throwing.
        if ("1".equals(is_collect)){
            googlePlaceGeoModel.setType(de.tellero.carnet.oldapp.main.search.model.GeoModel.GeoModelType.DEALRE_COLLECTION);
        }else{
            googlePlaceGeoModel.setType(de.tellero.carnet.oldapp.main.search.model.GeoModel.GeoModelType.DEALRE);
        }
        return googlePlaceGeoModel;
    }

}
