/*
 * Response bean for the status call. getData casts the inherited data to
 * NIGetDoorLockUnlockStatusResponseData, which setData stores.
 */
package com.qualatra.vw.net.business.fal.getdoorlockunlockstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetDoorLockUnlockStatusResponse extends NIFalBaseResponse
{

    @Override
    public NIGetDoorLockUnlockStatusResponseData getData()
    {
        return (NIGetDoorLockUnlockStatusResponseData) super.getData();
    }

    public void setData(NIGetDoorLockUnlockStatusResponseData data)
    {
        this.data = data;
    }
}
