/*
 * Converts a filter-delete request into a payload string and wraps the reply in a typed response.
 * build sends the user id and the ids to delete, putting each id in its own object under
 * "filterId" inside "idList". parseBody creates no fields from the reply: it only attaches an
 * empty data object when a body is present, so a null getData() means no body came back.
 */
package com.qualatra.vw.business.event.commercial.filterdelete.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.commercial.filterdelete.bean.NIDeleteFilterRequestData;
import com.qualatra.vw.business.event.commercial.filterdelete.bean.NIDeleteFilterResponse;
import com.qualatra.vw.business.event.commercial.filterdelete.bean.NIDeleteFilterResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDeleteFilterProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast sits outside the try, so a request holding another data type fails with
		// ClassCastException rather than NIBusinessException.
		NIDeleteFilterRequestData requestData = (NIDeleteFilterRequestData)request.getData();
		try {
			NIOpenUIPData root = new NIOpenUIPData();
			root.setString("userId", requestData.getUserId());
			List<NIOpenUIPData> filterIdList = new ArrayList<NIOpenUIPData>(requestData.getIdList().size());
			int size = requestData.getIdList().size();
			// For ids ["a","b"] the loop builds idList [{"filterId":"a"},{"filterId":"b"}], in the
			// same order as the request list.
			for (int i = 0; i < size; i++) {
				NIOpenUIPData filterIdData = new NIOpenUIPData();
				filterIdData.setString("filterId", requestData.getIdList().get(i));
				filterIdList.add(filterIdData);
			}
			root.setList("idList", filterIdList);
			return root.toString();
			
		} catch (JSONException e) {
			// Any failure while filling the payload is reported as an input-parameter error, with
			// the JSON message kept as detail.
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData object) throws NIBusinessException {
		NIDeleteFilterResponse response = new NIDeleteFilterResponse();
		
		// With no body the response keeps null data, which tells callers apart from a reply that
		// had a body.
		if(object != null){
			NIDeleteFilterResponseData data = new NIDeleteFilterResponseData();
			response.setData(data);
		}
		
		return response;
	}
	
}
