/*
 * Builds the update-comment request body from NIUpdateCommentRequestData and wraps the reply in an
 * NIUpdateCommentResponse. The reply carries no fields, so parseBody only decides whether data is
 * attached.
 */
package com.qualatra.vw.net.business.rating.updatecomment.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.rating.updatecomment.bean.NIUpdateCommentRequestData;
import com.qualatra.vw.net.business.rating.updatecomment.bean.NIUpdateCommentResponse;
import com.qualatra.vw.net.business.rating.updatecomment.bean.NIUpdateCommentResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIUpdateCommentProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIUpdateCommentProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIUpdateCommentRequestData requestData = (NIUpdateCommentRequestData) request.getData();

		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();

			openUIPData.setString("userId", requestData.getUserId());
			openUIPData.setString("commentId", requestData.getCommentId());
			// openLevel is written only when it is set, so a null level leaves the key out rather
			// than sending it empty.
			if(requestData.getOpenLevel()!=null){
				openUIPData.setString("openLevel", requestData.getOpenLevel());
			}

			// The comment text goes through setBstr, unlike the other fields, which use setString.
			openUIPData.setBstr("comment", requestData.getComment());

			return openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIUpdateCommentResponse response = new NIUpdateCommentResponse();

		// With no body, the response is returned with its data unset.
		if (null == openUIPData) {
			return response;
		}

		// When a body is present, an empty data object is attached and nothing is read from the
		// body.
		NIUpdateCommentResponseData data = new NIUpdateCommentResponseData();

		response.setData(data);

		return response;
	}
}
