/*
 * Builds the delete request body from a user id and a dvc id, and maps the reply to a delete
 * response. build writes "userId" and "dvcId" as strings into a fresh NIOpenUIPData and returns
 * its toString. A JSONException there is logged and rethrown as NIBusinessException with
 * INPUT_PARAM_ERROR. parseBody reads no fields from the reply; it only attaches an empty response
 * data bean, so it has no parse error path.
 */
package com.qualatra.vw.net.business.drivercha.delete.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.delete.bean.NIDeleteDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.delete.bean.NIDeleteDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.delete.bean.NIDeleteDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIDeleteDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIDeleteDriverChaProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest openuipRequest) throws NIBusinessException {
		// The cast sits outside the try, so request data of the wrong type surfaces as
		// ClassCastException, not as NIBusinessException.
		NIDeleteDriverChaRequestData requestData = (NIDeleteDriverChaRequestData)openuipRequest.getData();
		
		try {
			NIOpenUIPData openuipData = new NIOpenUIPData();
			openuipData.setString("userId", requestData.getUserId());
			openuipData.setString("dvcId", requestData.getDvcId());
			return openuipData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openuipData) throws NIBusinessException {
		NIDeleteDriverChaResponse openuipResponse = new NIDeleteDriverChaResponse();
		// Whether a body is present is the only thing that decides if data is attached; a null
		// body gives a response whose data setter was never called.
		if (openuipData != null) {
			NIDeleteDriverChaResponseData requestData = new NIDeleteDriverChaResponseData();
			openuipResponse.setData(requestData);
		}
		return openuipResponse;
	}

}
