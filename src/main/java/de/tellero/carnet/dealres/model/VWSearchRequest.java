package de.tellero.carnet.dealres.model;

import com.google.gson.annotations.SerializedName;

/**
 * Dealer search: the user, the city to search in, a search key and whether to list only the
 * user's favourite dealers ("1") or all ("0").
 */
public class VWSearchRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("city")
    private String city;
    @SerializedName("isCollect")
    private String isCollect;
    @SerializedName("key")
    private String key;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public void setKey(String key) {
        this.key = key;
    }
}
