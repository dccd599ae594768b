/*
 * Converts a search request into an NIOpenUIPData string and turns a parsed NIOpenUIPData reply
 * into an NISearchNavPoiResponse. build copies optional fields only when they are set, and always
 * writes the trankey, mode, sort, paging and source integers. parseBody walks the poiList array
 * and builds one NISPoi per element from its navInfo and vwInfo objects. Both methods log any
 * JSONException under TAG and rethrow it as an NIBusinessException: a parameter error code for
 * building, a protocol error code for parsing.
 */
package com.qualatra.vw.net.business.poisharing.searchnav.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.searchnav.bean.NINavinfo;
import com.qualatra.vw.net.business.poisharing.searchnav.bean.NISPoi;
import com.qualatra.vw.net.business.poisharing.searchnav.bean.NISearchNavPoiRequestData;
import com.qualatra.vw.net.business.poisharing.searchnav.bean.NISearchNavPoiResponse;
import com.qualatra.vw.net.business.poisharing.searchnav.bean.NISearchNavPoiResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NISearchNavPoiProtocolHandler extends NIJsonBaseProtocolHandler {
    
    /** log标识 */
    private static final String TAG = NISearchNavPoiProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest requestValue)  throws NIBusinessException {
        // The request data must be a non-null NISearchNavPoiRequestData. A wrong type or null
        // throws an unchecked exception here or at the first getter, which the JSONException
        // handler does not catch.
        NISearchNavPoiRequestData bodyValue = (NISearchNavPoiRequestData) requestValue.getData();
        try {
            NIOpenUIPData requestData = new NIOpenUIPData();
            // 设置城市编码
            if (bodyValue.getCity() != null) {
                requestData.setString("city", bodyValue.getCity());
            }
            // 设置中心点经纬度
            if (bodyValue.getLon() != null && bodyValue.getLat() != null) {
                // Both coordinates are needed; they are joined with one space, so lon 116.39 and
                // lat 39.91 give the area "116.39 39.91".
                String area = bodyValue.getLon() + " " + bodyValue.getLat();
                requestData.setString("area", area);
            }
            // 设置半径
            if (bodyValue.getRadius() != -1) {
                requestData.setInt("radius", bodyValue.getRadius());
            }
            // 设置分类
            if (bodyValue.getKind() != null) {
                requestData.setString("kind", bodyValue.getKind());
            }
            // 设置关键字
            if (bodyValue.getKeyword() != null) {
                requestData.setString("keyword", bodyValue.getKeyword());
            }
            // 设置名称
            if (bodyValue.getName() != null) {
                requestData.setString("name", bodyValue.getName());
            }
            // 设置地址
            if (bodyValue.getAddress() != null) {
                requestData.setString("address", bodyValue.getAddress());
            }
            // 设置连锁分类ID
            if (bodyValue.getChaincode() != null) {
                requestData.setString("chaincode", bodyValue.getChaincode());
            }
            // Unlike the optional string fields, trankey and the integers below are written every
            // time, with whatever value the request data holds.
            requestData.setInt("trankey", bodyValue.getTrankey());
            // 设置检索方式
            requestData.setInt("mode", bodyValue.getMode());
            // 设置排序方式
            requestData.setInt("sorttype", bodyValue.getSorttype());
            // 设置排序选项
            requestData.setInt("orderby", bodyValue.getOrderby());
            // 设置检索起始页
            requestData.setInt("start", bodyValue.getStart());
            // 设置检索结果上限
            requestData.setInt("pagecap", bodyValue.getPagecap());
            if (bodyValue.getRp() != null) {
                requestData.setString("rp", bodyValue.getRp());
            }
            // 设置行政区划代码
            if (bodyValue.getCode() != null) {
                requestData.setString("code", bodyValue.getCode());
            }
            // 设置数据源
            requestData.setInt("source", bodyValue.getSource());
            return requestData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // A JSONException while setting values is reported as an input parameter error with a
            // localized message and the original exception text.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData responseData) throws NIBusinessException {
        NISearchNavPoiResponse protocolResponse = new NISearchNavPoiResponse();
        // A null reply yields a response whose data was never set, rather than an error.
        if (null == responseData) {
            return protocolResponse;
        }
        try {
        	NISearchNavPoiResponseData bodyResponse = new NISearchNavPoiResponseData();
        	// 获取检索结果
            if (responseData.has("poiList")) {
                List<NISPoi> list = null;
                NIOpenUIPData objectData = null;
                List<NIOpenUIPData> objects = responseData.getList("poiList");
                list = new ArrayList<NISPoi>();
                // Results keep the reply's order, and each element yields one NISPoi even with
                // neither navInfo nor vwInfo, leaving both fields null.
                for (NIOpenUIPData object : objects) {
                	NISPoi poi=new NISPoi();
                	if (object.has("navInfo")) {
                		 NINavinfo navinfo=new NINavinfo();
    					 // objectData is shared across iterations but is always assigned just
    					 // before it is read, so no earlier entry's object carries over.
    					 objectData = object.getObject("navInfo");
    					 navinfo.fillOpenUIPData(objectData);
    					 poi.setNavInfo(navinfo);
                    }
                	if (object.has("vwInfo")) {
                		 NINaviPoi poiVw=new NINaviPoi();
   					     objectData = object.getObject("vwInfo");
   					     poiVw.fillOpenUIPData(objectData);
   					     poi.setVwInfo(poiVw);
                    }
                	list.add(poi);
                }
                bodyResponse.setPoiList(list);
            }
            protocolResponse.setData(bodyResponse);
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // A malformed reply, such as a poiList entry whose nested object cannot be read,
            // becomes a protocol error, and no partial list is returned.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                    e.getMessage());
        }
        return protocolResponse;
    }

}
