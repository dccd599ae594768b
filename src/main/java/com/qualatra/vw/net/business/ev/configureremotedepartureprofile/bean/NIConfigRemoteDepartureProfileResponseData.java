/*
 * Payload type for this reply; it adds no fields to the base response data.
 */
package com.qualatra.vw.net.business.ev.configureremotedepartureprofile.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;

public class NIConfigRemoteDepartureProfileResponseData extends
		NIFalBaseResponseData {
	public NIConfigRemoteDepartureProfileResponseData(){
		super();
	}
}
