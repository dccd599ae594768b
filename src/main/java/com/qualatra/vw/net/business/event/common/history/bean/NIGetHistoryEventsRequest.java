/*
 * Typed request wrapper for listing history events; NIGetHistoryEventsProtocolHandler.build casts
 * its data to NIGetHistoryEventsRequestData to build the body.
 */
package com.qualatra.vw.net.business.event.common.history.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetHistoryEventsRequest extends NIJsonBaseRequest{

    @Override
    public NIGetHistoryEventsRequestData getData() {
        return (NIGetHistoryEventsRequestData)super.getData();
    }

    public void setData(NIGetHistoryEventsRequestData data) {
        this.data = data;
    }
}
