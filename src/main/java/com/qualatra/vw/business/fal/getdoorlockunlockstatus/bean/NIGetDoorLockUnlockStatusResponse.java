/*
 * Typed view of the base response. getData casts the stored data to
 * NIGetDoorLockUnlockStatusResponseData, and setData only accepts that type.
 */
package com.qualatra.vw.business.fal.getdoorlockunlockstatus.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetDoorLockUnlockStatusResponse extends NIFalBaseResponse
{
    public NIGetDoorLockUnlockStatusResponseData getData()
    {
        return (NIGetDoorLockUnlockStatusResponseData)super.getData();
    }

    public void setData(NIGetDoorLockUnlockStatusResponseData data)
    {
        super.setData(data);
    }
}
