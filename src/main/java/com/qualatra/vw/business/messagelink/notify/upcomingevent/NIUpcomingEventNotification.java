/*
 * Notification carrying an NIUpcomingEventBody payload in eventData beside what NIBaseNotification
 * holds; the getter and setter only store and return it.
 */
package com.qualatra.vw.business.messagelink.notify.upcomingevent;

import com.qualatra.vw.business.messagelink.notify.NIBaseNotification;

public class NIUpcomingEventNotification extends NIBaseNotification {

    private NIUpcomingEventBody eventData;

    public NIUpcomingEventBody getEventData() {
        return eventData;
    }

    public void setEventData(NIUpcomingEventBody eventData) {
        this.eventData = eventData;
    }

}
