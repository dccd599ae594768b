/*
 * Turns a NISearchCommunityPoiRequestData into a JSON request body and turns the JSON reply into a
 * NISearchCommunityPoiResponse. build adds each filter only when it is set, collapsing the four
 * corner coordinates into one RECT area string and wrapping friend ids as objects. parseBody walks
 * the poiList array, reading distance and angle from each entry and handing its nested poi object
 * to NINaviCommunityPoi.fillOpenUIPData, then reads total. JSON errors while building become
 * INPUT_PARAM_ERROR, and JSON errors while parsing become RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.vw.net.business.poisharing.searchcommunity.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviCommunityPoi;
import com.qualatra.vw.net.business.poisharing.searchcommunity.bean.NISearchCommunityPoiRequestData;
import com.qualatra.vw.net.business.poisharing.searchcommunity.bean.NISearchCommunityPoiResponse;
import com.qualatra.vw.net.business.poisharing.searchcommunity.bean.NISearchCommunityPoiResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NISearchCommunityPoiProtocolHandler extends NIJsonBaseProtocolHandler {
    
   private static final String TAG = NISearchCommunityPoiProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        NISearchCommunityPoiRequestData data = (NISearchCommunityPoiRequestData) request.getData();
        
        try {
            NIOpenUIPData uipData = new NIOpenUIPData();
            if( data.getCategory() != null ){
            	uipData.setString("category", data.getCategory());
            }
            // The area is sent only if all four corners are present. With corners 116.3/39.9 and
            // 116.5/40.1 (lon/lat) it becomes RECT(116.3 39.9,116.5 40.1), longitude first in each
            // pair.
            if( data.getLeftLowerLon() != null && data.getLeftLowerLat() != null && data.getRightUpperLon() != null && data.getRightUpperLat() != null ){
            	StringBuffer area = new StringBuffer();
            	area.append("RECT(")
            		.append(data.getLeftLowerLon())
            		.append(" ")
            		.append(data.getLeftLowerLat())
            		.append(",")
            		.append(data.getRightUpperLon())
            		.append(" ")
            		.append(data.getRightUpperLat())
            		.append(")");
            	uipData.setString("area", area.toString());
            }
            if( data.getCurrentPos() != null ){
            	uipData.setString("currentPos", data.getCurrentPos());
            }
            if( data.getfUserIdList() != null ){
            	// Each id becomes an object with a single userId key, so ids a and b are sent as
            	// two such objects in order; an empty id list still reaches setList.
            	List<NIOpenUIPData> fUserIdList = new ArrayList<NIOpenUIPData>(data.getfUserIdList().size());
            	NIOpenUIPData fUserId;
            	for( String fUserIdStr : data.getfUserIdList() ){
            		fUserId = new NIOpenUIPData();
            		fUserId.setString("userId", fUserIdStr);
            		fUserIdList.add(fUserId);
            	}
            	uipData.setList("fUserIdList", fUserIdList);
            }
            // These sentinels match the field defaults in the request data: page and size are
            // skipped at -1, sorttype and orderby at 0, so a value set to exactly those numbers is
            // not sent.
            if( data.getPage() != -1 ){
            	uipData.setInt("page", data.getPage());
            }
            if( data.getSize() != -1 ){
            	uipData.setInt("size", data.getSize());
            }
            if( data.getSorttype() != 0 ){
            	uipData.setInt("sorttype", data.getSorttype());
            }
            if( data.getOrderby() != 0 ){
            	uipData.setInt("orderby", data.getOrderby());
            }
            
            return uipData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData data) throws NIBusinessException {
    	NISearchCommunityPoiResponse response = new NISearchCommunityPoiResponse();
        // A null body gives a response with no data set.
        if( data == null ){
            return response;
        }
        
        try {
        	NISearchCommunityPoiResponseData responseData = new NISearchCommunityPoiResponseData();
        	if( data.has("poiList")){
        		responseData.setPoiList(new ArrayList<NINaviCommunityPoi>());
        		NINaviCommunityPoi poi;
        		NIOpenUIPData poiObj;
        		// Every entry must carry distance, angle and poi; these are read without has()
        		// checks, unlike poiList itself.
        		for( NIOpenUIPData poiData : data.getList("poiList") ){
        			poi = new NINaviCommunityPoi();
        			poi.setDistance(poiData.getDouble("distance"));
        			poi.setAngle(poiData.getInt("angle"));
					poiObj = poiData.getObject("poi");
					poi.fillOpenUIPData(poiObj);
					responseData.getPoiList().add(poi);
        		}
        	}
			// total is read unconditionally, even when poiList is absent, so a reply lacking total
			// ends in the catch below if getInt rejects the missing key.
			responseData.setTotal(data.getInt("total"));
        	response.setData(responseData);
		} catch (JSONException e) {
			NILog.e(TAG, e.getMessage(), e);
			throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
	                e.getMessage());
		}
		
		return response;
    }
}
