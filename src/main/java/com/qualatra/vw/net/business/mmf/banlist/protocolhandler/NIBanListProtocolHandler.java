/*
 * Serializes a ban-list query holding only the user id, and parses the reply's banList array into
 * NIBanInfo entries. build and parseBody each turn a JSONException into an NIBusinessException: an
 * input-parameter error when building, a protocol error when parsing. A null reply body returns a
 * response with no data, while a successfully parsed body gets data, possibly with an empty list.
 */
package com.qualatra.vw.net.business.mmf.banlist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.addban.bean.NIBanInfo;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListRequestData;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListResponse;
import com.qualatra.vw.net.business.mmf.banlist.bean.NIBanListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;

import org.json.JSONException;

public class NIBanListProtocolHandler extends NIJsonBaseProtocolHandler {
	private final static String TAG = NIBanListProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIBanListRequestData requestData = (NIBanListRequestData) request
				.getData();
		String jsonString = null;
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			openUIPData.setString("userId", requestData.getUserId());
			jsonString = openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}

		return jsonString;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {

		NIBanListResponse response = new NIBanListResponse();

		// Returning early leaves getData null, unlike a body whose banList has zero entries, which
		// yields data holding an empty list.
		if(openUIPData == null){
			return response;
		}
		try {
			NIBanListResponseData data = new NIBanListResponseData();
			data.setBanList(new ArrayList<NIBanInfo>());
			// Each array element becomes one NIBanInfo, kept in reply order; for example a banList
			// of two elements gives a two-entry list.
			for(NIOpenUIPData openData : openUIPData.getList("banList")){
				NIBanInfo info = new NIBanInfo();
				info.setBanNumber(openData.getString("banNumber"));
				// banName is optional, so it is read with getBstr only when the key exists and
				// stays null otherwise.
				if(openData.has("banName")){
					info.setBanName(openData.getBstr("banName"));
				}
				data.getBanList().add(info);
			}
			response.setData(data);
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			// Parsing failures map to a protocol error rather than the input-parameter error used
			// by build, marking the reply as the source of the fault.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}

		return response;
	}
}
