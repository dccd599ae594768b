/*
 * Builds a clear request containing only the user id and wraps the reply in a response with empty
 * data. build turns a JSONException into an input-parameter business exception; parseBody only
 * checks whether a body arrived and reads nothing from it.
 */
package com.qualatra.vw.net.business.mmf.clean.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.clean.bean.NIClearMMFRequestData;
import com.qualatra.vw.net.business.mmf.clean.bean.NIClearMMFResponse;
import com.qualatra.vw.net.business.mmf.clean.bean.NIClearMMFResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIClearMMFProtocolHandler extends NIJsonBaseProtocolHandler {

	private final static String TAG = NIClearMMFProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast expects NIClearMMFRequestData; a different data type throws ClassCastException
		// before the try block.
		NIClearMMFRequestData requestData = (NIClearMMFRequestData) request
				.getData();
		String jsonString = null;
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());
			
			jsonString = openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}

		return jsonString;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {

		NIClearMMFResponse response = new NIClearMMFResponse();

		// A null body returns a response without data, so getData on the result is null in that
		// case.
		if (null != openUIPData) {
			// The catch turns any exception raised while creating or attaching the data into a
			// protocol-error business exception, matching how the ban-list handler reports parse
			// failures.
			try {
				NIClearMMFResponseData data = new NIClearMMFResponseData();
				response.setData(data);
			} catch (Exception e) {
				NILog.e(TAG, e.getMessage(), e);
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
						NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
						e.getMessage());
			}
		}

		return response;
	}
}
