/*
 * Turns a filter-group delete request into a UIP JSON string and turns the server reply into a
 * typed response. build writes userId plus an idList with one object per filter id. parseBody
 * reads no fields from the reply, so the response only signals whether a body arrived. JSON errors
 * while building are logged and rethrown as NIBusinessException code 401.
 */
package com.qualatra.vw.net.business.event.commercial.filterdelete.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.filterdelete.bean.NIDeleteFilterRequestData;
import com.qualatra.vw.net.business.event.commercial.filterdelete.bean.NIDeleteFilterResponse;
import com.qualatra.vw.net.business.event.commercial.filterdelete.bean.NIDeleteFilterResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 电召过滤组删除请求协议解析类
 */
public class NIDeleteFilterProtocolHandler extends NIJsonBaseProtocolHandler {
	/**
	 * the logcat Tag
	 */
	private static final String TAG = NIDeleteFilterProtocolHandler.class.getSimpleName();

	/**
	 * build the request json: the user id and the list of filter ids to delete
	 */
	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast runs before the try block, so data of any other type fails with
		// ClassCastException, not NIBusinessException.
		NIDeleteFilterRequestData bodyData = (NIDeleteFilterRequestData) request.getData();
		try {
			NIOpenUIPData dataUIP = new NIOpenUIPData();
			dataUIP.setString("userId", bodyData.getUserId());
			// getIdList must be non-null: a null list throws NullPointerException, which the
			// JSONException catch does not handle.
			List<NIOpenUIPData> idListForUIP = new ArrayList<NIOpenUIPData>(bodyData.getIdList().size());
			int filterCount = bodyData.getIdList().size();
			// For ids a and b, idList gets two entries, one with filterId a and one with filterId
			// b; an empty list still sends an empty idList.
			for (int i = 0; i < filterCount; i++) {
				NIOpenUIPData id = new NIOpenUIPData();
				id.setString("filterId", bodyData.getIdList().get(i));
				idListForUIP.add(id);
			}
			dataUIP.setList("idList", idListForUIP);
			return dataUIP.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// The third argument carries the JSON exception message, and the second is the
			// localized parameter-error text.
			throw new NIBusinessException(
			        401,
			        NIMessageResourceUtil.getMessage(R.string.error_param_error),
			        e.getMessage());
		}
	}

	/**
	 * parse the dataJson from the jsonStr
	 * 
	 * @param dataUIP the uip dataJson
	 * @return the dataJson from the jsonStr
	 * @throws NIBusinessException parse exception
	 */
	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData dataUIP) throws NIBusinessException {
		NIDeleteFilterResponse response = new NIDeleteFilterResponse();
		// With a null body the response carries no data; otherwise an empty
		// NIDeleteFilterResponseData is attached, since nothing in the body is read.
		if (dataUIP != null) {
			NIDeleteFilterResponseData data = new NIDeleteFilterResponseData();
			response.setData(data);
		}
		return response;
	}
}
