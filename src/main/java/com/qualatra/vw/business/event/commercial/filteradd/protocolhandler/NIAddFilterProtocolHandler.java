/*
 * Builds the add-filter request body and parses the reply into NIAddFilterResponseData. build
 * writes userId, an optional name, topicCode and cityCode into one flat object and returns its
 * text. parseBody copies filterId from the reply. A JSONException is rethrown as
 * NIBusinessException with code 401 when building and 503 when parsing.
 */
package com.qualatra.vw.business.event.commercial.filteradd.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.commercial.filteradd.bean.NIAddFilterRequestData;
import com.qualatra.vw.business.event.commercial.filteradd.bean.NIAddFilterResponse;
import com.qualatra.vw.business.event.commercial.filteradd.bean.NIAddFilterResponseData;

import org.json.JSONException;

public class NIAddFilterProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {

		// The cast requires NIAddFilterRequestData; any other data type throws ClassCastException.
		NIAddFilterRequestData data = (NIAddFilterRequestData) request
				.getData();
		NIOpenUIPData uipData;
		try {
			uipData = new NIOpenUIPData();
			uipData.setString("userId", data.getUserId());
			// Only name is checked for null; userId, topicCode and cityCode are written whatever
			// their values.
			if (data.getName() != null) {
				uipData.setBstr("name", data.getName());
			}
			uipData.setString("topicCode", data.getTopicCode());
			uipData.setString("cityCode", data.getCityCode());

			return uipData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIAddFilterResponse response = new NIAddFilterResponse();
		// A null body returns a response whose data stays null.
		if (openUIPData != null) {
			try {
				NIAddFilterResponseData data = new NIAddFilterResponseData();
				data.setFilterId(openUIPData.getString("filterId"));
				response.setData(data);

			} catch (JSONException e) {
				throw new NIBusinessException(
						503,
						NIMessageResourceUtil
								.getMessage(R.string.error_server_response_error),
						e.getMessage());
			}
		}
		return response;
	}

}
