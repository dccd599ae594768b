/*
 * Typed request wrapper for answering an event; NIHandleEventProtocolHandler.build casts its data
 * to NIHandleEventRequestData to build the body.
 */
package com.qualatra.vw.net.business.event.common.handleevent.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIHandleEventRequest extends NIJsonBaseRequest{

    @Override
    public NIHandleEventRequestData getData() {
        return (NIHandleEventRequestData)super.getData();
    }

    public void setData(NIHandleEventRequestData data) {
        this.data = data;
    }
}
