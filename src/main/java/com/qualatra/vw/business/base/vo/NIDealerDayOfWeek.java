/*
 * Holds three strings for one day's hours, filled from an NIOpenUIPData by fillOpenUIPData through
 * getBstr.
 */
package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import org.json.JSONException;

/**
 * Opening hours of a dealer on one day of the week. Filled from the fields of the same names.
 */
public class NIDealerDayOfWeek {

	private String name;
	private String openTime;
	private String closeTime;

	/**
	 * Each key overwrites its field only when present; times stay as the strings received, with no
	 * parsing and no check that openTime comes before closeTime. A JSONException leaves earlier
	 * fields already set.
	 */
	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
		if (openUIPData.has("name")) {
			name = openUIPData.getBstr("name");
		}
		if (openUIPData.has("openTime")) {
			openTime = openUIPData.getBstr("openTime");
		}
		if (openUIPData.has("closeTime")) {
			closeTime = openUIPData.getBstr("closeTime");
		}
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getOpenTime() {
		return openTime;
	}

	public void setOpenTime(String openTime) {
		this.openTime = openTime;
	}

	public String getCloseTime() {
		return closeTime;
	}

	public void setCloseTime(String closeTime) {
		this.closeTime = closeTime;
	}
}
