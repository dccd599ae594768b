/*
 * Turns a share-history request into a JSON-style payload and parses the server's reply into a
 * response holding a list of shared-POI entries and a total. build always writes userId and adds
 * lon, lat, page and size only when they are set. parseBody walks an optional infoList array,
 * copies each field that an entry has, then reads total. JSON errors become an
 * NIBusinessException: input-parameter errors in build and protocol errors in parseBody.
 */
package com.qualatra.vw.business.poisharing.getsharehistory.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryInfo;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryRequestData;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryResponse;
import com.qualatra.vw.business.poisharing.getsharehistory.bean.NIShareHistoryResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIShareHistoryProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest baseRequest) throws NIBusinessException {
		
		// The cast assumes the request carries NIShareHistoryRequestData; any other data type
		// throws ClassCastException before the try block is entered.
		NIShareHistoryRequestData requestData = (NIShareHistoryRequestData)baseRequest.getData();
		
		try {
			NIOpenUIPData requestPData = new NIOpenUIPData();
			
			requestPData.setString("userId", requestData.getUserId());
			
			// Null coordinates are left out rather than sent, so the payload carries a position
			// only when the caller gave one.
			if (requestData.getLon() != null) {
				requestPData.setString("lon", requestData.getLon());
			}
			
			if (requestData.getLat() != null) {
				requestPData.setString("lat", requestData.getLat());
			}
			
			// -1 marks page or size as unset; for example, page 2 with size -1 sends only page.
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
		
		NIShareHistoryResponse response = new NIShareHistoryResponse();
		
		// A null body returns a response with no data set at all, not an empty data object.
		if (null != openUIPData) {
			
			NIShareHistoryResponseData response_data = new NIShareHistoryResponseData();
			
			try {
				// Without infoList the data's list stays unset, but total is still read below.
				if(openUIPData.has("infoList")) {
					
					List<NIShareHistoryInfo> infoList = new ArrayList<NIShareHistoryInfo>();
					List<NIOpenUIPData> list = openUIPData.getList("infoList");
					
					for (NIOpenUIPData tmpData : list) {
						NIShareHistoryInfo info = new NIShareHistoryInfo();
						
						if (tmpData.has("infoId")) {
							info.setInfoId(tmpData.getString("infoId"));
						}

						// The nested poi object is filled into a new NINaviPoi. Every other field
						// is copied only when present, so an absent key leaves that field of the
						// info at its default.
						if (tmpData.has("poi")) {
							
							NINaviPoi poi = new NINaviPoi();
							poi.fillOpenUIPData(tmpData.getObject("poi"));
							info.setPoi(poi);
							
						}
						
						if (tmpData.has("friendId")) {
							info.setFriendId(tmpData.getString("friendId"));
						}
						
						if (tmpData.has("friendName")) {
							info.setFriendName(tmpData.getBstr("friendName"));
						}
						if (tmpData.has("sendTime")) {
							info.setSendTime(tmpData.getTime("sendTime"));
						}	
						
						if (tmpData.has("angle")) {
							info.setAngle(tmpData.getInt("angle"));
						}
						
						infoList.add(info);
					}
					
					response_data.setInfoList(infoList);
				}
				// total is read unconditionally, so a body without it fails with a JSONException
				// that is reported as a protocol error.
				response_data.setTotal(openUIPData.getInt("total"));

			} catch (JSONException e) {
				throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
			}
			
			response.setData(response_data);
		}
		
		return response;
	}

}
