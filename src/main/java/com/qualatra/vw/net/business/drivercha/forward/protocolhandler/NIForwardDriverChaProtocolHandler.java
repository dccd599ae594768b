/*
 * Builds the forward request body and maps the reply to a forward response. build writes "userId"
 * and "dvcId" as strings, then wraps each friend id as a separate object under "friendList", and
 * returns the object's toString. A JSONException during building is logged and rethrown as
 * NIBusinessException with INPUT_PARAM_ERROR. parseBody reads nothing from the reply and attaches
 * an empty data bean only when a body exists.
 */
package com.qualatra.vw.net.business.drivercha.forward.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.forward.bean.NIForwardDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.forward.bean.NIForwardDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.forward.bean.NIForwardDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIForwardDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIForwardDriverChaProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest openuipRequest) throws NIBusinessException {
		// This cast runs before the try, so data of the wrong type raises ClassCastException
		// instead of the business exception.
		NIForwardDriverChaRequestData requestData = (NIForwardDriverChaRequestData)openuipRequest.getData();
		
		try {
			NIOpenUIPData openuipData = new NIOpenUIPData();
			openuipData.setString("userId", requestData.getUserId());
			openuipData.setString("dvcId", requestData.getDvcId());
			
			List<NIOpenUIPData> dataList = new ArrayList<NIOpenUIPData>();
			// One object per friend: ids "x", "y" and "z" become three entries, each holding only
			// "friendId"; an empty friend list still sets "friendList" with an empty list.
			for (String friend : requestData.getFriendList()) {
				NIOpenUIPData friendData = new NIOpenUIPData();
				friendData.setString("friendId", friend);
				dataList.add(friendData);
			}
			openuipData.setList("friendList", dataList);
			
			return openuipData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openuipData) throws NIBusinessException {
		NIForwardDriverChaResponse openuipResponse = new NIForwardDriverChaResponse();
		// A null body returns the response without data, because the setter below is skipped.
		if (openuipData != null) {
			NIForwardDriverChaResponseData requestData = new NIForwardDriverChaResponseData();
			openuipResponse.setData(requestData);
		}
		return openuipResponse;
	}

}
