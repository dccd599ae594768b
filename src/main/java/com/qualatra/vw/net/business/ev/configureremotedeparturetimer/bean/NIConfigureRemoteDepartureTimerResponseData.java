/*
 * Payload type for the timer reply; it adds nothing to the base response data.
 */
package com.qualatra.vw.net.business.ev.configureremotedeparturetimer.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIConfigureRemoteDepartureTimerResponseData extends
		NIFalBaseResponseData {
	public NIConfigureRemoteDepartureTimerResponseData(){
		super();
	}
}
