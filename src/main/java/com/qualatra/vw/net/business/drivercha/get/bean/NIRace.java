/*
 * Holds one race, made of an id, a time and a list of NIResult entries, and converts it to and
 * from NIOpenUIPData. Writing skips null fields and hands each result to NIResult.getOpenUIPData.
 * Reading does the reverse and builds a fresh NIResult for each entry in resultList, so results
 * nest one level below the race.
 */
package com.qualatra.vw.net.business.drivercha.get.bean;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import org.json.JSONException;

public class NIRace {
	private static final String TAG = NIRace.class.getSimpleName();

	private String raceId;
	private Date raceTime;
	private List<NIResult> resultList;

	public String getRaceId() {
		return raceId;
	}

	public void setRaceId(String raceId) {
		this.raceId = raceId;
	}

	public Date getRaceTime() {
		return raceTime;
	}

	public void setRaceTime(Date raceTime) {
		this.raceTime = raceTime;
	}

	public List<NIResult> getResultList() {
		return resultList;
	}

	public void setResultList(List<NIResult> resultList) {
		this.resultList = resultList;
	}

	public NIOpenUIPData getOpenUIPData() {
		// As in the other beans, a JSONException is only logged, and the partly built object, or
		// null, is returned.
		NIOpenUIPData openUIPData = null;
		try {
			openUIPData = new NIOpenUIPData();

			if (this.raceId != null) {
				openUIPData.setString("raceId", this.raceId);
			}
			if (this.raceTime != null) {
				// raceTime goes through setTime and is read back with getTime, so both sides use
				// the same date encoding.
				openUIPData.setTime("raceTime", this.raceTime);
			}
			// An empty list is treated like null and the key is omitted, so the receiving side
			// sees no resultList at all rather than an empty array.
			if (this.resultList != null && !this.resultList.isEmpty()) {
				List<NIOpenUIPData> resultList = new ArrayList<NIOpenUIPData>();
				for (NIResult info : this.resultList) {
					resultList.add(info.getOpenUIPData());
				}
				openUIPData.setList("resultList", resultList);
			}

		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
		}
		return openUIPData;
	}

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
		if (openUIPData.has("raceId")) {
			this.raceId = openUIPData.getString("raceId");
		}
		if (openUIPData.has("raceTime")) {
			this.raceTime = openUIPData.getTime("raceTime");
		}
		if (openUIPData.has("resultList")) {
			// A new list replaces any earlier one, so filling twice does not append duplicates. A
			// present but empty array gives an empty list.
			this.resultList = new ArrayList<NIResult>();

			for (NIOpenUIPData resultData : openUIPData.getList("resultList")) {
				NIResult result = new NIResult();
				result.fillOpenUIPData(resultData);
				this.resultList.add(result);
			}

		}
	}
}
