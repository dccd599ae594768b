/*
 * Pairs the id of a point of interest to delete with a reason; the delete handler writes both into
 * one entry of poiIdList.
 */
package com.qualatra.vw.business.poisharing.delete.bean;

public class NIDeletePoiInfo
{
    private String poiId;
    
    private String reason;

    public String getPoiId()
    {
        return poiId;
    }

    public void setPoiId(String poiId)
    {
        this.poiId = poiId;
    }

    public String getReason()
    {
        return reason;
    }

    public void setReason(String reason)
    {
        this.reason = reason;
    }
}
