/*
 * Holds the Data section of a remote departure time reply: the parsed profiles report and the raw
 * last update timestamp. NIGetRemoteDepartureTimeHandler.parse sets each one only when the reply
 * carries it, and leaves it null otherwise.
 */
package com.qualatra.vw.net.business.ev.getremotedeparturetime.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIGetRemoteDepartureTimeResponseData extends NIFalBaseResponseData {

    private NIRDTProfilesReport rdtProfilesReport;
    private String lastupdateTimeStamp;


    public NIRDTProfilesReport getRdtProfilesReport() {
        return rdtProfilesReport;
    }


    public void setRdtProfilesReport(NIRDTProfilesReport rdtProfilesReport) {
        this.rdtProfilesReport = rdtProfilesReport;
    }


    public String getLastupdateTimeStamp() {
        return lastupdateTimeStamp;
    }


    public void setLastupdateTimeStamp(String lastupdateTimeStamp) {
        this.lastupdateTimeStamp = lastupdateTimeStamp;
    }

}
