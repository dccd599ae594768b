/*
 * Dvc value with no fields, whose fillOpenUIPData reads nothing and whose getOpenUIPData returns a
 * newly constructed NIOpenUIPData with no keys set by this class.
 */
package com.qualatra.vw.net.business.base.vo;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.core.common.NILog;
import org.json.JSONException;

public class NIDvc {
	private static final String TAG = NIDvc.class.getSimpleName();

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
	}

	/**
	 * Returns null only when the NIOpenUIPData constructor throws, and logs that error first.
	 */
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
