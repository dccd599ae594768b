/*
 * Typed response wrapper for fetching one event; NIGetEventProtocolHandler.parseBody attaches
 * NIGetEventResponseData only when a reply body was parsed.
 */
package com.qualatra.vw.net.business.event.common.getevent.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIGetEventResponse extends NIJsonBaseResponse{

    @Override
    public NIGetEventResponseData getData() {
        return (NIGetEventResponseData)super.getData();
    }

    public void setData(NIGetEventResponseData data) {
        this.data = data;
    }
}
