/*
 * Serializes add-filter request data into a JSON body and reads the id of the created filter from
 * the reply. build always writes userId, topicCode and cityCode, and writes name only when it is
 * non-null. parseBody wraps filterId in an NIAddFilterResponseData. JSON failures are logged and
 * converted to NIBusinessException, with an input-parameter code while building and a
 * protocol-error code while parsing.
 */
package com.qualatra.vw.net.business.event.commercial.filteradd.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filteradd.bean.NIAddFilterRequestData;
import com.qualatra.vw.net.business.event.commercial.filteradd.bean.NIAddFilterResponse;
import com.qualatra.vw.net.business.event.commercial.filteradd.bean.NIAddFilterResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIAddFilterProtocolHandler extends NIJsonBaseProtocolHandler {
	private final static String TAG = NIAddFilterProtocolHandler.class.getSimpleName();
	
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The request must carry NIAddFilterRequestData, and because the cast is outside the try,
		// a mismatch surfaces as ClassCastException rather than NIBusinessException.
		NIAddFilterRequestData data = (NIAddFilterRequestData) request.getData();
		
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", data.getUserId());
			// A null name is skipped rather than sent, and name is written with setBstr while the
			// id fields use setString.
			if (data.getName() != null) {
				openUIPData.setBstr("name", data.getName());
			}
			openUIPData.setString("topicCode", data.getTopicCode());
			openUIPData.setString("cityCode", data.getCityCode());
			
			return openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			
			// The JSON error text is passed on as the detail, next to the localized
			// parameter-error message.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}
	
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIAddFilterResponse response = new NIAddFilterResponse();
		
		// With a null body, the response is returned without any data set.
		if (openUIPData != null) {
			try {
				NIAddFilterResponseData data = new NIAddFilterResponseData();
				data.setFilterId(openUIPData.getString("filterId"));
				
				response.setData(data);
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		
		return response;
	}
}
