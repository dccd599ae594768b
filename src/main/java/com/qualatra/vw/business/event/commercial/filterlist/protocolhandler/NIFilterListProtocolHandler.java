/*
 * Builds the filter-list query, which carries only the user id, and parses the reply's
 * "filterList" array into NIFilterInfo entries. parseBody maps each element's id, topic and city
 * codes as plain strings and their names through getBstr. A missing body leaves the response data
 * null, and a JSON error while parsing becomes a server-response protocol error.
 */
package com.qualatra.vw.business.event.commercial.filterlist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterInfo;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListRequestData;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListResponse;
import com.qualatra.vw.business.event.commercial.filterlist.bean.NIFilterListResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIFilterListProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIFilterListRequestData requestData = (NIFilterListRequestData)request.getData();
		try {
			NIOpenUIPData root = new NIOpenUIPData();
			root.setString("userId", requestData.getUserId());
			return root.toString();
			
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
		
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData dataObject) throws NIBusinessException {
		NIFilterListResponse response = new NIFilterListResponse();
		try {
			if(dataObject != null){
				NIFilterListResponseData data = new NIFilterListResponseData();
				// The list is set before the loop so that an empty "filterList" array yields an
				// empty list rather than null.
				data.setFilterList(new ArrayList<NIFilterInfo>());
				List<NIOpenUIPData> filterList = dataObject.getList("filterList");
				for(NIOpenUIPData filterData : filterList){
					NIFilterInfo filterInfo = new NIFilterInfo();
					filterInfo.setFilterId(filterData.getString("filterId"));
					// Only "name" is optional and stays unset when absent; every other key is read
					// unconditionally, so a missing one raises JSONException.
					if(filterData.has("name")){
						filterInfo.setName(filterData.getBstr("name"));
					}
					filterInfo.setTopicCode(filterData.getString("topicCode"));
					filterInfo.setTopicName(filterData.getBstr("topicName"));
					filterInfo.setCityCode(filterData.getString("cityCode"));
					filterInfo.setCityName(filterData.getBstr("cityName"));
					data.getFilterList().add(filterInfo);
				}
				response.setData(data);
			}
			return response;
			
		} catch (JSONException e) {
			// Parse failures use RETURN_PROTOCOL_ERROR, unlike build, which reports
			// INPUT_PARAM_ERROR.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
	}
	
}
