/*
 * Types the base JSON response's data as incoming-events response data, casting on read and
 * accepting only that type on write.
 */
package com.qualatra.vw.business.event.common.incoming.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetIncomingEventsResponse extends NIJsonBaseResponse {
    @Override
    public NIGetIncomingEventsResponseData getData() {
        return (NIGetIncomingEventsResponseData)super.getData();
    }

    public void setData(NIGetIncomingEventsResponseData data) {
        super.setData(data);
    }
}
