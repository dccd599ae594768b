/*
 * Serialises a filter-group update and accepts the server's reply without reading any of its
 * fields. build always writes userId, filterId, topicCode and cityCode, and writes name only when
 * it is non-null, so a null name leaves the key out of the request. parseBody attaches an empty
 * NIUpdateFilterResponseData only when a body is present. JSON errors during build are logged and
 * become NIBusinessException 401.
 */
package com.qualatra.vw.net.business.event.commercial.filterupdate.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filterupdate.bean.NIUpdateFilterRequestData;
import com.qualatra.vw.net.business.event.commercial.filterupdate.bean.NIUpdateFilterResponse;
import com.qualatra.vw.net.business.event.commercial.filterupdate.bean.NIUpdateFilterResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

/**
 * 电召过滤组修改请求协议解析类
 */
public class NIUpdateFilterProtocolHandler extends NIJsonBaseProtocolHandler {
	/**
	 * the logcat Tag
	 */
	private static final String TAG = NIUpdateFilterProtocolHandler.class.getSimpleName();

	/**
	 * build the request json; the name is only sent when it is set
	 */
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast precedes the try, so data of another type throws ClassCastException instead of
		// a business error.
		NIUpdateFilterRequestData data = (NIUpdateFilterRequestData) request.getData();
		try {
			NIOpenUIPData dataUIP = new NIOpenUIPData();
			dataUIP.setString("userId", data.getUserId());
			dataUIP.setString("filterId", data.getFilterId());
			// Only null is skipped; an empty-string name is still sent as the name value.
			if (data.getName() != null) {
				// Written with setBstr, the same form the list handler reads back with getBstr.
				dataUIP.setBstr("name", data.getName());
			}
			dataUIP.setString("topicCode", data.getTopicCode());
			dataUIP.setString("cityCode", data.getCityCode());
			return dataUIP.toString();
		} catch (JSONException e) {
			// Logged, then rethrown with the localized parameter-error text and the JSON message
			// as the third argument.
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(
			        401,
			        NIMessageResourceUtil.getMessage(R.string.error_param_error),
			        e.getMessage());
		}
	}

	/**
	 * parse the dataJson from the jsonStr
	 * 
	 * @param dataUIP the uip dataJson
	 * @return the dataJson from the jsonStr
	 * @throws NIBusinessException parse exception
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData dataUIP) throws NIBusinessException {
		NIUpdateFilterResponse response = new NIUpdateFilterResponse();
		// A null body leaves the response without data; otherwise the attached data only marks
		// that a reply arrived.
		if (dataUIP != null) {
			NIUpdateFilterResponseData data = new NIUpdateFilterResponseData();
			response.setData(data);
		}
		return response;
	}
}
