/*
 * Typed request for forwarding an event; getData casts the inherited data to
 * NIForwardEventRequestData, and setData takes only that type.
 */
package com.qualatra.vw.net.business.event.common.forward.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIForwardEventRequest extends NIJsonBaseRequest {

    @Override
    public NIForwardEventRequestData getData() {
        return (NIForwardEventRequestData) super.getData();
    }
    
    public void setData(NIForwardEventRequestData data) {
        this.data = data;
    }
}
