/*
 * Typed response wrapper for answering an event; its data is an empty NIHandleEventResponseData
 * set only when a reply body arrived.
 */
package com.qualatra.vw.net.business.event.common.handleevent.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIHandleEventResponse extends NIJsonBaseResponse{

    @Override
    public NIHandleEventResponseData getData() {
        return (NIHandleEventResponseData)super.getData();
    }

    public void setData(NIHandleEventResponseData data) {
        this.data = data;
    }
}
