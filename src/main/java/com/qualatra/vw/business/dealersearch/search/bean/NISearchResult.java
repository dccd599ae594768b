/*
 * Pairs one dealer, held in the draler field, with an int distance and an int angle for a single
 * search result; both numbers default to 0 when unset.
 */
package com.qualatra.vw.business.dealersearch.search.bean;

import com.qualatra.vw.business.base.vo.NIDealerInfo;

public class NISearchResult {
	private int distance;
	private int angle;
	private NIDealerInfo draler;

	public int getDistance() {
		return distance;
	}

	public void setDistance(int distance) {
		this.distance = distance;
	}

	public int getAngle() {
		return angle;
	}

	public void setAngle(int angle) {
		this.angle = angle;
	}

	public NIDealerInfo getDraler() {
		return draler;
	}

	public void setDraler(NIDealerInfo draler) {
		this.draler = draler;
	}
}
