/*
 * Lists the place type strings that Gson maps, through SerializedName, onto constants when parsing
 * address components and place types. GooglePlaceGeoModel checks component types against these
 * constants to pick the street, city, country and zip code. Type strings not listed here do not
 * match any constant, so Gson's enum handling yields null entries, which never match a contains
 * check.
 */
package de.tellero.carnet.app.main.search.model.googleplaces;

import com.google.gson.annotations.SerializedName;

public enum GooglePlacesType {

    @SerializedName("street_address")
    STREET_ADDRESS,
    @SerializedName("street_number")
    STREET_NUMBER,
    @SerializedName("route")
    ROUTE,
    @SerializedName("intersection")
    INTERSECTION,
    @SerializedName("political")
    POLITICAL,
    @SerializedName("locality")
    LOCALITY,
    @SerializedName("province")
    PROVINCE,
    @SerializedName("country")
    COUNTRY,
    @SerializedName("administrative_area_level_1")
    ADMINISTRATIVE_AREA_LEVEL_1,
    @SerializedName("administrative_area_level_2")
    ADMINISTRATIVE_AREA_LEVEL_2,
    @SerializedName("administrative_area_level_3")
    ADMINISTRATIVE_AREA_LEVEL_3,
    @SerializedName("administrative_area_level_4")
    ADMINISTRATIVE_AREA_LEVEL_4,
    @SerializedName("administrative_area_level_5")
    ADMINISTRATIVE_AREA_LEVEL_5,
    @SerializedName("colloquial_area")
    COLLOQUIAL_AREA,
    @SerializedName("ward")
    WARD,

    @SerializedName("sublocality")
    SUBLOCALITY,
    @SerializedName("neighborhood")
    NEIGHBORHOOD,
    @SerializedName("premise")
    PREMISE,
    @SerializedName("subpremise")
    SUBPREMISE,
    @SerializedName("postal_code")
    POSTAL_CODE,
    @SerializedName("natural_feature")
    NATURAL_FEATURE,
    @SerializedName("airport")
    AIRPORT,
    @SerializedName("park")
    PARK,

    /**
     * Parsed from "point_of_interest" even though the constant name differs; code compares against
     * AD_NAME.
     */
    @SerializedName("point_of_interest")
    AD_NAME;


}
