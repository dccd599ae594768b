/*
 * Builds the get-city-list request body from optional paging values, and parses the reply into a
 * list of cities plus a total. build writes page and size only when they differ from -1. parseBody
 * turns each entry of "cityList" into an NICityInfo with a code, a name and an initial. JSON
 * errors are logged and rethrown as NIBusinessException: an input-parameter error when building
 * and a server-response error when parsing.
 */
package com.qualatra.vw.net.business.event.commercial.citylist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.commercial.citylist.bean.NICityInfo;
import com.qualatra.vw.net.business.event.commercial.citylist.bean.NIGetCityListRequestData;
import com.qualatra.vw.net.business.event.commercial.citylist.bean.NIGetCityListResponse;
import com.qualatra.vw.net.business.event.commercial.citylist.bean.NIGetCityListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetCityListProtocolHandler extends NIJsonBaseProtocolHandler {
	private final static String TAG = NIGetCityListProtocolHandler.class.getSimpleName();
	
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIGetCityListRequestData data = (NIGetCityListRequestData) request.getData();
		
		try {
			NIOpenUIPData openUIPData = new NIOpenUIPData();
			// -1 means "not set": with page -1 and size 20, only size is written and the body has
			// no page field.
			if (data.getPage() != -1) {
				openUIPData.setInt("page", data.getPage());
			}
			if (data.getSize() != -1) {
				openUIPData.setInt("size", data.getSize());
			}
			
			return openUIPData.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}
	
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIGetCityListResponse response = new NIGetCityListResponse();
		
		// A null body returns a response with no data set.
		if (openUIPData != null) {
			try {
				NIGetCityListResponseData data = new NIGetCityListResponseData();
				
				List<NICityInfo> cityList = new ArrayList<NICityInfo>();
				// The list is attached before the loop, so the cities added through getCityList()
				// go into the same list the response carries.
				data.setCityList(cityList);
				
				// A JSONException from any element discards the whole list and raises the protocol
				// error, so no partial list is returned.
				for (NIOpenUIPData cityOpenUIPData : openUIPData.getList("cityList")) {
					NICityInfo city = new NICityInfo();
					city.setCityCode(cityOpenUIPData.getString("cityCode"));
					city.setCityName(cityOpenUIPData.getBstr("cityName"));
					city.setInitial(cityOpenUIPData.getString("initial"));
					
					data.getCityList().add(city);
				}
				
				// total is optional; when it is absent, the data keeps its default of 0.
				if (openUIPData.has("total")) {
					data.setTotal(openUIPData.getInt("total"));
				}
				
				response.setData(data);
			} catch (JSONException e) {
				NILog.e(TAG, e.getMessage(), e);
				
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
		}
		
		return response;
	}
}
