// Stand-in for the AMap SDK's com.amap.api.services.core.PoiItem: a place found by a search.
package com.amap.api.services.core;

import com.amap.api.services.poisearch.PoiItemExtension;
import standin.maps.Places;

public class PoiItem {
    private final String poiId;
    private final LatLonPoint latLonPoint;
    private final String title;
    private final String snippet;
    /**
     * Unlike AMap's PoiItem, these have no setters here; only of fills them, and an item made by
     * the constructor keeps empty strings.
     */
    private String typeCode = "", typeDes = "", tel = "", postcode = "", website = "", provinceName = "", cityName = "",
            adName = "", direction = "";
    private int distance = -1;
    private PoiItemExtension extension = new PoiItemExtension("", "");

    public PoiItem(String poiId, LatLonPoint latLonPoint, String title, String snippet) {
        this.poiId = poiId;
        this.latLonPoint = latLonPoint;
        this.title = title;
        this.snippet = snippet;
    }

    /** A found place of the stand-in's place list, with its distance in metres from the search centre (-1: none). */
    public static PoiItem of(Places.Place p, int distance, String direction) {
        PoiItem item = new PoiItem(p.id, new LatLonPoint(p.lat, p.lon), p.name, p.address);
        item.typeCode = p.typeCode;
        item.typeDes = p.type;
        item.tel = p.tel;
        item.postcode = p.postcode;
        item.website = p.website;
        item.provinceName = p.province;
        item.cityName = p.city;
        item.adName = p.district;
        item.distance = distance;
        item.direction = direction;
        item.extension = new PoiItemExtension(p.openTime, p.rating);
        return item;
    }

    public String getPoiId() {
        return poiId;
    }

    public LatLonPoint getLatLonPoint() {
        return latLonPoint;
    }

    public String getTitle() {
        return title;
    }

    public String getSnippet() {
        return snippet;
    }

    public String getTypeCode() {
        return typeCode;
    }

    public String getTypeDes() {
        return typeDes;
    }

    public String getTel() {
        return tel;
    }

    public String getPostcode() {
        return postcode;
    }

    public String getWebsite() {
        return website;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public String getAdName() {
        return adName;
    }

    public String getDirection() {
        return direction;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }

    public PoiItemExtension getPoiExtension() {
        return extension;
    }

    @Override
    public String toString() {
        return title;
    }
}
