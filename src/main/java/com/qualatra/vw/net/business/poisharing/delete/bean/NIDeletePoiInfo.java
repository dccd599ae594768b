/*
 * Pairs one POI id with its deletion reason. The delete handler sends each pair as one entry of
 * the poiIdList array.
 */
package com.qualatra.vw.net.business.poisharing.delete.bean;

/**
 * 删除POI信息(poiId, reason)
 */
public class NIDeletePoiInfo {

    private String poiId;

    private String reason;

    public String getPoiId() {
        return poiId;
    }

    public void setPoiId(String poiId) {
        this.poiId = poiId;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
