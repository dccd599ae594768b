/*
 * Typed view of the base JSON request: getData casts the stored payload to
 * NIGetMyEventsRequestData, and setData accepts only that type.
 */
package com.qualatra.vw.business.event.common.myevents.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetMyEventsRequest extends NIJsonBaseRequest {
    public NIGetMyEventsRequestData getData() {
        return (NIGetMyEventsRequestData) super.getData();
    }

    public void setData(NIGetMyEventsRequestData data) {
        super.setData(data);
    }
}
