/*
 * Serializes a POI search request into JSON and parses the search reply into NISerachResult
 * objects. build writes only the fields that are set: text fields are skipped when null, numbers
 * are skipped when they equal -1, and currentPos is skipped when empty. parseBody walks poiList
 * and copies each entry's optional keys into a result only when they are present, then reads
 * total. JSON errors map to status 401 in build and to status 503 in parseBody.
 */
package com.qualatra.vw.business.poisharing.search.protocolhandler;

import android.text.TextUtils;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiRequestData;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiResponse;
import com.qualatra.vw.business.poisharing.search.bean.NISearchPoiResponseData;
import com.qualatra.vw.business.poisharing.search.bean.NISerachResult;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;

public class NISearchPoiProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		String jsonString = "";
		NISearchPoiRequestData requestData = (NISearchPoiRequestData) request.getData();

		NIOpenUIPData requestOpenUIPData;
		try {
			requestOpenUIPData = new NIOpenUIPData();
			
			if (requestData.getCity() != null) {
				requestOpenUIPData.setString("city", requestData.getCity());
			}
			
			// All three of lon, lat and radius must be set, or no area is sent at all.
			if (requestData.getLon() != null && 
				requestData.getLat() != null && 
				(requestData.getRadius() != -1)) {
				// The circle lists lon, lat and radius separated by spaces: lon 116.3, lat 39.9
				// and radius 500 give CIRCLE(116.3 39.9 500).
				String value = "CIRCLE(" + requestData.getLon() + " " + requestData.getLat() + " " + requestData.getRadius() + ")";
				requestOpenUIPData.setString("area", value);
			}
			
			if (requestData.getKeyword() != null) {
				// The keyword goes through setBstr, unlike the other text fields, which use
				// setString.
				requestOpenUIPData.setBstr("keyword", requestData.getKeyword());
			}
			
			// For this and the numeric fields below, -1 means unset and the key is left out.
			if (requestData.getSorttype() != -1) {
				requestOpenUIPData.setInt("sorttype", requestData.getSorttype());
			}
			
			if (requestData.getOrderby()!= -1) {
				requestOpenUIPData.setInt("orderby",requestData.getOrderby());
			}
			
			if (requestData.getPage() != -1) {
				requestOpenUIPData.setInt("page", requestData.getPage());
			}
			
			if(requestData.getNavPageSize() != -1) {
				requestOpenUIPData.setInt("navPageSize", requestData.getNavPageSize());
			}
			
			if(requestData.getVwPageSize() != -1) {
				requestOpenUIPData.setInt("vwPageSize", requestData.getVwPageSize());
			}
			
			// TextUtils.isEmpty skips both null and an empty string here, while city and keyword
			// are still sent when empty.
			if (!TextUtils.isEmpty(requestData.getCurrentPos())) {
				requestOpenUIPData.setString("currentPos", requestData.getCurrentPos());
			}
			
			jsonString = requestOpenUIPData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(HttpStatus.SC_UNAUTHORIZED, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
		return jsonString;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData responseOpenUIPData) throws NIBusinessException {
		NISearchPoiResponse response = new NISearchPoiResponse();
		
		try {
			if (responseOpenUIPData != null) {
				NISearchPoiResponseData responseData = new NISearchPoiResponseData();

				// Without a poiList key, the response data keeps a null list, while an empty
				// poiList gives an empty list.
				if (responseOpenUIPData.has("poiList")) {
					List<NISerachResult> poiList = new ArrayList<NISerachResult>();
					List<NIOpenUIPData> poiListData = responseOpenUIPData.getList("poiList");
					for (NIOpenUIPData eachPoiListData : poiListData) {
						NISerachResult serachResult = new NISerachResult();
						
						// Every key of an entry is optional, and a missing key leaves that field
						// of the result at its default.
						if (eachPoiListData.has("poi")) {
							NINaviPoi poi = new NINaviPoi();
							// The nested poi object is handed to NINaviPoi to fill itself.
							poi.fillOpenUIPData(eachPoiListData.getObject("poi"));
							serachResult.setPoi(poi);
						}
						
						if (eachPoiListData.has("poiSrc")) {
							serachResult.setPoiSrc(eachPoiListData.getString("poiSrc"));
						}
						
						if (eachPoiListData.has("distance")) {
							serachResult.setDistance(eachPoiListData.getDouble("distance"));
						}
						
						if (eachPoiListData.has("angle")) {
							serachResult.setAngle(eachPoiListData.getInt("angle"));
						}
						
						poiList.add(serachResult);
					}
					responseData.setPoiList(poiList);
				}

				// Unlike poiList, total is read with no has check.
				responseData.setTotal(responseOpenUIPData.getInt("total"));

				response.setData(responseData);
			}
		} catch (JSONException e) {
			// Failures while reading the reply map to status 503 with the server-response error
			// message.
			throw new NIBusinessException(HttpStatus.SC_SERVICE_UNAVAILABLE, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}

		return response;
	}
}
