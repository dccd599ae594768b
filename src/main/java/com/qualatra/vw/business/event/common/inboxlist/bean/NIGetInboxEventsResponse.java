/*
 * Response wrapper for the inbox-events call, carrying the NIGetInboxEventsResponseData built by
 * NIGetInboxEventsProtocolHandler.parseBody; getData casts the base data to that type.
 */
package com.qualatra.vw.business.event.common.inboxlist.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetInboxEventsResponse extends NIJsonBaseResponse
{
    
    @Override
    public NIGetInboxEventsResponseData getData()
    {
        return (NIGetInboxEventsResponseData) super.getData();
    }
    
    public void setData(NIGetInboxEventsResponseData data)
    {
        super.setData(data);
    }
}
