/*
 * Serializes a response-to-MMF request into an NIOpenUIPData string and wraps the reply into
 * NIResponseMMFResponse. build takes the NIResponseMMFRequestData from the request and always
 * writes MMFId, userId and state. It adds userName, responseDesc, poi and lifeTime only when they
 * are set, and turns a JSONException into an input-parameter NIBusinessException. parseBody
 * ignores the body's contents and only attaches an empty NIResponseMMFResponseData when a body
 * exists.
 */
package com.qualatra.vw.net.business.mmf.resmmf.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.resmmf.bean.NIResponseMMFRequestData;
import com.qualatra.vw.net.business.mmf.resmmf.bean.NIResponseMMFResponse;
import com.qualatra.vw.net.business.mmf.resmmf.bean.NIResponseMMFResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIResponseMMFProtocolHandler extends NIJsonBaseProtocolHandler {

    private final static String TAG = NIResponseMMFProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {

	// The cast requires NIResponseMMFRequestData; any other data type throws ClassCastException,
	// which falls outside the JSON error handling.
	NIResponseMMFRequestData requestData = (NIResponseMMFRequestData) request.getData();

	try {
	    NIOpenUIPData tempOpenUIPData = new NIOpenUIPData();

	    tempOpenUIPData.setString("MMFId", requestData.getMmfId());
	    
	    tempOpenUIPData.setString("userId", requestData.getUserId());
	    if(requestData.getUserName() != null){
		tempOpenUIPData.setBstr("userName", requestData.getUserName());
	    }

	    tempOpenUIPData.setString("state", requestData.getState());

	    if(requestData.getResponseDesc() != null){
	    	tempOpenUIPData.setBstr("responseDesc", requestData.getResponseDesc());
	    }

	    if (requestData.getPoi() != null) {

		tempOpenUIPData.setObject("poi", requestData.getPoi().getOpenUIPData());

	    }
	    
	    // Zero is treated as unset, so a lifeTime of 0 is omitted, while any other value, negative
	    // ones included, is sent.
	    if(requestData.getLifeTime() != 0){
		    tempOpenUIPData.setLong("lifeTime", requestData.getLifeTime());
	    }

	    return tempOpenUIPData.toString();

	} catch (JSONException e) {
	    NILog.e(TAG, e.getMessage(), e);
	    throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
		    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());

	}

    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIP) throws NIBusinessException {

	NIResponseMMFResponse response = new NIResponseMMFResponse();
	
	// Nothing is parsed here, so no exception handling is needed; a null body leaves the
	// response's data unset.
	if (openUIP != null) {

	    NIResponseMMFResponseData responseData = new NIResponseMMFResponseData();
	    response.setData(responseData);

	}

	return response;

    }
}
