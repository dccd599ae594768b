/*
 * Request wrapper for the daily driving tip; it types the inherited data slot as
 * NIGetDailyTipRequestData so callers need no cast.
 */
package com.qualatra.vw.net.business.drivingtips.getdailytip.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetDailyTipRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetDailyTipRequestData getData()
    {
        return (NIGetDailyTipRequestData)super.getData();
    }
    
    public void setData(NIGetDailyTipRequestData data)
    {
        this.data = data;
    }

}
