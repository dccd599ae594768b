/*
 * Turns a delete request into a JSON body and turns the reply into a typed response. build reads
 * the user id and the id list from the request data, wraps each id in its own object under
 * "infoId", and serialises the result. parseBody ignores the reply's content and attaches an empty
 * data object only when a body is present. A JSONException during build is logged and rethrown as
 * an input-parameter business exception.
 */
package com.qualatra.vw.net.business.poisharing.deletesharedhistory.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryRequestData;
import com.qualatra.vw.net.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryResponse;
import com.qualatra.vw.net.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDeleteSharedHistoryProtocolHandler extends NIJsonBaseProtocolHandler {

	private static final String TAG = NIDeleteSharedHistoryProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast assumes the caller set NIDeleteSharedHistoryRequestData; any other data type
		// throws ClassCastException before the try block is reached.
		NIDeleteSharedHistoryRequestData requestData = (NIDeleteSharedHistoryRequestData) request.getData();

		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());

			List<NIOpenUIPData> idList = new ArrayList<>();
			// Each id becomes its own object, so ids a and b give idList
			// [{"infoId":"a"},{"infoId":"b"}].
			for(String id : requestData.getIdList()){
				NIOpenUIPData idData= new NIOpenUIPData();
				idData.setString("infoId", id);
				idList.add(idData);
			}
			openUIPData.setList("idList", idList);
			return openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIDeleteSharedHistoryResponse response=new NIDeleteSharedHistoryResponse();
		// With a null body setData is never called, so the response keeps whatever data the base
		// class starts with.
		if(openUIPData!=null){
			NIDeleteSharedHistoryResponseData data = new NIDeleteSharedHistoryResponseData();
			response.setData(data);
		}
		return response;
	}
}
