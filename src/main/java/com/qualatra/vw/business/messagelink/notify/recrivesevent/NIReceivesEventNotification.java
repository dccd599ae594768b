/*
 * Notification carrying an NIReceivesEventBody payload in eventData beside what NIBaseNotification
 * holds; the getter and setter only store and return it.
 */
package com.qualatra.vw.business.messagelink.notify.recrivesevent;

import com.qualatra.vw.business.messagelink.notify.NIBaseNotification;

public class NIReceivesEventNotification extends NIBaseNotification {

    private NIReceivesEventBody eventData;

    public NIReceivesEventBody getEventData() {
        return eventData;
    }

    public void setEventData(NIReceivesEventBody eventData) {
        this.eventData = eventData;
    }

}
