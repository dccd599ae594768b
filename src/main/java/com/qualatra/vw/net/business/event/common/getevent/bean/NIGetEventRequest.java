/*
 * Typed request wrapper for fetching one event; NIGetEventProtocolHandler.build casts its data to
 * NIGetEventRequestData to build the body.
 */
package com.qualatra.vw.net.business.event.common.getevent.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIGetEventRequest extends NIJsonBaseRequest{

    @Override
    public NIGetEventRequestData getData() {
        return (NIGetEventRequestData)super.getData();
    }

    public void setData(NIGetEventRequestData data) {
        this.data = data;
    }
}
