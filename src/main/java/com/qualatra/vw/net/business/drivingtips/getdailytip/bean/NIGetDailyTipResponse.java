/*
 * Response wrapper for the daily driving tip; NIGetDailyTipProtocolHandler fills it with
 * NIGetDailyTipResponseData.
 */
package com.qualatra.vw.net.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetDailyTipResponse extends NIJsonBaseResponse
{

    @Override
    public NIGetDailyTipResponseData getData()
    {
        return (NIGetDailyTipResponseData)super.getData();
    }

    public void setData(NIGetDailyTipResponseData data)
    {
        this.data = data;
    }
}
