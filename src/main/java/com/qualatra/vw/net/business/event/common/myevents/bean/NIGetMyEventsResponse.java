/*
 * Response wrapper for fetching a user's events; getData casts the inherited payload to
 * NIGetMyEventsResponseData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.event.common.myevents.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetMyEventsResponse extends NIJsonBaseResponse
{

    @Override
    public NIGetMyEventsResponseData getData()
    {
        return (NIGetMyEventsResponseData) super.getData();
    }

    public void setData(NIGetMyEventsResponseData data)
    {

        this.data = data;
    }

    
    
}
