/*
 * Holds one forwarded dvc entry, made of an NIDvc plus forward id, forward type, requesting user
 * id and forward time, and converts it to and from NIOpenUIPData. getOpenUIPData writes only
 * non-null fields, and fillOpenUIPData reads only the keys that are present, so a round trip keeps
 * unset fields unset. The NIDvc nests under the dvc key and uses its own conversion methods.
 */
package com.qualatra.vw.business.drivercha.tome.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.vo.NIDvc;

import java.util.Date;

import org.json.JSONException;

public class NIForwardDvc {
    
    // 设备
    private NIDvc dvc;
    
    // 转发ID
    private String forwardId;
    
    // 交互类型
    private String forwardType;
    
    // 请求发起者
    private String requestUserId;

    // 转发时间
    private Date forwardTime;
    
    public NIDvc getDvc() {
        return dvc;
    }
    
    public void setDvc(NIDvc dvc) {
        this.dvc = dvc;
    }
    
    
    /**
     * @return forwardId
     */
    public String getForwardId()
    {
        return forwardId;
    }
    
    /**
     * @param forwardId the forwardId to set
     */
    public void setForwardId(String forwardId)
    {
        this.forwardId = forwardId;
    }
    
    /**
     * @return forwardType
     */
    public String getForwardType()
    {
        return forwardType;
    }
    
    /**
     * @param forwardType the forwardType to set
     */
    public void setForwardType(String forwardType)
    {
        this.forwardType = forwardType;
    }
    
    /**
     * @return requestUserId
     */
    public String getRequestUserId()
    {
        return requestUserId;
    }
    
    /**
     * @param requestUserId the requestUserId to set
     */
    public void setRequestUserId(String requestUserId)
    {
        this.requestUserId = requestUserId;
    }
    
    /**
     * @return forwardTime
     */
    public Date getForwardTime()
    {
        return forwardTime;
    }
    
    /**
     * @param forwardTime the forwardTime to set
     */
    public void setForwardTime(Date forwardTime)
    {
        this.forwardTime = forwardTime;
    }

    /**
     * A JSONException is printed and swallowed, so fields written before a failing setter stay in
     * the returned object and later ones are missing.
     */
    public NIOpenUIPData getOpenUIPData() {
        NIOpenUIPData json = null;
        try {
            json = new NIOpenUIPData();
            if (dvc != null) {
                json.setObject("dvc", dvc.getOpenUIPData());
            }
            if (forwardId != null) {
                json.setString("forwardId", forwardId);
            }
            if (forwardType != null) {
                json.setString("forwardType", forwardType);
            }
            if (requestUserId != null) {
                json.setString("requestUserId", requestUserId);
            }
            if (forwardTime != null) {
                // The time is written with setTime and read back with getTime in fillOpenUIPData,
                // so a change to one side should be matched in the other.
                json.setTime("forwardTime", forwardTime);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    /**
     * Fields whose keys are absent keep their current values, so filling an existing object merges
     * rather than resets. Unlike getOpenUIPData, JSON errors propagate to the caller.
     */
    public void fillOpenUIPData(NIOpenUIPData json) throws JSONException {
        
        if (json.has("dvc")) {
            // A fresh NIDvc replaces any earlier one rather than being filled in place.
            dvc = new NIDvc();
            dvc.fillOpenUIPData(json.getObject("dvc"));
        }
        
        if (json.has("forwardId")) {
            forwardId = json.getString("forwardId");
        }

        if (json.has("forwardType")) {
            forwardType = json.getString("forwardType");
        }
        
        if (json.has("requestUserId")) {
            requestUserId = json.getString("requestUserId");
        }
        
        if (json.has("forwardTime")) {
            forwardTime = json.getTime("forwardTime");
        }
    }

}
