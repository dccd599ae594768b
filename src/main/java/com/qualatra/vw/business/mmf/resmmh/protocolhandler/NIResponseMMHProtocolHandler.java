/*
 * Turns an answer to an MMH request into the JSON body sent to the server, and builds the typed
 * reply from what the server returns. build reads NIResponseMMHRequestData and writes its fields
 * as JSON. parseBody reads nothing from the body and only attaches an empty data object.
 */
package com.qualatra.vw.business.mmf.resmmh.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHRequestData;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHResponse;
import com.qualatra.vw.business.mmf.resmmh.bean.NIResponseMMHResponseData;
import com.qualatra.vw.core.common.NILog;

import org.json.JSONException;

public class NIResponseMMHProtocolHandler extends NIJsonBaseProtocolHandler {

    private final static String TAG = NIResponseMMHProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {

	// The request must carry NIResponseMMHRequestData, or the cast throws ClassCastException
	// before any JSON is built.
	NIResponseMMHRequestData requestData = (NIResponseMMHRequestData) request.getData();

	try {
	    NIOpenUIPData tempOpenUIPData = new NIOpenUIPData();

	    tempOpenUIPData.setString("MMFId", requestData.getMmfId());
	    
	    tempOpenUIPData.setString("userId", requestData.getUserId());
	    // MMFId, userId and state are always written. userName and responseDesc are written only
	    // when they are not null, so a null value leaves its key out of the body.
	    if(requestData.getUserName() != null){
		tempOpenUIPData.setBstr("userName", requestData.getUserName());
	    }

	    tempOpenUIPData.setString("state", requestData.getState());

	    if(requestData.getResponseDesc() != null){
	    	tempOpenUIPData.setBstr("responseDesc", requestData.getResponseDesc());
	    }

	    String result = tempOpenUIPData.toString();

	    return result;

	} catch (JSONException e) {
	    // A JSON failure is logged and reported as an input parameter error, with the localized
	    // parameter error message.
	    NILog.e(TAG, e.getMessage(), e);
	    throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
		    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());

	}

    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIP) throws NIBusinessException {

	NIResponseMMHResponse response = new NIResponseMMHResponse();
	
	// With a null body, the reply is returned with no data set.
	if (openUIP != null) {

	    NIResponseMMHResponseData responseData = new NIResponseMMHResponseData();
	    response.setData(responseData);

	}

	return response;

    }
}
