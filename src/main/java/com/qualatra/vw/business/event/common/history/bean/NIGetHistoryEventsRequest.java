/*
 * Request wrapper for the history-events call; it narrows the base request's data to
 * NIGetHistoryEventsRequestData, the type the history protocol handler casts it back to.
 */
package com.qualatra.vw.business.event.common.history.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetHistoryEventsRequest extends NIJsonBaseRequest
{
    @Override
    public NIGetHistoryEventsRequestData getData()
    {
        return (NIGetHistoryEventsRequestData) super.getData();
    }
    
    public void setData(NIGetHistoryEventsRequestData data)
    {
        super.setData(data);
    }
}
