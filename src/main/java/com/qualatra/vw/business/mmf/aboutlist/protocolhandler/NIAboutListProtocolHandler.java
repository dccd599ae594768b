/*
 * Turns an about-list request into the JSON body sent to the server, and turns the server's JSON
 * reply into an NIAboutListResponse. build always copies userId. It copies type and responseState
 * only when they are non-null, and page and size only when they are not -1. parseBody walks the
 * MMFList array, builds one NIMMFInfo per element and records the total. A JSON error in either
 * direction becomes an NIBusinessException with its own error code.
 */
package com.qualatra.vw.business.mmf.aboutlist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIAboutListRequestData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIAboutListResponse;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIAboutListResponseData;
import com.qualatra.vw.business.mmf.aboutlist.bean.NIMMFInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAboutListProtocolHandler extends NIJsonBaseProtocolHandler{

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException{
		String uipBody = null;
		// Assumes the request carries NIAboutListRequestData; any other data type throws
		// ClassCastException here.
		NIAboutListRequestData requestData = (NIAboutListRequestData) request.getData();
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());
			if (requestData.getType() != null) {
				openUIPData.setString("type", requestData.getType());
			}
			if (requestData.getResponseState() != null) {
				openUIPData.setString("responseState", requestData.getResponseState());
			}
			// -1 means the value is unset, so a page of 0 is still sent.
			if(requestData.getPage() != -1){
				openUIPData.setInt("page", requestData.getPage());
			}
			if(requestData.getSize() != -1){
				openUIPData.setInt("size", requestData.getSize());
			}
			
			uipBody = openUIPData.toString();

		} catch (JSONException e) {
			// Build failures map to INPUT_PARAM_ERROR with the localized parameter-error message,
			// and the JSON message is passed along as detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
		return uipBody;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException{
		NIAboutListResponse response = new NIAboutListResponse();
		try {
			// A null body yields a response with no data set rather than an exception.
			if(openUIPData != null){
				NIAboutListResponseData data = new NIAboutListResponseData();
				data.setMmfList(new ArrayList<NIMMFInfo>());
				// A JSONException from reading MMFList or total is reported as
				// RETURN_PROTOCOL_ERROR; failures inside a single entry are caught in
				// fillOpenUIPData and never reach this handler.
				List<NIOpenUIPData> list = openUIPData.getList("MMFList");
				for(NIOpenUIPData mmfData : list){
					NIMMFInfo mmfInfo = new NIMMFInfo();
					mmfInfo.fillOpenUIPData(mmfData);
					data.getMmfList().add(mmfInfo);
				}
				data.setTotal(openUIPData.getInt("total"));
				response.setData(data);
			}
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
		return response;
	}

}
