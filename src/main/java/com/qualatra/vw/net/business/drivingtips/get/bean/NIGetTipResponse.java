/*
 * Response wrapper for a single driving tip; NIGetTipProtocolHandler fills it and exposes the
 * payload as NIGetTipResponseData.
 */
package com.qualatra.vw.net.business.drivingtips.get.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetTipResponse extends NIJsonBaseResponse
{

    @Override
    public NIGetTipResponseData getData()
    {
        return (NIGetTipResponseData)super.getData();
    }

    public void setData(NIGetTipResponseData data)
    {
        this.data = data;
    }
}
