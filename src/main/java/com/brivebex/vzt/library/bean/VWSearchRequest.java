package com.brivebex.vzt.library.bean;

/**
 * Body of the dealer calls: the search (city, favourites only, key word), saving a favourite
 * (dealer code) and changing one (command type "0" set, "1" cancel), always with the user id.
 */
public class VWSearchRequest {
    private String city;
    private String isCollect;
    private String key;
    private String userId;
    private String dealerCode;
    private String cmdType;

    public void setCity(String city) {
        this.city = city;
    }

    public String getCity() {
        return city;
    }

    public void setIsCollect(String isCollect) {
        this.isCollect = isCollect;
    }

    public String getIsCollect() {
        return isCollect;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserId() {
        return userId;
    }

    public void setDealerCode(String dealerCode) {
        this.dealerCode = dealerCode;
    }

    public String getDealerCode() {
        return dealerCode;
    }

    public void setCmdType(String cmdType) {
        this.cmdType = cmdType;
    }

    public String getCmdType() {
        return cmdType;
    }

    @Override
    public String toString() {
        return "VWSearchRequest{city=" + city + ", isCollect=" + isCollect + ", key=" + key
                + ", userId=" + userId + ", dealerCode=" + dealerCode + ", cmdType=" + cmdType + "}";
    }
}
