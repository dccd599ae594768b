/*
 * Holds the two inputs for fetching one event, which NIGetEventProtocolHandler.build copies
 * unchanged into the eventId and lazyLoad fields of the request body.
 */
package com.qualatra.vw.net.business.event.common.getevent.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequestData;

public class NIGetEventRequestData extends NIJsonBaseRequestData{
    
    private String eventId;
    private String lazyLoad;
    
    public String getEventId() {
        return eventId;
    }
    public void setEventId(String eventId) {
        this.eventId = eventId;
    }
    public String getLazyLoad() {
        return lazyLoad;
    }
    public void setLazyLoad(String lazyLoad) {
        this.lazyLoad = lazyLoad;
    }
    

}
