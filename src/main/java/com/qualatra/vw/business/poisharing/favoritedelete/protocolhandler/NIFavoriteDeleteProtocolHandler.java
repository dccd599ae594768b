/*
 * Builds the favorite-delete request and wraps the reply. build sets the user id and wraps each
 * poi id in its own entry under poiId inside poiIdList, then returns the filled object's toString.
 * A JSONException becomes error code 401 with the parameter-error message. parseBody never reads
 * the body and only attaches an empty data object when a body exists.
 */
package com.qualatra.vw.business.poisharing.favoritedelete.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteRequestData;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponse;
import com.qualatra.vw.business.poisharing.favoritedelete.bean.NIFavoriteDeleteResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIFavoriteDeleteProtocolHandler extends NIJsonBaseProtocolHandler {

	@Override
	public String build(NIJsonBaseRequest reqMsg) throws NIBusinessException {
		NIFavoriteDeleteRequestData deleteData = (NIFavoriteDeleteRequestData) reqMsg
				.getData();

		try {
			/*
			 * Create request data
			 */
			NIOpenUIPData requestData = new NIOpenUIPData();

			/*
			 * Create userId
			 */

			requestData.setString("userId",
					deleteData.getUserId());

			/*
			 * Create poi id
			 */
			List<String> idList = deleteData.getPoiIdList();
			List<NIOpenUIPData> poiIdList = new ArrayList<NIOpenUIPData>();
			// getPoiIdList must not be null. An empty list still sends poiIdList with no entries.
			// For ids ["12", "15"] it holds two objects, each with a single poiId field.
			for (String id : idList) {
				NIOpenUIPData poiId = new NIOpenUIPData();
				poiId.setString("poiId", id);
				poiIdList.add(poiId);
			}
			requestData.setList("poiIdList",
					poiIdList);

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
	public NIJsonBaseResponse parseBody(NIOpenUIPData data)
			throws NIBusinessException {
		/*
		 * Parse response data
		 */
		NIFavoriteDeleteResponse response = new NIFavoriteDeleteResponse();
		// A null body leaves the response without data, so callers see getData return whatever the
		// base holds when nothing was set.
		if (data != null) {
			NIFavoriteDeleteResponseData detail = new NIFavoriteDeleteResponseData();
			response.setData(detail);
		}

		return response;
	}

}
