/*
 * Builds the outgoing OpenUIP string for answering an MMF and turns the reply into an empty
 * response payload. build always sends the MMF id, user id and state, and adds the user name,
 * description, poi and life time only when they are set. A JSON error becomes an input-parameter
 * business exception.
 */
package com.qualatra.vw.business.mmf.resmmf.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFRequestData;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFResponse;
import com.qualatra.vw.business.mmf.resmmf.bean.NIResponseMMFResponseData;

import org.json.JSONException;

public class NIResponseMMFProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIResponseMMFRequestData data = (NIResponseMMFRequestData)request.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("MMFId", data.getMmfId());
			openUIPData.setString("userId", data.getUserId());
			// Text fields with a null value are left out rather than written; they go through
			// setBstr, unlike the plain ids.
			if (data.getUserName() != null) {
				openUIPData.setBstr("userName", data.getUserName());
			}
			openUIPData.setString("state", data.getState());
			if (data.getResponseDesc() != null) {
				openUIPData.setBstr("responseDesc",	data.getResponseDesc());
			}
			if (data.getPoi() != null) {
				openUIPData.setObject("poi", data.getPoi().getOpenUIPData());
			}
			// Zero counts as unset, so a life time of 0 is never sent; any other value, even a
			// negative one, is written.
			if (data.getLifeTime() != 0L) {
				openUIPData.setLong("lifeTime", data.getLifeTime());
			}
			return openUIPData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIResponseMMFResponse response = new NIResponseMMFResponse();
		// A non-null body attaches an empty data object without reading any field; a null body
		// leaves the response with no data.
		if(openUIPData != null) {
			NIResponseMMFResponseData data = new NIResponseMMFResponseData();
			response.setData(data);
		}
		return response;
	}

}
