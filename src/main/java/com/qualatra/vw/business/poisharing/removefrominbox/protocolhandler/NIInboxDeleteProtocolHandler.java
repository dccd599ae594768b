/*
 * Turns an inbox-removal request into a JSON string and turns the server reply into an
 * NIInboxDeleteResponse. build reads the user id and the list of forward ids from the request
 * data, and it nests each forward id in its own object under forwardList. parseBody reads nothing
 * from the reply. It only attaches an empty data object when a reply is present.
 */
package com.qualatra.vw.business.poisharing.removefrominbox.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.removefrominbox.bean.NIInboxDeleteRequestData;
import com.qualatra.vw.business.poisharing.removefrominbox.bean.NIInboxDeleteResponse;
import com.qualatra.vw.business.poisharing.removefrominbox.bean.NIInboxDeleteResponseData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;

public class NIInboxDeleteProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		String jsonString = "";
		// The request must carry NIInboxDeleteRequestData, or this cast throws ClassCastException.
		NIInboxDeleteRequestData requestData = (NIInboxDeleteRequestData)request.getData();
		
		NIOpenUIPData requestOpenUIPData;
		try {
			requestOpenUIPData = new NIOpenUIPData();
			
			requestOpenUIPData.setString("userId", requestData.getUserId());
			
			List<NIOpenUIPData> forwardListDatas = new ArrayList<NIOpenUIPData>();
			// Each id becomes {"forwardId": id}, so ids a and b give forwardList
			// [{"forwardId":"a"},{"forwardId":"b"}]. An empty list sends an empty forwardList, and
			// a null list makes the for-each throw NullPointerException.
			for(String forwardListId : requestData.getForwardList()){
				NIOpenUIPData forwardListData = new NIOpenUIPData();
				forwardListData.setString("forwardId", forwardListId);
				forwardListDatas.add(forwardListData);
			}
			requestOpenUIPData.setList("forwardList", forwardListDatas);
			
			jsonString = requestOpenUIPData.toString();
		} catch (JSONException e) {
			// Any JSON error while building becomes a business exception with status 401 and the
			// parameter-error message, keeping the original exception text.
			throw new NIBusinessException(HttpStatus.SC_UNAUTHORIZED, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
				
		return jsonString;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData responseOpenUIPData)
			throws NIBusinessException {
		NIInboxDeleteResponse response = new NIInboxDeleteResponse();
		// With a null reply the response is returned without its data ever being set.
		if (responseOpenUIPData != null) {
			NIInboxDeleteResponseData data = new NIInboxDeleteResponseData();

			response.setData(data);
		}
		return response;
	}

}
