/*
 * Payload of the upcoming-event notification, holding one NINaviEvent in the field evnet behind a
 * plain getter and setter.
 */
package com.qualatra.vw.business.messagelink.notify.upcomingevent;

import com.qualatra.vw.business.base.vo.NINaviEvent;

public class NIUpcomingEventBody {

    private NINaviEvent evnet;

    public NINaviEvent getEvnet() {
        return evnet;
    }

    public void setEvnet(NINaviEvent evnet) {
        this.evnet = evnet;
    }

}
