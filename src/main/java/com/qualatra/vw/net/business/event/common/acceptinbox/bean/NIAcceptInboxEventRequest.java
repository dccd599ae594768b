/*
 * Typed request for accepting an inbox event: getData narrows the inherited data to
 * NIAcceptInboxEventRequestData, and setData takes only that type.
 */
package com.qualatra.vw.net.business.event.common.acceptinbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIAcceptInboxEventRequest extends NIJsonBaseRequest {

    @Override
    public NIAcceptInboxEventRequestData getData() {
        return (NIAcceptInboxEventRequestData) super.getData();
    }
    
    public void setData(NIAcceptInboxEventRequestData data) {
        this.data = data;
    }
}
