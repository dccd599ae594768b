/*
 * A navigation info type whose single method accepts an NIOpenUIPData and declares JSONException.
 */
package com.qualatra.vw.net.business.poisharing.searchnav.bean;

import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import org.json.JSONException;

public class NINavinfo {

	public void fillOpenUIPData(NIOpenUIPData openUIPData) throws JSONException {
	}
}
