/*
 * Holds one keyword search reply: the numeric status, time, total and error fields, which read as
 * 0 until set, and the list of NISearchPoi results.
 */
package com.qualatra.vw.business.poisearch.bean;

import com.qualatra.vw.business.base.bean.NIXmlBaseResponse;
import java.util.List;

/**
 * Keyword POI search reply: status, time, total, error and the POIs.
 */
public class NINavinfoSearchResponse extends NIXmlBaseResponse {
	private int status;
	private long time;
	private long total;
	private long error;
	/**
	 * pois stays null, not empty, until setPois runs, and total is set on its own, so it need not
	 * match the list's size.
	 */
	private List<NISearchPoi> pois;

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public long getTotal() {
		return total;
	}

	public void setTotal(long total) {
		this.total = total;
	}

	public long getError() {
		return error;
	}

	public void setError(long error) {
		this.error = error;
	}

	public List<NISearchPoi> getPois() {
		return pois;
	}

	public void setPois(List<NISearchPoi> pois) {
		this.pois = pois;
	}
}
