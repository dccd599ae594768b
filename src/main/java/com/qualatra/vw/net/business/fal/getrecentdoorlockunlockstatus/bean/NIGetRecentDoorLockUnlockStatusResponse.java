/*
 * Holds the parsed GetRecentDoorLockUnlockStatus result, typing the inherited data slot as the
 * door lock status data.
 */
package com.qualatra.vw.net.business.fal.getrecentdoorlockunlockstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * GetRecentDoorLockUnlockStatus服务响应数据
 */
public class NIGetRecentDoorLockUnlockStatusResponse extends NIFalBaseResponse
{

    /**
     * The cast assumes the slot was filled through the typed setData; data of any other type
     * stored there fails with ClassCastException when read.
     */
    @Override
    public NIGetRecentDoorLockUnlockStatusResponseData getData()
    {
        return (NIGetRecentDoorLockUnlockStatusResponseData)super.getData();
    }

    public void setData(NIGetRecentDoorLockUnlockStatusResponseData getRecentDoorLockUnlockStatusResponseData)
    {
        super.data = getRecentDoorLockUnlockStatusResponseData;
    }

}
