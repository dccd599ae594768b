/*
 * Turns a delete-comment request into a JSON body and turns the reply into a response object.
 * build reads the user id and the comment id from the request data and writes them as two string
 * fields. parseBody takes nothing from the reply body and only attaches an empty response data
 * object when a body is present.
 */
package com.qualatra.vw.net.business.rating.daletecomment.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.rating.daletecomment.bean.NIDeleteCommentRequestData;
import com.qualatra.vw.net.business.rating.daletecomment.bean.NIDeleteCommentResponse;
import com.qualatra.vw.net.business.rating.daletecomment.bean.NIDeleteCommentResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

/**
 * 删除评论
 */
public class NIDeleteCommentProtocolHandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NIDeleteCommentProtocolHandler.class
			.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest pRequest)
			throws NIBusinessException {

		// The request must carry NIDeleteCommentRequestData, because this cast fails for any other
		// payload type.
		NIDeleteCommentRequestData requestData = (NIDeleteCommentRequestData) pRequest
				.getData();

		try {
			NIOpenUIPData data = new NIOpenUIPData();

			data.setString("userId", requestData.getUserId());
			data.setString("commentId", requestData.getCommentId());
			return data.toString();

		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// A JSON failure while writing the fields is logged and reported as a parameter error
			// with code 401, with the JSON message kept as the detail.
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}

	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData pData)
			throws NIBusinessException {
		NIDeleteCommentResponse response = new NIDeleteCommentResponse();

		// When there is no reply body, the response is returned without any data being set.
		if (pData != null) {
			NIDeleteCommentResponseData data = new NIDeleteCommentResponseData();

			response.setData(data);
		}

		return response;
	}

}
