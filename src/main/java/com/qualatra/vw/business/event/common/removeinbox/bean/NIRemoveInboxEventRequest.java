/*
 * Typed view of the base JSON request whose getData casts the payload to
 * NIRemoveInboxEventRequestData and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.common.removeinbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIRemoveInboxEventRequest extends NIJsonBaseRequest {
    public NIRemoveInboxEventRequestData getData() {
        return (NIRemoveInboxEventRequestData) super.getData();
    }
    
    public void setData(NIRemoveInboxEventRequestData data) {
        super.setData(data);
    }
}
