/*
 * Converts a comment-update request into a UIP body and turns the server's reply into a response
 * object. build reads the typed request data and writes userId, commentId, the optional openLevel
 * and the comment into an NIOpenUIPData, then serializes it. parseBody ignores the reply's
 * contents. It attaches an empty data object only when a body was returned, so callers can treat a
 * null getData() as "no body".
 */
package com.qualatra.vw.business.rating.updatecomment.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.rating.updatecomment.bean.NIUpdateCommentRequestData;
import com.qualatra.vw.business.rating.updatecomment.bean.NIUpdateCommentResponse;
import com.qualatra.vw.business.rating.updatecomment.bean.NIUpdateCommentResponseData;

import org.json.JSONException;

public class NIUpdateCommentProtocolHandler extends NIJsonBaseProtocolHandler {

	public NIUpdateCommentProtocolHandler() {
		super();
	}

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// Assumes the request carries NIUpdateCommentRequestData; any other payload type makes
		// this cast throw before the try block is reached.
		NIUpdateCommentRequestData data = (NIUpdateCommentRequestData) request.getData();
		try {
			NIOpenUIPData uipData = new NIOpenUIPData();
			uipData.setString("userId", data.getUserId());
			uipData.setString("commentId", data.getCommentId());
			// openLevel is left out of the body entirely when null, rather than being sent as an
			// empty value.
			if(data.getOpenLevel() != null) {
				uipData.setString("openLevel", data.getOpenLevel());
			}
			// The comment text goes through setBstr rather than setString, unlike the other
			// fields.
			uipData.setBstr("comment", data.getComment());
			return uipData.toString();
		} catch (JSONException e) {
			// JSON failures while building become input-parameter errors, keeping the parser
			// message as detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}

	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException {
		NIUpdateCommentResponse response = new NIUpdateCommentResponse();
		// A null reply body yields a response whose data stays null.
		if(uipData != null) {
			NIUpdateCommentResponseData data = new NIUpdateCommentResponseData();
			response.setData(data);
		}
		return response;
	}

}
