/*
 * Serializes a forward request, made of userId, dvcId and a list of friend IDs, into a string, and
 * builds a forward response from the reply. Each friend ID becomes its own small object keyed
 * friendId, and the list of these is attached as friendList, so IDs a and b become the two entries
 * {friendId: a} and {friendId: b}. JSON errors in build become input-parameter business errors.
 * parseBody reads no fields and only attaches an empty data object when the reply is non-null.
 */
package com.qualatra.vw.business.drivercha.forward.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.forward.bean.NIForwardDriverChaRequestData;
import com.qualatra.vw.business.drivercha.forward.bean.NIForwardDriverChaResponse;
import com.qualatra.vw.business.drivercha.forward.bean.NIForwardDriverChaResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIForwardDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        NIForwardDriverChaRequestData data = (NIForwardDriverChaRequestData)request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            
            openUIPData.setString("userId", data.getUserId());
            openUIPData.setString("dvcId", data.getDvcId());
            // getFriendList is iterated directly, so it must not be null; an empty list still
            // sends an empty friendList.
            List<NIOpenUIPData> uipDataList = null;
            NIOpenUIPData uipData = null;
            uipDataList = new ArrayList<NIOpenUIPData>();
            // change the friend list
            for (String id : data.getFriendList())
            {
                // A fresh container per friend, so no entry shares state with another.
                uipData = new NIOpenUIPData();
                uipData.setString("friendId", id);
                uipDataList.add(uipData);
            }
            // friendList is set on every successful build, even when it has no entries.
            openUIPData.setList("friendList", uipDataList);
            
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }
    }
    
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIForwardDriverChaResponse response = new NIForwardDriverChaResponse();
        
        // A null reply leaves the response without data.
        if (uipData == null)
        {
            return response;
        }
        
        NIForwardDriverChaResponseData data = new NIForwardDriverChaResponseData();
        response.setData(data);
        
        return response;
    }
}
