/*
 * Converts a POI search request into JSON text and turns the JSON reply back into beans. build
 * writes each optional field only when it is set, always writes the paging and sorting integers,
 * and returns the text. parseBody walks the poiList array and builds one NISPoi per entry, adding
 * navigation info and vehicle info when present. A JSONException in either direction becomes an
 * NIBusinessException, with an input-parameter code for building and a protocol code for parsing.
 */
package com.qualatra.vw.business.poisharing.searchnav.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.searchnav.bean.NINavinfo;
import com.qualatra.vw.business.poisharing.searchnav.bean.NISPoi;
import com.qualatra.vw.business.poisharing.searchnav.bean.NISearchNavPoiRequestData;
import com.qualatra.vw.business.poisharing.searchnav.bean.NISearchNavPoiResponse;
import com.qualatra.vw.business.poisharing.searchnav.bean.NISearchNavPoiResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NISearchNavPoiProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest jsonRequest) throws NIBusinessException {
		// The request must carry NISearchNavPoiRequestData, because any other type throws
		// ClassCastException here, outside the try block.
		NISearchNavPoiRequestData requestData = (NISearchNavPoiRequestData)jsonRequest.getData();
		String requestContent = null;
		try {
			NIOpenUIPData uipRequestData = new NIOpenUIPData();
			
			if(requestData.getCity() != null){
				uipRequestData.setString("city",requestData.getCity());
			}
			if(requestData.getLon() != null && requestData.getLat() != null){
				// Sent only when both coordinates are present, as longitude, one space, then
				// latitude. For example, 116.3 and 39.9 give "116.3 39.9".
				uipRequestData.setString("area", requestData.getLon()+" "+requestData.getLat());
			}
			// -1 means no radius, so a radius of 0 is still sent.
			if(requestData.getRadius() != -1){
				uipRequestData.setInt("radius",requestData.getRadius());
			}
			if(requestData.getKind() != null){
				uipRequestData.setString("kind",requestData.getKind());
			}
			if(requestData.getKeyword() != null){
				uipRequestData.setString("keyword",requestData.getKeyword());
			}
			if(requestData.getName() != null){
				uipRequestData.setString("name",requestData.getName());
			}
			if(requestData.getAddress() != null){
				uipRequestData.setString("address",requestData.getAddress());
			}
			if(requestData.getChaincode() != null){
				uipRequestData.setString("chaincode",requestData.getChaincode());
			}
			// These six integers are written every time with whatever the getters return, so the
			// server always receives paging and sorting values, even if they are defaults.
			uipRequestData.setInt("trankey",requestData.getTrankey());
			uipRequestData.setInt("mode",requestData.getMode());
			uipRequestData.setInt("sorttype",requestData.getSorttype());
			uipRequestData.setInt("orderby",requestData.getOrderby());
			uipRequestData.setInt("start",requestData.getStart());
			uipRequestData.setInt("pagecap",requestData.getPagecap());
			if(requestData.getRp() != null){
				uipRequestData.setString("rp",requestData.getRp());
			}
			if(requestData.getCode() != null){
				uipRequestData.setString("code",requestData.getCode());
			}
			// source is likewise always sent.
			uipRequestData.setInt("source", requestData.getSource());
			requestContent = uipRequestData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
		}
		return requestContent;
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData uipResponseData) throws NIBusinessException {
		NISearchNavPoiResponse responseBean = new NISearchNavPoiResponse();
		try {
			// A null reply body gives a response bean whose data was never set, not an exception.
			if (uipResponseData != null) {
				NISearchNavPoiResponseData responseData = new NISearchNavPoiResponseData();
				// If the key is missing, poiList stays null, while an empty array yields an empty
				// list, so callers can tell the two cases apart.
				if(uipResponseData.has("poiList")){
					List<NISPoi> poiList = new ArrayList<NISPoi>();
					List<NIOpenUIPData> poiDataList = uipResponseData.getList("poiList");
					for(NIOpenUIPData poiData : poiDataList){
						NISPoi poi = new NISPoi();
						if(poiData.has("navInfo")){
							NINavinfo navInfo = new NINavinfo();
							NIOpenUIPData navInfoData = poiData.getObject("navInfo");
							navInfo.fillOpenUIPData(navInfoData);
							poi.setNavInfo(navInfo);
						}
						if(poiData.has("vwInfo")){
							NINaviPoi vwInfo = new NINaviPoi();
							NIOpenUIPData vwInfoData = poiData.getObject("vwInfo");
							vwInfo.fillOpenUIPData(vwInfoData);
							poi.setVwInfo(vwInfo);
						}
						// Each entry is added even when it has neither navInfo nor vwInfo, which
						// keeps the list the same length and order as the reply array.
						poiList.add(poi);
					}
					responseData.setPoiList(poiList);
				}
				responseBean.setData(responseData);
			}
		} catch (JSONException e) {
			// Failures in the nested fillOpenUIPData calls land here too, and the partly built
			// list is discarded.
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
		}
		return responseBean;
	}

}
