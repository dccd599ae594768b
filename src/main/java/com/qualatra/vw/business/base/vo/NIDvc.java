/*
 * fillOpenUIPData reads nothing from its argument, and getOpenUIPData returns a new empty
 * NIOpenUIPData, or null after logging under TAG when its constructor throws JSONException.
 */
package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.core.common.NILog;
import org.json.JSONException;

public class NIDvc {
	private static final String TAG = NIDvc.class.getSimpleName();

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
	}

	public NIOpenUIPData getOpenUIPData() {
		NIOpenUIPData data = null;
		try {
			data = new NIOpenUIPData();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
		}
		return data;
	}
}
