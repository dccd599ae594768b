/*
 * Holds no fields; its one method ignores the NITokenData passed in and returns at once.
 */
package com.qualatra.vw.net.business.poisharing.search.bean;

import com.qualatra.vw.net.business.base.bean.NITokenData;
import org.json.JSONException;

public class NICityCodeResult {

	public void fillOpenUIPData(NITokenData openUIPData) throws JSONException {
	}
}
