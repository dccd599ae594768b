/*
 * A response bean for the configure pre-trip climatisation call that narrows the inherited data to
 * its response data type.
 */
package com.qualatra.vw.net.business.ev.configurepretripclimatisation.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIConfigurePreTripClimatisationResponse extends
		NIFalBaseResponse {
	@Override
	public NIConfigurePreTripClimatisationResponseData getData() {
		// The cast fails if the base class holds a different data type.
		return (NIConfigurePreTripClimatisationResponseData) super.getData();
	}

	public void setData(NIConfigurePreTripClimatisationResponseData data) {
		this.data = data;
	}
}
