/*
 * Plain holder for one MMF's detail as returned by the server: the sender and receiver, its
 * lifetime, creation time, response state, the two descriptions and the POI. It has no logic, so
 * an unset field reads as null, or as 0 for lifeTime.
 */
package com.qualatra.vw.business.mmf.getdetail.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.business.base.vo.NINaviPoi;

import java.util.Date;

/**
 * 获取MMF详细信息-返回参数-data部分
 */
public class NIGetDetailResponseData extends NIJsonBaseResponseData
{
    private String mmfId;
    
    private String type;
    
    /**
     * The requesting and receiving users each have an ID and a name in separate fields. Nothing
     * here checks that an ID and its name belong together.
     */
    private String requestUserId;
    
    private String requestUserName;

    private String receiveUserId;

    private String receiveUserName;

    /**
     * Stored as a double, unlike the long used by NICreateMMHRequestData, so a fractional value is
     * kept.
     */
    private double lifeTime;

    /**
     * The Date is stored and returned as the same object, so a caller that changes it also changes
     * this bean.
     */
    private Date createTime;
    
    /**
     * The state and the request and response descriptions are plain strings here, and no codes are
     * checked.
     */
    private String responseState;
    private String requestDesc;
    private String responseDesc;

    private NINaviPoi poi;

    public String getMmfId()
    {
        return mmfId;
    }

    public void setMmfId(String mmfId)
    {
        this.mmfId = mmfId;
    }

    public String getRequestUserId()
    {
        return requestUserId;
    }

    public void setRequestUserId(String requestUserId)
    {
        this.requestUserId = requestUserId;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getRequestUserName()
    {
        return requestUserName;
    }

    public void setRequestUserName(String requestUserName)
    {
        this.requestUserName = requestUserName;
    }

    public String getReceiveUserId()
    {
        return receiveUserId;
    }

    public void setReceiveUserId(String receiveUserId)
    {
        this.receiveUserId = receiveUserId;
    }

    public String getReceiveUserName()
    {
        return receiveUserName;
    }

    public void setReceiveUserName(String receiveUserName)
    {
        this.receiveUserName = receiveUserName;
    }

    public double getLifeTime()
    {
        return lifeTime;
    }

    public void setLifeTime(double lifeTime)
    {
        this.lifeTime = lifeTime;
    }

    public Date getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(Date createTime)
    {
        this.createTime = createTime;
    }

    public String getResponseState()
    {
        return responseState;
    }

    public void setResponseState(String responseState)
    {
        this.responseState = responseState;
    }

    public String getRequestDesc()
    {
        return requestDesc;
    }

    public void setRequestDesc(String requestDesc)
    {
        this.requestDesc = requestDesc;
    }

    public String getResponseDesc()
    {
        return responseDesc;
    }

    public void setResponseDesc(String responseDesc)
    {
        this.responseDesc = responseDesc;
    }

    public NINaviPoi getPoi()
    {
        return poi;
    }

    public void setPoi(NINaviPoi poi)
    {
        this.poi = poi;
    }
}
