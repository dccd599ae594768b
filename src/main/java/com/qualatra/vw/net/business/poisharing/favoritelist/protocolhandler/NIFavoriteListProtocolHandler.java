/*
 * Builds the favorite-list query and maps the reply into favorite POI objects. build always sends
 * userId, adds sortType, page and size only when they are set, and returns the serialized node.
 * parseBody walks the poiList array and turns each entry's poi object into a NINaviPoi. Each
 * NINaviPoi is wrapped in an NIFavoritePoi with optional favTime and type, and total is read after
 * the list. JSON failures count as input-parameter errors while building and as server-response
 * errors while parsing.
 */
package com.qualatra.vw.net.business.poisharing.favoritelist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.favoriteadd.bean.NIFavoritePoi;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListRequestData;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListResponse;
import com.qualatra.vw.net.business.poisharing.favoritelist.bean.NIFavoriteListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 查询收藏列表协议处理类
 *
 */
public class NIFavoriteListProtocolHandler extends NIJsonBaseProtocolHandler {

    /** TAG */
    private static final String TAG = NIFavoriteListProtocolHandler.class.getSimpleName();


    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException{

        // Expects NIFavoriteListRequestData in the request; another type fails this cast outside
        // the try block.
        NIFavoriteListRequestData flRequestData = (NIFavoriteListRequestData)request.getData();

        try {
            NIOpenUIPData body = new NIOpenUIPData();

            //userId,string
            body.setString("userId", flRequestData.getUserId());

            //sortType
            if (flRequestData.getSortType() != null) {
                body.setString("sortType" ,flRequestData.getSortType());
            }
            //page
            if (flRequestData.getPage() != -1) {
                // -1 marks page as unset: a page of 0 or 3 is sent, while -1 leaves the key out of
                // the body. The same rule applies to size below.
                body.setInt("page" ,flRequestData.getPage());
            }
            //size
            if (flRequestData.getSize() != -1) {
                body.setInt("size" ,flRequestData.getSize());
            }

            return body.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData body) throws NIBusinessException{

        NIFavoriteListResponse response = new NIFavoriteListResponse();

        // A null body yields a response with no data attached, not an empty list.
        if (body == null) {
            return response;
        }

        try {
            NIFavoriteListResponseData flResponseData = new NIFavoriteListResponseData();

            List<NIFavoritePoi> poiList = new ArrayList<NIFavoritePoi>();

            List<NIOpenUIPData> poiListNode = body.getList("poiList");
            for(NIOpenUIPData poiNode:poiListNode) {
                NIFavoritePoi fp = new NIFavoritePoi();

                NINaviPoi poi = new NINaviPoi();
                // Each entry must hold a poi object, which fills a fresh NINaviPoi; favTime and
                // type are optional and stay unset on the NIFavoritePoi when absent.
                poi.fillOpenUIPData(poiNode.getObject("poi"));
                fp.setPoi(poi);
                if (poiNode.has("favTime")) {
                    fp.setFavTime(poiNode.getTime("favTime"));
                }
                if (poiNode.has("type")) {
                    fp.setType(poiNode.getString("type"));
                }

                poiList.add(fp);
            }

            flResponseData.setPoiList(poiList);

            // total is read only after every entry has been converted, so a failure in any entry
            // throws before total is looked at.
            flResponseData.setTotal(body.getInt("total"));

            response.setData(flResponseData);

            return response;
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // Parsing errors are reported as a protocol error with the server-response message,
            // unlike build, which uses the input-parameter error.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
    }

}
