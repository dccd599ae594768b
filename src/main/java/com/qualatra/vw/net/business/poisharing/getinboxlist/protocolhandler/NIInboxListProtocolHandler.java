/*
 * Builds the paged inbox-list request body and turns the reply into a list of NIForwardInfo plus a
 * total. build always writes userId, and writes sortType, page and size only when they are set,
 * using null and -1 as the unset markers. parseBody maps each forwardList entry to an
 * NIForwardInfo with its nested poi, then reads total. JSON failures become business errors:
 * INPUT_PARAM_ERROR on build and RETURN_PROTOCOL_ERROR on parse.
 */
package com.qualatra.vw.net.business.poisharing.getinboxlist.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviPoi;
import com.qualatra.vw.net.business.poisharing.getinboxlist.bean.NIForwardInfo;
import com.qualatra.vw.net.business.poisharing.getinboxlist.bean.NIInboxListRequestData;
import com.qualatra.vw.net.business.poisharing.getinboxlist.bean.NIInboxListResponse;
import com.qualatra.vw.net.business.poisharing.getinboxlist.bean.NIInboxListResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 获取收件箱列表的协议处理器
 * 
 */
public class NIInboxListProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIInboxListProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // Requires NIInboxListRequestData; any other type fails the cast before the try block.
        NIInboxListRequestData requestData = (NIInboxListRequestData) request.getData();
        
        try
        {
            NIOpenUIPData uipdata = new NIOpenUIPData();
            
            uipdata.setString("userId", requestData.getUserId());
            if(null != requestData.getSortType())
            {
                uipdata.setString("sortType", requestData.getSortType());
            }
            // A value of -1 means page is unset and is left out of the body, so 0 is still sent.
            // Example: page -1 and size 20 send only size 20 beside userId and any sortType.
            if(-1 != requestData.getPage())
            {
                uipdata.setInt("page", requestData.getPage());
            }
            if(-1 != requestData.getSize())
            {
                uipdata.setInt("size", requestData.getSize());
            }
            return uipdata.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
        
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIInboxListResponse response = new NIInboxListResponse();
        // A null body returns a response whose data this method never sets.
        if (uipData != null)
        {
            try
            {
                NIInboxListResponseData data = new NIInboxListResponseData();
                
                // Without a forwardList key the list stays null rather than empty, so callers have
                // to check for null.
                if (uipData.has("forwardList"))
                {
                    List<NIOpenUIPData> lstTempData = null;
                    // The list is created before reading entries so each NIForwardInfo can be
                    // appended through getForwardList.
                    data.setForwardList(new ArrayList<NIForwardInfo>());
                    
                    lstTempData = uipData.getList("forwardList");
                    for(NIOpenUIPData OpenUIPData : lstTempData)
                    {
                        NIForwardInfo forwardInfo = new NIForwardInfo();

                        // forwardId, shareUserId, createTime and poi are read without a has check,
                        // unlike shareUserName and readFlag, which stay unset when absent.
                        forwardInfo.setForwardId(OpenUIPData.getString("forwardId"));

                        forwardInfo.setShareUserId(OpenUIPData.getString("shareUserId"));

                        if (OpenUIPData.has("shareUserName"))
                        {
                            forwardInfo.setShareUserName(OpenUIPData.getBstr("shareUserName"));
                        }

                        if (OpenUIPData.has("readFlag"))
                        {
                            forwardInfo.setReadFlag(OpenUIPData.getString("readFlag"));
                        }

                        forwardInfo.setCreateTime(OpenUIPData.getTime("createTime"));

                        // Each entry gets its own NINaviPoi, filled from the nested poi object.
                        NINaviPoi poi = new NINaviPoi();
                        poi.fillOpenUIPData(OpenUIPData.getObject("poi"));
                        forwardInfo.setPoi(poi);
                        
                        data.getForwardList().add(forwardInfo);
                    }
                }
                
                // total is read even when forwardList is absent, with no has check.
                data.setTotal(uipData.getInt("total"));
                response.setData(data);
            }
            catch (JSONException e)
            {
                // A failure on any entry discards all parsed entries, and no partial data is
                // attached.
                NILog.e(TAG, e.getMessage(), e);
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }
        return response;
    }
}
