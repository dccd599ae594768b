/*
 * Builds the mark-read payload from userId and an idList in which each element is an object
 * wrapping one forwardId. The response is returned without reading the body. JSON errors while
 * building are rethrown as an input-parameter NIBusinessException.
 */
package com.qualatra.vw.business.poisharing.markreadinboxpoi.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadRequestData;
import com.qualatra.vw.business.poisharing.markreadinboxpoi.bean.NIInboxPoiMarkReadResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIInboxPoiMarkReadProtocolhandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException {
		
		NIInboxPoiMarkReadRequestData requestData = (NIInboxPoiMarkReadRequestData)baseRequest.getData();
		
		try {
			NIOpenUIPData requestPData = new NIOpenUIPData();
			
			requestPData.setString("userId", requestData.getUserId());
			
			List<NIOpenUIPData> tmpRequestIdList = new ArrayList<NIOpenUIPData>();
			
			ArrayList<String> idList = requestData.getForwardIdList();

			// A null forward-id list still passes an empty list to idList. As an example, ids a
			// and b become two elements, each holding its own forwardId.
			if (idList != null) {
				for (int i = 0; i < idList.size(); i++) {
					NIOpenUIPData markIdData = new NIOpenUIPData();
					markIdData.setString("forwardId", idList.get(i));
					tmpRequestIdList.add(markIdData);
				}
			}

			// idList is set even when empty, so the key is always present in the payload.
			requestPData.setList("idList", tmpRequestIdList);
			
			return requestPData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		} 
	}

	@Override	
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		
		// The body is ignored, so any reply, including null, yields a response with no data.
		NIInboxPoiMarkReadResponse response = new NIInboxPoiMarkReadResponse();
		
		return response;
	}

}
