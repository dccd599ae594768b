/*
 * Request wrapper for fetching a user's events; getData casts the inherited payload to
 * NIGetMyEventsRequestData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.event.common.myevents.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetMyEventsRequest extends NIJsonBaseRequest
{

    @Override
    public NIGetMyEventsRequestData getData()
    {
        return (NIGetMyEventsRequestData)super.getData();
    }

    public void setData(NIGetMyEventsRequestData data)
    {
        this.data = data;
    }
    
    
}
