/*
 * Notification carrying an NIModifyEventBody payload in eventData beside what NIBaseNotification
 * holds; the getter and setter only store and return it.
 */
package com.qualatra.vw.business.messagelink.notify.modifyevent;

import com.qualatra.vw.business.messagelink.notify.NIBaseNotification;

public class NIModifyEventNotification extends NIBaseNotification {

    private NIModifyEventBody eventData;

    public NIModifyEventBody getEventData() {
        return eventData;
    }

    public void setEventData(NIModifyEventBody eventData) {
        this.eventData = eventData;
    }

}
