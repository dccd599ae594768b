/*
 * Typed rate-query request: getData casts the base request's data to NIGetRateRequestData, the
 * type NIGetRateProtocolHandler.build expects.
 */
package com.qualatra.vw.business.rating.getrate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetRateRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetRateRequestData getData()
    {
        return (NIGetRateRequestData) super.getData();
    }
    
    
    public void setData(NIGetRateRequestData data)
    {
        super.setData(data);
    }
}
