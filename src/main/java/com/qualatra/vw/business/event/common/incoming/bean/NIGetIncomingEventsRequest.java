/*
 * Types the base JSON request's data as incoming-events request data, casting on read and
 * accepting only that type on write.
 */
package com.qualatra.vw.business.event.common.incoming.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetIncomingEventsRequest extends NIJsonBaseRequest {
    @Override
    public NIGetIncomingEventsRequestData getData() {
        return (NIGetIncomingEventsRequestData)super.getData();
    }

    public void setData(NIGetIncomingEventsRequestData data) {
        super.setData(data);
    }
}
