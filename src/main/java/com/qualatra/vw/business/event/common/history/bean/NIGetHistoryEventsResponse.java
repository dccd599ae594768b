/*
 * Response wrapper for the history-events call, whose data holds the
 * NIGetHistoryEventsResponseData that NIGetHistoryEventsProtocolHandler.parseBody fills and sets.
 */
package com.qualatra.vw.business.event.common.history.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetHistoryEventsResponse extends NIJsonBaseResponse
{

    @Override
    public NIGetHistoryEventsResponseData getData()
    {
        return (NIGetHistoryEventsResponseData) super.getData();
    }
    
    public void setData(NIGetHistoryEventsResponseData data)
    {
        super.setData(data);
    }
}
