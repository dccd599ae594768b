/*
 * Typed view of the base JSON response: getData casts the stored payload to
 * NIGetMyEventsResponseData, and setData accepts only that type.
 */
package com.qualatra.vw.business.event.common.myevents.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetMyEventsResponse extends NIJsonBaseResponse {
    public NIGetMyEventsResponseData getData() {
        return (NIGetMyEventsResponseData) super.getData();
    }
    
    public void setData(NIGetMyEventsResponseData data) {
        super.setData(data);
    }
}
