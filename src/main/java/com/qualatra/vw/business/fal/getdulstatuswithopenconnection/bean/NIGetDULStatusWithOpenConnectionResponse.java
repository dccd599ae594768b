/*
 * Typed view over the base response for the DUL status call. getData casts the stored data to
 * NIGetDULStatusWithOpenConnectionResponseData, and setData only accepts that type.
 */
package com.qualatra.vw.business.fal.getdulstatuswithopenconnection.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetDULStatusWithOpenConnectionResponse extends NIFalBaseResponse
{
    public NIGetDULStatusWithOpenConnectionResponseData getData()
    {
        return (NIGetDULStatusWithOpenConnectionResponseData)super.getData();
    }

    public void setData(NIGetDULStatusWithOpenConnectionResponseData data)
    {
        super.setData(data);
    }
}
