/*
 * Holds no fields; its one method takes an NIOpenUIPData and declares JSONException.
 */
package com.qualatra.vw.business.poisharing.searchnav.bean;

import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import org.json.JSONException;

public class NINavinfo {

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
	}
}
