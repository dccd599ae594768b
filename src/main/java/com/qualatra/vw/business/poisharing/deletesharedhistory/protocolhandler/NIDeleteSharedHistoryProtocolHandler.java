/*
 * Builds the request for deleting shared history entries and wraps the reply. build reads the user
 * id and the id list from the request data and gives each id its own entry under infoId. It then
 * returns the filled object's toString; a JSONException becomes a 401 parameter error. parseBody
 * never reads the body's fields and only attaches an empty data object when a body exists.
 */
package com.qualatra.vw.business.poisharing.deletesharedhistory.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryRequestData;
import com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryResponse;
import com.qualatra.vw.business.poisharing.deletesharedhistory.bean.NIDeleteSharedHistoryResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIDeleteSharedHistoryProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest reqMsg) throws NIBusinessException {
		// The cast needs the request to carry NIDeleteSharedHistoryRequestData; any other data
		// type fails here before anything is written.
		NIDeleteSharedHistoryRequestData data = (NIDeleteSharedHistoryRequestData) reqMsg.getData();
		
		try {
			NIOpenUIPData requestData = new NIOpenUIPData();
			requestData.setString("userId", data.getUserId());
			
			List<NIOpenUIPData> historyInfoList = new ArrayList<NIOpenUIPData>();
			List<String> idList = data.getIdList();
			// getIdList must not be null. An empty list still sends idList, with no entries. For
			// ids ["7", "9"] it holds two entries, each with one infoId field.
			for(String id:idList){
				NIOpenUIPData idPoidata = new NIOpenUIPData();
				idPoidata.setString("infoId", id);
				historyInfoList.add(idPoidata);
			}
			requestData.setList("idList", historyInfoList);
			
			return requestData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
					.getMessage(R.string.error_param_error), e
					.getMessage());
		}
		
		
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData body)
			throws NIBusinessException {
		NIDeleteSharedHistoryResponse delRes = new NIDeleteSharedHistoryResponse();
		
		// A null body yields a response with no data attached.
		if(body!= null){
			NIDeleteSharedHistoryResponseData delData = new NIDeleteSharedHistoryResponseData();
			delRes.setData(delData);
		}
		
		return delRes;
	}

}
