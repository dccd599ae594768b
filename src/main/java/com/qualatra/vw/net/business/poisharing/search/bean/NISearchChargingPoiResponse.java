/*
 * Extends NIXmlBaseResponse rather than a JSON base, and holds a list of
 * NISearchChargingPoiResponseData along with an int status, an int total and a long time.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NIXmlBaseResponse;
import java.util.List;

public class NISearchChargingPoiResponse extends NIXmlBaseResponse {
	private List<NISearchChargingPoiResponseData> pois;
	private int status;
	/**
	 * Kept apart from pois, so it need not equal pois.size(); nothing here keeps the two in step.
	 */
	private int total;
	private long time;

	public List<NISearchChargingPoiResponseData> getPois() {
		return pois;
	}

	public void setPois(List<NISearchChargingPoiResponseData> pois) {
		this.pois = pois;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getTotal() {
		return total;
	}

	public void setTotal(int total) {
		this.total = total;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}
}
