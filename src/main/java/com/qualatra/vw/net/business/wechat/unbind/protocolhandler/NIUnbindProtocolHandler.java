/*
 * Turns an unbind request into a JSON string and turns the server's reply body into an
 * NIUnbindResponse. build reads userId, token and weixinOpenId from the request data, and
 * parseBody reads an optional "bind" field. Both methods turn a JSONException into an
 * NIBusinessException that carries an error code and a localized message, so callers only handle
 * one exception type.
 */
package com.qualatra.vw.net.business.wechat.unbind.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.wechat.unbind.bean.NIUnbindRequestData;
import com.qualatra.vw.net.business.wechat.unbind.bean.NIUnbindResponse;
import com.qualatra.vw.net.business.wechat.unbind.bean.NIUnbindResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIUnbindProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIUnbindProtocolHandler.class
			.getSimpleName();
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {

		// The cast expects the request to carry NIUnbindRequestData. Any other data type fails
		// with ClassCastException, not NIBusinessException.
		NIUnbindRequestData data = (NIUnbindRequestData) request.getData();

		try {
			NIOpenUIPData jsonObject = new NIOpenUIPData();
			jsonObject.setString("userId", data.getUserId());
			jsonObject.setString("token", data.getToken());
			jsonObject.setString("weixinOpenId", data.getWeixinOpenId());

			return jsonObject.toString();
		} catch (JSONException e) {

			NILog.e(TAG, e.getMessage(), e);
			// A failure here comes from the outgoing data, so it is reported as INPUT_PARAM_ERROR,
			// with the JSON message attached as detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData body)
			throws NIBusinessException {

		NIUnbindResponse response = new NIUnbindResponse();
		// A null body is not an error: the caller gets a response whose data was never set.
		if (null != body) {

			try {
				NIUnbindResponseData data = new NIUnbindResponseData();
				// "bind" is optional. When it is absent, the data object is still attached, with
				// its bind value left unset.
				if (body.has("bind")) {
					data.setBind(body.getString("bind"));
				}
				response.setData(data);
			} catch (JSONException e) {

				NILog.e(TAG, e.getMessage(), e);
				// A parse failure here comes from the server reply, so it maps to
				// RETURN_PROTOCOL_ERROR.
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil
								.getMessage(R.string.error_server_response_error),
						e.getMessage());
			}
		}
		return response;
	}

}
