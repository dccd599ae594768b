/*
 * Notification carrying an NIHandleEventBody payload in eventData beside what NIBaseNotification
 * holds; the getter and setter only store and return it.
 */
package com.qualatra.vw.business.messagelink.notify.handleevent;

import com.qualatra.vw.business.messagelink.notify.NIBaseNotification;

public class NIHandleEventNotification extends NIBaseNotification {

    private NIHandleEventBody eventData;

    public NIHandleEventBody getEventData() {
        return eventData;
    }

    public void setEventData(NIHandleEventBody eventData) {
        this.eventData = eventData;
    }

}
