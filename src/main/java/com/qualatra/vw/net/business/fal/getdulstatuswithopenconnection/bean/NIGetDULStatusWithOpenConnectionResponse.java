/*
 * Response bean for the open-connection status call. getData casts the inherited data to
 * NIGetDULStatusWithOpenConnectionResponseData, which setData stores.
 */
package com.qualatra.vw.net.business.fal.getdulstatuswithopenconnection.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetDULStatusWithOpenConnectionResponse extends NIFalBaseResponse
{

    @Override
    public NIGetDULStatusWithOpenConnectionResponseData getData()
    {
        return (NIGetDULStatusWithOpenConnectionResponseData) super.getData();
    }

    public void setData(NIGetDULStatusWithOpenConnectionResponseData data)
    {
        this.data = data;
    }
}
