/*
 * Turns a nearby-POI request into a JSON body and a JSON reply into an NIGetNearbyPoiResponse.
 * build reads the coordinates and optional paging from NIGetNearbyPoiRequestData and serialises
 * them through NIOpenUIPData. parseBody walks the poiList array, fills one NINaviCommunityPoi per
 * entry and records total. A JSONException becomes an NIBusinessException, with code 401 when
 * building and 503 when parsing.
 */
package com.qualatra.vw.net.business.poisharing.nearbypoi.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.net.business.poisharing.nearbypoi.bean.NIGetNearbyPoiRequestData;
import com.qualatra.vw.net.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponse;
import com.qualatra.vw.net.business.poisharing.nearbypoi.bean.NIGetNearbyPoiResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetNearbyPoiProtocolHandler extends NIJsonBaseProtocolHandler {
	private static final String TAG = NIGetNearbyPoiProtocolHandler.class.getSimpleName();

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		// The cast assumes the caller put NIGetNearbyPoiRequestData on the request.
		NIGetNearbyPoiRequestData data = (NIGetNearbyPoiRequestData) request.getData();
		try {
			NIOpenUIPData requestBody = new NIOpenUIPData();
			requestBody.setFloat("lon", data.getLon());
			requestBody.setFloat("lat", data.getLat());
			
			// A value of -1 marks page or size as unset, so that key is left out; for example,
			// page -1 and size 20 give a body with lon, lat and size only.
			if (data.getPage() != -1) {
				requestBody.setInt("page", data.getPage());
			}
			if (data.getSize() != -1) {
				requestBody.setInt("size", data.getSize());
			}
			return requestBody.toString();
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData body)
			throws NIBusinessException {
		NIGetNearbyPoiResponse response = new NIGetNearbyPoiResponse();
		// A null body gives a response whose data was never set, not an empty list.
		if (body == null) {
			return response;
		}
		
		try {
			NIGetNearbyPoiResponseData data = new NIGetNearbyPoiResponseData();
			if (body.has("poiList")) {
				List<NINaviCommunityPoi> poiList = new ArrayList<>();
				List<NIOpenUIPData> poiListBody = body.getList("poiList");
				for (NIOpenUIPData poiBody : poiListBody) {
					NINaviCommunityPoi item = new NINaviCommunityPoi();
					// Each entry nests the POI fields under poi, while distance and angle sit
					// beside it on the entry itself.
					item.fillOpenUIPData(poiBody.getObject("poi"));
					item.setDistance(poiBody.getDouble("distance"));
					item.setAngle(poiBody.getInt("angle"));
					
					poiList.add(item);
				}
				data.setPoiList(poiList);
			}
			// total is read even when poiList is absent.
			data.setTotal(body.getInt("total"));

			
			response.setData(data);
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}
		
		return response;
	}

}
