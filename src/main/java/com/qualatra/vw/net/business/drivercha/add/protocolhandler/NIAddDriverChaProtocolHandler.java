/*
 * Turns an add-driver-cha request into an outgoing body string and turns the reply into a response
 * bean. build casts the request data and nests the dvc's own NIOpenUIPData under "dvc". It wraps
 * each member id as a separate entry in "memberList" and returns the assembled object's toString.
 * parseBody copies "dvcId" from the reply into a response data bean. A JSONException is logged and
 * rethrown as NIBusinessException: INPUT_PARAM_ERROR while building, RETURN_PROTOCOL_ERROR while
 * parsing.
 */
package com.qualatra.vw.net.business.drivercha.add.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.add.bean.NIAddDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.add.bean.NIAddDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.add.bean.NIAddDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAddDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIAddDriverChaProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest openuipRequest) throws NIBusinessException {
		// The cast assumes the caller stored an NIAddDriverChaRequestData in the request; any
		// other data type fails here with ClassCastException, before the try block.
		NIAddDriverChaRequestData requestData = (NIAddDriverChaRequestData) openuipRequest.getData();
		
		try {
			NIOpenUIPData openuipData = new NIOpenUIPData();
			openuipData.setObject("dvc", requestData.getDvc().getOpenUIPData());
			List<NIOpenUIPData> listData = new ArrayList<NIOpenUIPData>();
			// Each member id becomes its own one-field object, so ids "a" and "b" give two list
			// entries; with an empty member list setList still runs with an empty list.
			for (String memberId : requestData.getMemberList()) {
				NIOpenUIPData memberIddata = new NIOpenUIPData();
				memberIddata.setString("memberId", memberId);
				listData.add(memberIddata);
			}
			openuipData.setList("memberList", listData);
			return openuipData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openuipData) throws NIBusinessException {
		NIAddDriverChaResponse openuipResponse = new NIAddDriverChaResponse();
		// With a null body the data setter is never called, and the response goes back without
		// data.
		if (openuipData != null) {
			try {
				NIAddDriverChaResponseData requestData = new NIAddDriverChaResponseData();
				requestData.setDvcId(openuipData.getString("dvcId"));
				openuipResponse.setData(requestData);
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		return openuipResponse;
	}
}
