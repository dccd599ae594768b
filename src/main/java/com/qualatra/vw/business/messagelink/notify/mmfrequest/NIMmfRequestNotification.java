/*
 * Notification carrying an NIMmfRequestBody payload in eventData beside what NIBaseNotification
 * holds; the getter and setter only store and return it.
 */
package com.qualatra.vw.business.messagelink.notify.mmfrequest;

import com.qualatra.vw.business.messagelink.notify.NIBaseNotification;

public class NIMmfRequestNotification extends NIBaseNotification {

    private NIMmfRequestBody eventData;

    public NIMmfRequestBody getEventData() {
        return eventData;
    }

    public void setEventData(NIMmfRequestBody eventData) {
        this.eventData = eventData;
    }

}
