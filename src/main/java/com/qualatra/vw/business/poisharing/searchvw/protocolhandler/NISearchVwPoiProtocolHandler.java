/*
 * Converts a POI search between request data and wire format. build copies the optional search
 * criteria from NISearchVwPoiRequestData into an NIOpenUIPData object and returns its string form.
 * parseBody turns a returned NIOpenUIPData into an NISearchVwPoiResponse holding NIVwPoi entries
 * and a total. Both methods turn a JSONException into an NIBusinessException: building uses the
 * input-parameter code and parsing uses the server-protocol code.
 */
package com.qualatra.vw.business.poisharing.searchvw.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.searchnav.bean.NINavinfo;
import com.qualatra.vw.business.poisharing.searchvw.bean.NISearchVwPoiRequestData;
import com.qualatra.vw.business.poisharing.searchvw.bean.NISearchVwPoiResponse;
import com.qualatra.vw.business.poisharing.searchvw.bean.NISearchVwPoiResponseData;
import com.qualatra.vw.business.poisharing.searchvw.bean.NIVwPoi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NISearchVwPoiProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest serviceRequest) throws NIBusinessException {
		NISearchVwPoiRequestData data = (NISearchVwPoiRequestData) serviceRequest.getData();
		try {

			NIOpenUIPData uipData = new NIOpenUIPData();

			// Each criterion is written only when non-null, so unset criteria are left out of the
			// payload entirely instead of being sent as null.
			if (data.getLon() != null) {
				uipData.setString("lon", data.getLon());
			}

			if (data.getLat() != null) {
				uipData.setString("lat", data.getLat());
			}

			if (data.getRadius() != null) {
				uipData.setString("radius", data.getRadius());
			}

			if (data.getCategory() != null) {
				uipData.setString("category", data.getCategory());
			}
			if(data.getKeyword() != null){
				// keyword goes through setBstr instead of setString, unlike every other field in
				// this payload.
				uipData.setBstr("keyword", data.getKeyword());
			}
			if (data.getSort() != null) {
	            uipData.setString("sort", data.getSort());
			}

			return uipData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException {
		NISearchVwPoiResponse response = new NISearchVwPoiResponse();
		try {
			// A null body is not an error: it yields a response whose data was never set, so
			// callers must check getData for null.
			if (uipData != null) {
				NISearchVwPoiResponseData data = new NISearchVwPoiResponseData();
				if (uipData.has("poiList")) {
					List<NIVwPoi> poiList = new ArrayList<NIVwPoi>();
					// Entries keep the list order; a missing poi or distance leaves that field
					// unset on the NIVwPoi, but the entry is still added.
					for (NIOpenUIPData poiUipData : uipData.getList("poiList")) {
						NIVwPoi poi = new NIVwPoi();

						if (poiUipData.has("poi")) {
							NINavinfo navPoi = new NINavinfo();
							navPoi.fillOpenUIPData(poiUipData.getObject("poi"));
							poi.setPoi(navPoi);
						}

						if (poiUipData.has("distance")) {
							poi.setDistance(poiUipData.getDouble("distance"));
						}

						poiList.add(poi);
					}
					data.setPoiList(poiList);
				}

				// total is read without a has check, unlike poiList, so this getInt call runs even
				// when the reply carries no total field.
				data.setTotal(uipData.getInt("total"));

				response.setData(data);

			}
			return response;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
	}
}
