/*
 * Builds the JSON body for a community POI search and parses its reply into NINaviCommunityPoi
 * objects. build copies category, area and currentPos when they are not null, and wraps each
 * friend user id in its own object. It skips sorttype and orderby when they are 0, and page and
 * size when they are -1. parseBody reads distance, angle and poi from every poiList entry with no
 * presence check, then reads total. JSON errors map to 401 in build and to 503 in parseBody.
 */
package com.qualatra.vw.business.poisharing.searchcommunity.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiRequestData;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiResponse;
import com.qualatra.vw.business.poisharing.searchcommunity.bean.NISearchCommunityPoiResponseData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpStatus;
import org.json.JSONException;

public class NISearchCommunityPoiProtocolHandler extends
		NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		String jsonString = "";
		NISearchCommunityPoiRequestData requestData = (NISearchCommunityPoiRequestData) request
				.getData();

		NIOpenUIPData requestOpenUIPData;
		try {
			requestOpenUIPData = new NIOpenUIPData();

			if (requestData.getCategory() != null) {
				requestOpenUIPData
						.setString("category", requestData.getCategory());
			}

			// The area is passed through as a ready string, whereas the plain POI search builds a
			// CIRCLE value from coordinates.
			if (requestData.getArea() != null) {
				requestOpenUIPData.setString("area", requestData.getArea());
			}

			if (requestData.getCurrentPos() != null) {
				requestOpenUIPData.setString("currentPos",
						requestData.getCurrentPos());
			}

			// A null id list leaves fUserIdList out entirely, while an empty list sends an empty
			// fUserIdList.
			if (requestData.getfUserIdList() != null) {
				List<NIOpenUIPData> fUserIdListDatas = new ArrayList<NIOpenUIPData>(
						requestData.getfUserIdList().size());
				// Each id becomes {"userId": id}, so ids u1 and u2 give fUserIdList
				// [{"userId":"u1"},{"userId":"u2"}].
				for (String fUserId : requestData.getfUserIdList()) {
					NIOpenUIPData fUserIdData = new NIOpenUIPData();
					fUserIdData.setString("userId", fUserId);
					fUserIdListDatas.add(fUserIdData);
				}
				requestOpenUIPData.setList("fUserIdList", fUserIdListDatas);
			}

			// Here 0 marks sorttype and orderby as unset, unlike the -1 used for page and size
			// below and in the plain POI search.
			if (requestData.getSorttype() != 0) {
				requestOpenUIPData.setInt("sorttype", requestData.getSorttype());
			}

			if (requestData.getOrderby() != 0) {
				requestOpenUIPData.setInt("orderby", requestData.getOrderby());
			}

			// Because -1 means unset, a page or size of 0 is still sent.
			if (requestData.getPage() != -1) {
				requestOpenUIPData.setInt("page", requestData.getPage());
			}

			if (requestData.getSize() != -1) {
				requestOpenUIPData.setInt("size", requestData.getSize());
			}

			jsonString = requestOpenUIPData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(HttpStatus.SC_UNAUTHORIZED,
					NIMessageResourceUtil
							.getMessage(R.string.error_param_error),
					e.getMessage());
		}
		return jsonString;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData responseOpenUIPData)
			throws NIBusinessException {
		NISearchCommunityPoiResponse response = new NISearchCommunityPoiResponse();

		try {
			if (responseOpenUIPData != null) {
				NISearchCommunityPoiResponseData responseData = new NISearchCommunityPoiResponseData();

				if (responseOpenUIPData.has("poiList")) {
					// The list is created before the loop and filled through getPoiList, so an
					// empty poiList in the reply yields an empty, non-null list.
					responseData.setPoiList(new ArrayList<NINaviCommunityPoi>());

					List<NIOpenUIPData> responsePoiListDatas = responseOpenUIPData
							.getList("poiList");
					for (NIOpenUIPData responsePoiListData : responsePoiListDatas) {
						NINaviCommunityPoi naviCommunityPoi = new NINaviCommunityPoi();

						// Distance and angle are read with no has check, unlike the plain search,
						// so an entry lacking either key ends up in the catch below whenever the
						// read throws JSONException.
						naviCommunityPoi.setDistance(responsePoiListData
								.getDouble("distance"));
						naviCommunityPoi.setAngle(responsePoiListData
								.getInt("angle"));

						// The entry's nested poi object fills the rest of the community POI after
						// distance and angle are set.
						naviCommunityPoi.fillOpenUIPData(responsePoiListData
								.getObject("poi"));

						responseData.getPoiList().add(naviCommunityPoi);
					}
				}

				// Total is read last and with no presence check.
				responseData.setTotal(responseOpenUIPData.getInt("total"));

				response.setData(responseData);
			}
		} catch (JSONException e) {
			// Failures while reading the reply map to status 503 with the server-response error
			// message and the original exception text.
			throw new NIBusinessException(
					HttpStatus.SC_SERVICE_UNAVAILABLE,
					NIMessageResourceUtil
							.getMessage(R.string.error_server_response_error),
					e.getMessage());
		}

		return response;
	}

}
