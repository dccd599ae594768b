/*
 * Builds the favorite-add request and reads the ids the reply returns. build puts the user id and
 * one entry per favorite into poiList, then returns the filled object's toString. parseBody
 * gathers each returned poiId into the response data. A JSONException while building gives error
 * code 401 with a parameter message, and one while parsing gives 503 with a server-response
 * message.
 */
package com.qualatra.vw.business.poisharing.favoriteadd.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddRequestData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddResponse;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoriteAddResponseData;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIFavoriteAddProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest reqMsg) throws NIBusinessException {
		NIFavoriteAddRequestData data = (NIFavoriteAddRequestData) reqMsg.getData();
		
		try {
			NIOpenUIPData requestData = new NIOpenUIPData();
			requestData.setString("userId", data.getUserId());
			
			List<NIOpenUIPData> poiList = new ArrayList<NIOpenUIPData>();
			List<NIFavoritePoi> dataPoiList = data.getPoiList();
			// getPoiList must not be null, and every entry needs a non-null poi, whose own
			// getOpenUIPData result is nested under the poi key.
			for(NIFavoritePoi poi:dataPoiList){
				NIOpenUIPData poiData = new NIOpenUIPData();
				poiData.setObject("poi", poi.getPoi().getOpenUIPData());
				// The type key is left out when type is null, so such an entry carries only poi.
				if(poi.getType()!=null)
					poiData.setString("type", poi.getType());
				
				poiList.add(poiData);
			}
			requestData.setList("poiList", poiList);
			
			return requestData.toString();
		} catch (JSONException e) {
			throw new NIBusinessException(
					401,
					NIMessageResourceUtil
					.getMessage(R.string.error_param_error), e
					.getMessage());
		}
	}

	@Override
	public NIJsonBaseResponse parseBody(NIOpenUIPData resBody)
			throws NIBusinessException {
		NIFavoriteAddResponse addRes = new NIFavoriteAddResponse();
		
		try{
			if(resBody!=null){
				NIFavoriteAddResponseData addData = new NIFavoriteAddResponseData();
				
				// Without idList the response data keeps its idList unset. With it, elements
				// [{poiId:"a"},{poiId:"b"}] give ["a","b"] in the same order; any element lacking
				// poiId raises JSONException.
				if(resBody.has("idList")){
					List<String> idItemList = new ArrayList<String>();
					List<NIOpenUIPData> idListData = resBody.getList("idList");
					for(NIOpenUIPData idData:idListData){
						idItemList.add(idData.getString("poiId"));
					}
					addData.setIdList(idItemList);
				}
				
				// A null body skips this block, so the response comes back with no data.
				addRes.setData(addData);
				
			}
		}catch(JSONException e){
			throw new NIBusinessException(
					503,
					NIMessageResourceUtil
					.getMessage(R.string.error_server_response_error), e
					.getMessage());
		}
		
		return addRes;
	}

}
