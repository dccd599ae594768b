/*
 * Holds the origin and destination strings of a trip calculation request, on top of whatever its
 * base request type carries; both stay null until set.
 */
package com.qualatra.vw.business.common.calculate.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequestData;

public class NICalculateTripRequestData extends NIJsonBaseRequestData {
	private String origin;
	private String destination;

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getDestination() {
		return destination;
	}

	public void setDestination(String destination) {
		this.destination = destination;
	}
}
