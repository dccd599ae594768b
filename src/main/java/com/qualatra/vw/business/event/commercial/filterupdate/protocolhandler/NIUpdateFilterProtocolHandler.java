/*
 * Serializes a filter update, carrying the user id, the filter id, the topic and city codes and an
 * optional name, and wraps the reply in a typed response. parseBody reads nothing from the reply:
 * it attaches an empty data object only when a body exists, so null data means no body. JSON
 * failures while building are raised as input-parameter business errors.
 */
package com.qualatra.vw.business.event.commercial.filterupdate.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.commercial.filterupdate.bean.NIUpdateFilterRequestData;
import com.qualatra.vw.business.event.commercial.filterupdate.bean.NIUpdateFilterResponse;
import com.qualatra.vw.business.event.commercial.filterupdate.bean.NIUpdateFilterResponseData;

import org.json.JSONException;

public class NIUpdateFilterProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIUpdateFilterRequestData requestData = (NIUpdateFilterRequestData)request.getData();
		try {
			NIOpenUIPData root = new NIOpenUIPData();
			root.setString("userId", requestData.getUserId());
			root.setString("filterId", requestData.getFilterId());
			// A null name is left out of the payload instead of being sent; it is written through
			// setBstr, while the other values go through setString.
			if(requestData.getName() != null) {
				root.setBstr("name", requestData.getName());
			}
			root.setString("topicCode", requestData.getTopicCode());
			root.setString("cityCode", requestData.getCityCode());
			return root.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData object) throws NIBusinessException {
		NIUpdateFilterResponse response = new NIUpdateFilterResponse();
		
		// The same presence-only pattern as delete: with no body, getData() stays null.
		if(object != null){
			NIUpdateFilterResponseData data = new NIUpdateFilterResponseData();
			response.setData(data);
		}
		
		return response;
	}
	
}
