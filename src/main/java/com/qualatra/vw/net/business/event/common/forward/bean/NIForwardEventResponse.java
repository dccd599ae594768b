/*
 * Typed response for forwarding an event; getData casts the inherited data to
 * NIForwardEventResponseData, which parseBody sets only for a non-null body.
 */
package com.qualatra.vw.net.business.event.common.forward.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIForwardEventResponse extends NIJsonBaseResponse {

    @Override
    public NIForwardEventResponseData getData() {
        return (NIForwardEventResponseData) super.getData();
    }
    
    public void setData(NIForwardEventResponseData data) {
        this.data = data;
    }
}
