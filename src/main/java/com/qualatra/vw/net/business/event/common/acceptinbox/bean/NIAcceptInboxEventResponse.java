/*
 * Typed response for accepting an inbox event; getData casts the inherited data to
 * NIAcceptInboxEventResponseData, which parseBody sets only for a non-null body.
 */
package com.qualatra.vw.net.business.event.common.acceptinbox.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIAcceptInboxEventResponse extends NIJsonBaseResponse {

    @Override
    public NIAcceptInboxEventResponseData getData() {
        return (NIAcceptInboxEventResponseData) super.getData();
    }
    
    public void setData(NIAcceptInboxEventResponseData data) {
        this.data = data;
    }
}
