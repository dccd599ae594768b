/*
 * Request wrapper for the inbox-events call; its setData accepts only NIGetInboxEventsRequestData,
 * the type NIGetInboxEventsProtocolHandler.build casts the data to.
 */
package com.qualatra.vw.business.event.common.inboxlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetInboxEventsRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetInboxEventsRequestData getData()
    {
        return (NIGetInboxEventsRequestData) super.getData();
    }
    
    public void setData(NIGetInboxEventsRequestData data)
    {
        super.setData(data);
    }
}
