/*
 * Holds the user id and the dealer code, written only through setters and read by Gson under the
 * keys given in @SerializedName.
 */
package de.tellero.carnet.dealres.model;

import com.google.gson.annotations.SerializedName;

/**
 * Marks a dealer as the user's favourite.
 */
public class SaveVWCollectRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("dealerCode")
    private String dealerCode;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }
}
