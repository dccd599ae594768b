/*
 * Converts a favorite-list query into a JSON request string and turns the server's reply into an
 * NIFavoriteListResponse. build reads userId and an optional sortType from the request's
 * NIFavoriteListRequestData. parseBody walks the reply's poiList, wrapping each entry's poi object
 * in an NINaviPoi inside an NIFavoritePoi, and then records the total count. A JSONException is
 * reported as INPUT_PARAM_ERROR while building and as RETURN_PROTOCOL_ERROR while parsing, each
 * carrying the original exception message.
 */
package com.qualatra.vw.business.poisharing.favoritelist.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NINaviPoi;
import com.qualatra.vw.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListRequestData;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListResponse;
import com.qualatra.vw.business.poisharing.favoritelist.bean.NIFavoriteListResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIFavoriteListProtocolHandler extends NIJsonBaseProtocolHandler
{

    @SuppressWarnings("deprecation")
    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest)
            throws NIBusinessException
    {
        NIJsonBaseRequest request = jsonBaseRequest;
        // The cast assumes the caller stored an NIFavoriteListRequestData in the request; any
        // other data type fails here with ClassCastException, outside the JSONException handler.
        NIFavoriteListRequestData requestData = (NIFavoriteListRequestData) request.getData();

        try
        {
            // 生成主参数
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            // 必选
            openUIPData.setString("userId", requestData.getUserId());   
            
            // 根据条件选填
            if (requestData.getSortType() != null)
            {
                // When sortType is null the key is left out of the JSON rather than written with a
                // null value.
                openUIPData.setString("sortType", requestData.getSortType());
            }

            return openUIPData.toString();

        }
        catch (JSONException e)
        {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }

    }

    @SuppressWarnings("deprecation")
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException
    {
        NIFavoriteListResponse response = new NIFavoriteListResponse();

        try
        {
            // A null body returns a response whose data this method never set, rather than
            // throwing.
            if (openUIPData != null)
            {
                // 生成主参数
                NIFavoriteListResponseData data = new NIFavoriteListResponseData();

                // 收藏列表
                List<NIFavoritePoi> poiList = new ArrayList<NIFavoritePoi>();
                List<NIOpenUIPData> poiListMap = openUIPData.getList("poiList");
             
                // Entries are copied in reply order, so an empty poiList gives an empty list
                // rather than null.
                for (NIOpenUIPData poiMap : poiListMap)
                {
                    NIFavoritePoi favoritePoi = new NIFavoritePoi();

                    // poi信息
                    NINaviPoi poi = new NINaviPoi();
                    poi.fillOpenUIPData(poiMap.getObject("poi"));
                    favoritePoi.setPoi(poi);

                    // 可选
                    if (poiMap.has("favTime"))
                    {
                        // favTime and type are set only when their keys are present, so an absent
                        // key leaves that NIFavoritePoi field unset.
                        favoritePoi.setFavTime(poiMap.getTime("favTime"));
                    }

                    // 可选
                    if (poiMap.has("type"))
                    {
                        favoritePoi.setType(poiMap.getString("type"));
                    }

                    poiList.add(favoritePoi);
                }
                // total comes straight from the reply and is not checked against the list, so it
                // can differ from poiList.size(), e.g. 10 entries with a total of 57.
                data.setPoiList(poiList);
                
                // 收藏总数
                data.setTotal(openUIPData.getInt("total"));

                response.setData(data);

            }

            return response;

        }
        catch (JSONException e)
        {
            // A JSONException from any single entry aborts the whole parse, so no partial list
            // reaches the caller.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }

    }

}
