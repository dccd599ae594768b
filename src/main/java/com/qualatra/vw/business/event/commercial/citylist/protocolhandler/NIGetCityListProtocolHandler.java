/*
 * Builds the city-list request body and parses the reply into NIGetCityListResponseData. build
 * writes only the paging fields that are set. parseBody walks the cityList array, turning each
 * entry into one NICityInfo in reply order, and then copies total if the reply has it. A
 * JSONException is rethrown as NIBusinessException with code 401 when building and 503 when
 * parsing.
 */
package com.qualatra.vw.business.event.commercial.citylist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.commercial.citylist.bean.NICityInfo;
import com.qualatra.vw.business.event.commercial.citylist.bean.NIGetCityListRequestData;
import com.qualatra.vw.business.event.commercial.citylist.bean.NIGetCityListResponse;
import com.qualatra.vw.business.event.commercial.citylist.bean.NIGetCityListResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 云端下载城市列表的协议处理器
 */
public class NIGetCityListProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIGetCityListRequestData data = (NIGetCityListRequestData) request
				.getData();
		NIOpenUIPData uipData;
		try {
			uipData = new NIOpenUIPData();

			// -1 marks page or size as unset, and such values are left out. For example, page 2
			// with size -1 gives a body holding only page; with both at -1 the body is an empty
			// object.
			if (data.getPage() != -1) {
				uipData.setInt("page", data.getPage());
			}

			if (data.getSize() != -1) {
				uipData.setInt("size", data.getSize());
			}
			return uipData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
			throws NIBusinessException {
		NIGetCityListResponse response = new NIGetCityListResponse();
		// The try also covers the null check, so a null body skips it and returns a response whose
		// data is null.
		try {
			if (openUIPData != null) {
				NIGetCityListResponseData data = new NIGetCityListResponseData();

				// The list is set before the loop so that a reply with an empty cityList still
				// yields an empty list rather than null.
				data.setCityList(new ArrayList<NICityInfo>());
				List<NIOpenUIPData> cityList = openUIPData.getList("cityList");
				for (NIOpenUIPData sub : cityList) {
					NICityInfo cityInfo = new NICityInfo();
					cityInfo.setCityCode(sub.getString("cityCode"));
					cityInfo.setCityName(sub.getBstr("cityName"));
					cityInfo.setInitial(sub.getString("initial"));
					// Entries are appended through the getter, which relies on the list set above.
					data.getCityList().add(cityInfo);
				}
				// total is optional. A reply with three cities and no total gives a list of size 3
				// and a total of 0.
				if (openUIPData.has("total")) {
					data.setTotal(openUIPData.getInt("total"));
				}

				response.setData(data);
			}
		} catch (JSONException e) {
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}
		return response;
	}

}
