/*
 * Notification carrying an NIForwardPoiBody payload in eventData beside what NIBaseNotification
 * holds; the accessors only store and return it.
 */
package com.qualatra.vw.business.messagelink.notify.forwardpoi;

import com.qualatra.vw.business.messagelink.notify.NIBaseNotification;

public class NIForwardPoiNotification extends NIBaseNotification {

    private NIForwardPoiBody eventData;

    public NIForwardPoiBody getEventData() {
        return eventData;
    }

    public void setEventData(NIForwardPoiBody eventData) {
        this.eventData = eventData;
    }

}
