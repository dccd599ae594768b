/*
 * Lists the place and address component types that Gson maps from the type strings of Places
 * responses, each constant bound to its lowercase JSON name by @SerializedName.
 */
package de.tellero.carnet.oldapp.main.search.model.googleplaces;

import com.google.gson.annotations.SerializedName;

public enum GooglePlacesType {

    /**
     * The address-building code in GooglePlaceGeoModel reads only STREET_ADDRESS, STREET_NUMBER,
     * ROUTE, LOCALITY, COUNTRY and POSTAL_CODE.
     */
    @SerializedName("street_address")
    STREET_ADDRESS,

    @SerializedName("street_number")
    STREET_NUMBER,

    @SerializedName("route")
    ROUTE,

    @SerializedName("intersection")
    INTERSECTION,

    @SerializedName("province")
    PROVINCE,

    @SerializedName("political")
    POLITICAL,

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

    @SerializedName("locality")
    LOCALITY,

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

    @SerializedName("point_of_interest")
    POINT_OF_INTEREST
}
