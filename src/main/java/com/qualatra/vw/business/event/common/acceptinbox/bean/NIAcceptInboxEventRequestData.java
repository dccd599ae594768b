/*
 * Request data for accepting an inbox event: which forwarded item it concerns and which user
 * accepts it, both kept as text.
 */
package com.qualatra.vw.business.event.common.acceptinbox.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NIAcceptInboxEventRequestData extends NIJsonBaseRequestData {
    private String             forwardId;
    
    private String             userId;

    public String getForwardId() {
        return forwardId;
    }

    public void setForwardId(String forwardId) {
        this.forwardId = forwardId;
    }
    
    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }
}
