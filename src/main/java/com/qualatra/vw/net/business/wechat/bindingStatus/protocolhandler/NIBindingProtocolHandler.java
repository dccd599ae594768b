/*
 * Converts a binding-status request into its JSON body and turns the reply body back into a typed
 * response. build copies userId and token from the request payload into a JSON object and returns
 * its string form. parseBody copies up to four optional reply fields into a new response payload.
 * A JSON failure in either direction is logged and rethrown as a business exception: build uses an
 * input-parameter code and parseBody uses a return-protocol code.
 */
package com.qualatra.vw.net.business.wechat.bindingStatus.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.wechat.bindingStatus.bean.NIBindingRequestData;
import com.qualatra.vw.net.business.wechat.bindingStatus.bean.NIBindingResponse;
import com.qualatra.vw.net.business.wechat.bindingStatus.bean.NIBindingResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIBindingProtocolHandler extends NIJsonBaseProtocolHandler {
	
	private static final String TAG = NIBindingProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast assumes the request payload is NIBindingRequestData, which
		// NIBindingRequest.setData ensures.
		NIBindingRequestData data = (NIBindingRequestData)request.getData();
		try {
			NIOpenUIPData openUipData = new NIOpenUIPData();
			
			openUipData.setString("userId", data.getUserId());
			openUipData.setString("token", data.getToken());
			
			return openUipData.toString();
		}catch(JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			
			// Request-side JSON errors map to the input-parameter code with the localized
			// parameter-error message. The JSON error text is passed as the detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUipData) throws NIBusinessException {
		NIBindingResponse response = new NIBindingResponse();
		// A null body skips parsing and returns a response whose data was never set, so callers
		// should not assume getData is non-null.
		if (null != openUipData){
			try {
				NIBindingResponseData data = new NIBindingResponseData();
				// Each key is read only when present. A missing key leaves that field at its
				// default instead of causing a JSON error.
				if(openUipData.has("bind")) {
					data.setBind(openUipData.getString("bind"));	
				}
				
				if(openUipData.has("weixinOpenId")) {
					data.setWeixinOpenId(openUipData.getString("weixinOpenId"));
				}
				
				if(openUipData.has("nickname")) {
					data.setNickname(openUipData.getString("nickname"));
				}
				
				if(openUipData.has("headimgurl")) {
					data.setHeadimgurl(openUipData.getString("headimgurl"));
				}
				
				response.setData(data);
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				
				// Reply-side JSON errors map to the return-protocol code, so callers can tell a
				// bad reply from bad input.
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
			
		}
		
		return response;
	}

}
