/*
 * Holds the events read from a message-poll reply; the list stays null until something sets it,
 * which the handler does only on success.
 */
package com.qualatra.vw.business.messagepoll.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponseData;

import java.util.List;

public class NIMessagePollResponseData extends NIJsonBaseResponseData {
    private List<NIEvent> eventList;

    public List<NIEvent> getEventList() {
        return eventList;
    }

    public void setEventList(List<NIEvent> eventList) {
        this.eventList = eventList;
    }
}
