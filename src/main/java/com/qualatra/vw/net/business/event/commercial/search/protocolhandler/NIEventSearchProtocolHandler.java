/*
 * Turns an event-search request into an NIOpenUIPData payload and parses the reply into an
 * NIEventSearchResponse. build sends no user id, and it adds each parameter (paging, topic,
 * province and city codes, expire, source, lazyLoad and sortType) only when it is set, with a null
 * string or -1 for page or size counting as unset. parseBody reads the optional eventList, giving
 * each entry an NINaviEvent and an optional join-user list, then reads the optional total. JSON
 * errors become NIBusinessException, coded as an input-parameter error in build and a protocol
 * error in parseBody.
 */
package com.qualatra.vw.net.business.event.commercial.search.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NINaviEvent;
import com.qualatra.vw.net.business.event.commercial.search.bean.NIEventSearchRequestData;
import com.qualatra.vw.net.business.event.commercial.search.bean.NIEventSearchResponse;
import com.qualatra.vw.net.business.event.commercial.search.bean.NIEventSearchResponseData;
import com.qualatra.vw.net.business.event.common.getevent.bean.NIJoinUser;
import com.qualatra.vw.net.business.event.common.myevents.bean.NIEventInfo;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 搜索事件列表
 * 功能描述：NIEventSearchProtocolHandler 通讯处理类
 */
public class NIEventSearchProtocolHandler extends NIJsonBaseProtocolHandler
{
    /**
     * Log tag shared by the build and parse error paths.
     */
    private static final String TAG = NIEventSearchProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast requires NIEventSearchRequestData in the request; other data fails with
        // ClassCastException before the try block, so that failure is not wrapped as a business
        // exception.
        NIEventSearchRequestData requestData = (NIEventSearchRequestData) request.getData();
        
        try
        {
            // Each set parameter is written into this NIOpenUIPData, and its string form is
            // returned as the body.
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            // 第几页
            if(requestData.getPage() != -1){
                // -1 is the unset marker: page 1 with size 20 sends both keys, while size -1 drops
                // the size key.
                openUIPData.setInt("page", requestData.getPage());
            }
            // 每页显示的事件个数
            if(requestData.getSize() != -1){
                openUIPData.setInt("size", requestData.getSize());
            }
            // 分类编码
            if(requestData.getTopicCode() != null){
                // topicCode, provinceCode and cityCode are independent filters, each sent only
                // when non-null, so a request may carry a city code without a province code.
                openUIPData.setString("topicCode", requestData.getTopicCode());
            }
            // 省级行政区划编码
            if(requestData.getProvinceCode() != null){
                openUIPData.setString("provinceCode", requestData.getProvinceCode());
            }
            // 地级行政区划编码
            if(requestData.getCityCode() != null){
                openUIPData.setString("cityCode", requestData.getCityCode());
            }
            // expire参数
            if(requestData.getExpire() != null){
                // expire, source, lazyLoad and sortType are likewise omitted when null instead of
                // being sent empty.
                openUIPData.setString("expire", requestData.getExpire());
            }
            // source参数
            if(requestData.getSource() != null){
                openUIPData.setString("source", requestData.getSource());
            }
            // 延迟加载
            if(requestData.getLazyLoad() != null){
                openUIPData.setString("lazyLoad", requestData.getLazyLoad());
            }
            // 排序
            if(requestData.getSortType() != null){
                openUIPData.setString("sortType", requestData.getSortType());
            }
            
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            // Build failures are logged and rethrown as INPUT_PARAM_ERROR with the localized
            // parameter-error text and the JSON exception message.
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException
    {
        // Created before the null check, so a null body yields a response whose data was never
        // set.
        NIEventSearchResponse response = new NIEventSearchResponse();
        
        if(openUIPData != null)
        {
            try
            {
                NIEventSearchResponseData data = new NIEventSearchResponseData();
                // Without an eventList key, setEventList is not called at all; an empty array sets
                // an empty list.
                if(openUIPData.has("eventList")) {
                    List<NIEventInfo> eventList = new ArrayList<NIEventInfo>();
                    for(NIOpenUIPData myEventInfoData : openUIPData.getList("eventList")) {
                        NIEventInfo myEventInfo = new NIEventInfo();
                        
                        /* 解析事件 */
                        NINaviEvent event = new NINaviEvent();
                        // The event object is read without a has check, and
                        // NINaviEvent.fillOpenUIPData fills the event from it.
                        NIOpenUIPData eventData = myEventInfoData.getObject("event");
                        event.fillOpenUIPData(eventData);
                        myEventInfo.setEvent(event);

                        /* 解析同行人 */
                        if(myEventInfoData.has("joinUsers")) {
                            // When an entry lacks joinUsers, setJoinUsers is skipped for that
                            // entry only; the other entries are unaffected.
                            List<NIJoinUser> joinUsers = new ArrayList<NIJoinUser>();
                            for(NIOpenUIPData joinUsersData : myEventInfoData.getList("joinUsers")) {
                                NIJoinUser joinUser = new NIJoinUser();
                                // memberUserId and state are read without a presence check, while
                                // memberUserName (getBstr) and handleTime (getTime) are read only
                                // if present.
                                joinUser.setMemberUserId(joinUsersData.getString("memberUserId"));
                                if(joinUsersData.has("memberUserName")) {
                                    joinUser.setMemberUserName(joinUsersData.getBstr("memberUserName"));
                                }
                                joinUser.setState(joinUsersData.getString("state"));
                                if(joinUsersData.has("handleTime")) {
                                    joinUser.setHandleTime(joinUsersData.getTime("handleTime"));
                                }
                                
                                joinUsers.add(joinUser);
                            }
                        myEventInfo.setJoinUsers(joinUsers);
                        }
                        
                        // Entries are appended in the order the server lists them.
                        eventList.add(myEventInfo);
                    }
                data.setEventList(eventList);    
                }
                
                // total is optional; a reply without it leaves total as the data object has it.
                if(openUIPData.has("total")) {
                    data.setTotal(openUIPData.getInt("total"));
                }
                
                response.setData(data);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // Any JSON error during parsing becomes RETURN_PROTOCOL_ERROR, and the partly
                // filled data is discarded because setData runs only after parsing succeeds.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                        e.getMessage());
            }
        }
        
        return response;
    }

}
