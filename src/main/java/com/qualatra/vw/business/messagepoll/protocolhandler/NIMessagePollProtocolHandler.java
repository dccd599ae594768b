/*
 * Converts between message-poll beans and JSON text. build packs the user id and app id into a
 * JSON string, which the task sends as a query parameter. parse reads the common header from the
 * reply and, only when its code is 0, turns the eventList inside the "r" object into NIEvent
 * beans. A JSONException from either direction is rethrown as an NIBusinessException carrying an
 * input-parameter or return-protocol error constant.
 */
package com.qualatra.vw.business.messagepoll.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.messagepoll.bean.NIEvent;
import com.qualatra.vw.business.messagepoll.bean.NIMessagePollRequestData;
import com.qualatra.vw.business.messagepoll.bean.NIMessagePollResponse;
import com.qualatra.vw.business.messagepoll.bean.NIMessagePollResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class NIMessagePollProtocolHandler
{
    public String build(NIMessagePollRequestData data) throws NIBusinessException
    {
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            // The wire keys differ in case style, "userid" in lower case and "appId" in camel
            // case, and are sent exactly as written.
            openUIPData.setString("userid", data.getUserId());
            openUIPData.setString("appId", data.getAppId());
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            
            // Only a JSON encoding failure lands here; the JSONException's own message is kept as
            // the third argument.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_param_error),
                            e.getMessage());
        }
    }
    
    public NIMessagePollResponse parse(String res) throws NIBusinessException
    {
        try
        {
            // A body that is not a JSON object fails here and is reported as a protocol error.
            JSONObject jsonObject = new JSONObject(res);
            
            NIMessagePollResponse response = new NIMessagePollResponse();
            
            NIJsonCommonResponseHeader header = new NIJsonCommonResponseHeader(
                    jsonObject);            
            response.setHeader(header);        
            
            // For a non-zero code the response carries only the header and getData stays null, so
            // callers must check the header first.
            if(header.getCode() == 0)
            {
                NIOpenUIPData openUIPData = new NIOpenUIPData(jsonObject.getJSONObject("r"));//r为响应结果 
                NIMessagePollResponseData data = new NIMessagePollResponseData();
                // The list is created before the loop, so an empty eventList gives an empty list
                // rather than null.
                data.setEventList(new ArrayList<NIEvent>());
                List<NIOpenUIPData> evenList = openUIPData.getList("eventList");
                
                for(NIOpenUIPData eventData : evenList)
                {
                    NIEvent info = new NIEvent();
                    info.setEventCode(eventData.getString("eventCode"));
                    
                    // eventData is optional and is left unset when the key is absent.
                    if(eventData.has("eventData"))
                    {
                        info.setEventData(eventData.getObject("eventData"));
                    }
                    info.setInfo(eventData.getBstr("info"));
                    info.setCreateTime(eventData.getTime("createTime"));
                    data.getEventList().add(info);
                }
                
                response.setData(data);
            }
            return response;            
        }
        catch (JSONException e)
        {

            // Malformed JSON, including a missing "r" object when the code is 0, becomes a
            // return-protocol error.
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil
                            .getMessage(R.string.error_server_response_error),
                            e.getMessage());
        }
    }
}
