/*
 * Serialises an inbox-delete request and builds its response. build writes userId and turns each
 * forward id into its own object inside forwardList. parseBody reads nothing from the reply and
 * only records whether a body arrived. A JSONException while building is logged and rethrown as an
 * NIBusinessException with code 401.
 */
package com.qualatra.vw.net.business.poisharing.removefrominbox.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.removefrominbox.bean.NIInboxDeleteRequestData;
import com.qualatra.vw.net.business.poisharing.removefrominbox.bean.NIInboxDeleteResponse;
import com.qualatra.vw.net.business.poisharing.removefrominbox.bean.NIInboxDeleteResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIInboxDeleteProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIInboxDeleteProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIInboxDeleteRequestData data = (NIInboxDeleteRequestData) request.getData();
		try {
			NIOpenUIPData requestBody = new NIOpenUIPData();
			requestBody.setString("userId", data.getUserId());
			
			List<NIOpenUIPData> forwardListData = new ArrayList<>();
			List<String> forwardList = data.getForwardList();
			// getForwardList must not be null here, since the loop dereferences it; an empty list
			// sends an empty forwardList. For ids a and b the body carries forwardList
			// [{forwardId: a}, {forwardId: b}].
			for (String forwardId : forwardList) {
				NIOpenUIPData forwardData = new NIOpenUIPData();
				forwardData.setString("forwardId", forwardId);
				forwardListData.add(forwardData);
			}
			requestBody.setList("forwardList", forwardListData);
			
			return requestBody.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData body)
			throws NIBusinessException {
		NIInboxDeleteResponse response = new NIInboxDeleteResponse();
		// No body leaves data unset, while any body, whatever its content, yields an empty data
		// object, so callers tell the two cases apart only by getData being null.
		if (body == null) {
			return response;
		}
		
		NIInboxDeleteResponseData data = new NIInboxDeleteResponseData();
		response.setData(data);
		
		return response;
	}

}
