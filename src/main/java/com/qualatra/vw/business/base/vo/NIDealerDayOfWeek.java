package com.qualatra.vw.business.base.vo;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import org.json.JSONException;

public class NIDealerDayOfWeek {

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
	}
}
