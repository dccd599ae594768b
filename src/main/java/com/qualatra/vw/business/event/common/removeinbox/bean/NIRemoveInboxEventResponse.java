/*
 * Typed view of the base JSON response whose getData casts the payload to
 * NIRemoveInboxEventResponseData and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.common.removeinbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIRemoveInboxEventResponse extends NIJsonBaseResponse {
    public NIRemoveInboxEventResponseData getData() {
        return (NIRemoveInboxEventResponseData) super.getData();
    }

    public void setData(NIRemoveInboxEventResponseData data) {
        super.setData(data);
    }
}
