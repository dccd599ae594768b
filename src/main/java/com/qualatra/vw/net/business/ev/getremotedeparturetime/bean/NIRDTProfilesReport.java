/*
 * Splits the children of an rdtProfilesReport element into timers and profiles. The handler always
 * sets both lists, leaving a list empty when the report has no entries of that kind, so after
 * parsing neither list is null.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import java.util.List;

public class NIRDTProfilesReport {

    private List<NIDepartureTimer> departureTimerList;
    private List<NIDepartureProfile> departureProfileList;


    public List<NIDepartureTimer> getDepartureTimerList() {
        return departureTimerList;
    }


    public void setDepartureTimerList(List<NIDepartureTimer> departureTimerList) {
        this.departureTimerList = departureTimerList;
    }


    public List<NIDepartureProfile> getDepartureProfileList() {
        return departureProfileList;
    }


    public void setDepartureProfileList(List<NIDepartureProfile> departureProfileList) {
        this.departureProfileList = departureProfileList;
    }
}
