/*
 * Carries the user id, the dealer code and cmdType, each set by its own unchecked setter. Gson
 * uses the @SerializedName keys, and a field never set stays null, which Gson leaves out of the
 * JSON unless configured to serialize nulls.
 */
package de.tellero.carnet.dealres.model;

import com.google.gson.annotations.SerializedName;

/**
 * Changes or removes the user's favourite dealer; cmdType says which.
 */
public class UpdateOrDeleteVWCollectRequest {

    @SerializedName("userId")
    private String userId;
    @SerializedName("dealerCode")
    private String dealerCode;
    @SerializedName("cmdType")
    private String cmdType;

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }
}
