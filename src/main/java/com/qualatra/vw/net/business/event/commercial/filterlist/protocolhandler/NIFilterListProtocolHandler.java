/*
 * Builds the filter-list query, which carries only userId, and parses the reply's filterList array
 * into NIFilterInfo objects inside an NIFilterListResponse. A null reply body returns a response
 * without data. JSONException from any read during parsing is logged and reported as
 * NIBusinessException 503 with a server-response-error message, while build errors use 401 with a
 * parameter-error message.
 */
package com.qualatra.vw.net.business.event.commercial.filterlist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filterlist.bean.NIFilterInfo;
import com.qualatra.vw.net.business.event.commercial.filterlist.bean.NIFilterListRequestData;
import com.qualatra.vw.net.business.event.commercial.filterlist.bean.NIFilterListResponse;
import com.qualatra.vw.net.business.event.commercial.filterlist.bean.NIFilterListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 电召过滤组列表获取协议解析类
 */
public class NIFilterListProtocolHandler extends NIJsonBaseProtocolHandler {

	/**
	 * the logcat Tag
	 */
	private static final String TAG = NIFilterListProtocolHandler.class.getSimpleName();

	/**
	 * build the request json containing the user id
	 */
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast sits outside the try, so a wrong data type surfaces as ClassCastException.
		NIFilterListRequestData bodyData = (NIFilterListRequestData) request.getData();
		try {
			NIOpenUIPData dataUIP = new NIOpenUIPData();
			dataUIP.setString("userId", bodyData.getUserId());
			return dataUIP.toString();
		} catch (JSONException e) {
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
	 * @throws NIBusinessException parse exception
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData dataUIP) throws NIBusinessException {
		NIFilterListResponse response = new NIFilterListResponse();
		// No body means no data is attached, so callers must handle a response without filter
		// data.
		if (dataUIP == null) {
			return response;
		}
		try {
			NIFilterListResponseData data = new NIFilterListResponseData();

			// The list is created before the loop, so an empty filterList array yields an empty
			// list rather than null.
			data.setFilterList(new ArrayList<NIFilterInfo>());
			List<NIOpenUIPData> filterListForUIP = dataUIP.getList("filterList");
			for (NIOpenUIPData filterForUIP : filterListForUIP) {
				NIFilterInfo filterInfo = new NIFilterInfo();
				// filterId, topicCode, topicName, cityCode and cityName are read unconditionally;
				// only name is checked with has and stays unset when absent.
				filterInfo.setFilterId(filterForUIP.getString("filterId"));
				if (filterForUIP.has("name")) {
					filterInfo.setName(filterForUIP.getBstr("name"));
				}
				filterInfo.setTopicCode(filterForUIP.getString("topicCode"));
				// Name fields use getBstr while code fields use getString, matching the update
				// handler, which writes name with setBstr.
				filterInfo.setTopicName(filterForUIP.getBstr("topicName"));
				filterInfo.setCityCode(filterForUIP.getString("cityCode"));
				filterInfo.setCityName(filterForUIP.getBstr("cityName"));

				data.getFilterList().add(filterInfo);
			}
			// Data is attached only after every entry parses; a JSONException midway throws, so
			// the partial list is never returned.
			response.setData(data);
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// The 503 code and server-response-error text mark a malformed reply, unlike the 401
			// used for request-building errors.
			throw new NIBusinessException(
			        503,
			        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
			        e.getMessage());
		}
		return response;
	}
}
