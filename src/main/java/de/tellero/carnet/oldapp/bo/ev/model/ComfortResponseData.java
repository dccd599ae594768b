/*
 * Bundles three climatisation responses (details, pre-trip settings and comfort job status) with a
 * last-update time, so they travel together as one value. ComfortDemoDataFactory.init sets every
 * field. Otherwise the references stay null and lastUpdateTime stays 0 until a setter is called.
 */
package de.tellero.carnet.oldapp.bo.ev.model;

import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;
import com.qualatra.vw.net.business.ev.getcomfortjobstatus.bean.GetComfortJobStatusResponseData;
import com.qualatra.vw.net.business.ev.getpretripclimztsetting.bean.NIGetPreTripClimztsettingResponseData;

public class ComfortResponseData {
    private NIGetClimatisationDetailsResponseData climatisationDetailsResponseData;
    private NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData;
    private GetComfortJobStatusResponseData getComfortJobStatusResponseData;
    /**
     * Epoch milliseconds rather than a Date; ComfortDemoDataFactory fills it from Date.getTime().
     */
    private long lastUpdateTime;

    public NIGetClimatisationDetailsResponseData getClimatisationDetailsResponseData() {
        return climatisationDetailsResponseData;
    }

    public void setClimatisationDetailsResponseData(NIGetClimatisationDetailsResponseData climatisationDetailsResponseData) {
        this.climatisationDetailsResponseData = climatisationDetailsResponseData;
    }

    public NIGetPreTripClimztsettingResponseData getPreTripClimztsettingResponseData() {
        return preTripClimztsettingResponseData;
    }

    public void setPreTripClimztsettingResponseData(NIGetPreTripClimztsettingResponseData preTripClimztsettingResponseData) {
        this.preTripClimztsettingResponseData = preTripClimztsettingResponseData;
    }

    public long getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(long lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }

	/**
	 * The accessor names repeat "Get" because the field itself is named
	 * getComfortJobStatusResponseData.
	 */
	public GetComfortJobStatusResponseData getGetComfortJobStatusResponseData() {
		return getComfortJobStatusResponseData;
	}

	public void setGetComfortJobStatusResponseData(GetComfortJobStatusResponseData getComfortJobStatusResponseData) {
		this.getComfortJobStatusResponseData = getComfortJobStatusResponseData;
	}
	
	
}
