/*
 * Typed response wrapper for listing history events; NIGetHistoryEventsProtocolHandler.parseBody
 * attaches NIGetHistoryEventsResponseData only when a reply body was received.
 */
package com.qualatra.vw.net.business.event.common.history.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetHistoryEventsResponse extends NIJsonBaseResponse{

    @Override
    public NIGetHistoryEventsResponseData getData() {
        return (NIGetHistoryEventsResponseData)super.getData();
    }

    public void setData(NIGetHistoryEventsResponseData data) {
        this.data = data;
    }
}
