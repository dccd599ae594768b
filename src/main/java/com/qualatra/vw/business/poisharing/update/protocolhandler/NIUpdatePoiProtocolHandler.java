/*
 * Converts a POI update between request data and wire format. build writes userId, checkStatus and
 * the POI's own NIOpenUIPData nested under poi. parseBody rebuilds the list of NINaviPoi from the
 * reply. A JSONException on either side becomes an NIBusinessException, tagged as an
 * input-parameter error when building and as a server-protocol error when parsing.
 */
package com.qualatra.vw.business.poisharing.update.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.update.bean.NIUpdatePoiRequestData;
import com.qualatra.vw.business.poisharing.update.bean.NIUpdatePoiResponse;
import com.qualatra.vw.business.poisharing.update.bean.NIUpdatePoiResponseData;

import java.util.ArrayList;

import org.json.JSONException;

public class NIUpdatePoiProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest request) throws NIBusinessException {
		NIUpdatePoiRequestData data = (NIUpdatePoiRequestData) request.getData();
		try {
			NIOpenUIPData jsonObject = new NIOpenUIPData();
			// Unlike the search handler, all three fields are written with no null checks. The
			// request's poi must be non-null, because getOpenUIPData is called on it directly.
			jsonObject.setString("userId", data.getUserId());
			jsonObject.setString("checkStatus", data.getCheckStatus());
			jsonObject.setObject("poi", data.getPoi().getOpenUIPData());
			return jsonObject.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData data) throws NIBusinessException {
		NIUpdatePoiResponse response = new NIUpdatePoiResponse();
		try {
			if (data != null) {
				NIUpdatePoiResponseData responseData = new NIUpdatePoiResponseData();
				if (data.has("poiList")) {
					// The list is created before the loop and filled through the getter, so a
					// poiList field that is present but empty gives an empty list rather than
					// null.
					responseData.setPoiList(new ArrayList<NINaviPoi>());
					for (NIOpenUIPData poiJsonObject : data.getList("poiList")) {
						NINaviPoi poi = new NINaviPoi();
						// Each entry must carry a poi object: there is no has check here, unlike
						// the search handler.
						poi.fillOpenUIPData(poiJsonObject.getObject("poi"));
						responseData.getPoiList().add(poi);
					}
				}
				response.setData(responseData);
			}
			return response;
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
					NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
	}
}
