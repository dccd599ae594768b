/*
 * Builds the nearby-POI request from a position and optional paging, and parses the reply into
 * community POIs, each with a distance and angle, plus a total. Unlike the share-history handler,
 * lon and lat are always sent, as floats. Each list entry must supply poi, distance and angle.
 * JSON errors become input-parameter errors when building and protocol errors when parsing.
 */
package com.qualatra.vw.business.poisharing.nearbypoi.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequestData;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponse;
import com.qualatra.vw.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetNearbyPoiProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException {
		// The cast assumes NIGetNearbyPoiRequestData; any other data type throws
		// ClassCastException outside the try block.
		NIGetNearbyPoiRequestData requestData = (NIGetNearbyPoiRequestData)baseRequest.getData();

		try {
			NIOpenUIPData requestPData = new NIOpenUIPData();

			requestPData.setFloat("lon", requestData.getLon());
			requestPData.setFloat("lat", requestData.getLat());

			// -1 means not set. For example, page 0 with size 20 sends both values, while page -1
			// leaves page out of the payload.
			if (requestData.getPage() != -1) {
				requestPData.setInt("page", requestData.getPage());
			}

			if (requestData.getSize() != -1) {
				requestPData.setInt("size", requestData.getSize());
			}

			return requestPData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
		NIGetNearbyPoiResponse response = new NIGetNearbyPoiResponse();

		try {
			// A null body returns the response without any data set.
			if (null != openUIPData){
				NIGetNearbyPoiResponseData response_data = new NIGetNearbyPoiResponseData();

				if (openUIPData.has("poiList")){
					List<NINaviCommunityPoi> poiList = new ArrayList<NINaviCommunityPoi>();
					List<NIOpenUIPData> ipData = openUIPData.getList("poiList");
					// Every entry must have poi, distance and angle. A single missing key throws
					// JSONException, and the whole parse fails as a protocol error, dropping any
					// entries already read.
					for (NIOpenUIPData pipData : ipData) {
						NINaviCommunityPoi poi = new NINaviCommunityPoi();
						poi.fillOpenUIPData(pipData.getObject("poi"));
						poi.setDistance(pipData.getDouble("distance"));
						poi.setAngle(pipData.getInt("angle"));
						poiList.add(poi);
					}

					response_data.setPoiList(poiList);
				}
				// total is required even when poiList is absent; a missing total fails the parse.
				response_data.setTotal(openUIPData.getInt("total"));
				response.setData(response_data);
			}
		} catch (JSONException e) {

			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}

		return response;
	}

}
