/*
 * Serialises an update request into a body holding the dvc object and a memberList array, and
 * turns any reply into an empty update response. build nests the device's own NIOpenUIPData under
 * "dvc" and wraps each member id in its own object. parseBody reads nothing from the body, so it
 * needs no JSON error handling.
 */
package com.qualatra.vw.business.drivercha.update.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.drivercha.update.bean.NIUpdateDriverChaRequestData;
import com.qualatra.vw.business.drivercha.update.bean.NIUpdateDriverChaResponse;
import com.qualatra.vw.business.drivercha.update.bean.NIUpdateDriverChaResponseData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIUpdateDriverChaProtocolHandler extends
    NIJsonBaseProtocolHandler
{
    
    @Override
    public String build(NIJsonBaseRequest request)
        throws NIBusinessException
    {
       NIUpdateDriverChaRequestData requestData = (NIUpdateDriverChaRequestData)request.getData();
       
       try
       {
           NIOpenUIPData openUIPData = new NIOpenUIPData();
           
           // getDvc() and getMemberList() are dereferenced directly, so both must be non-null or a
           // NullPointerException escapes instead of an NIBusinessException.
           openUIPData.setObject("dvc", requestData.getDvc().getOpenUIPData());
           
           List<NIOpenUIPData> listData = new ArrayList<NIOpenUIPData>();
           // Each id becomes a separate object; ids "a" and "b" produce memberList
           // [{"memberId":"a"},{"memberId":"b"}].
           for(String memberId : requestData.getMemberList())
           {
               NIOpenUIPData memberIddata = new NIOpenUIPData();
               memberIddata.setString("memberId", memberId);
               listData.add(memberIddata);
           }
           openUIPData.setList("memberList", listData);
           
           return openUIPData.toString();
       }
       catch (JSONException e)
       {
           throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
               NIMessageResourceUtil.getMessage(R.string.error_param_error),
               e.getMessage());
       }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
        throws NIBusinessException
    {
        NIUpdateDriverChaResponse response = new NIUpdateDriverChaResponse();
        
        // The body's content is ignored: any non-null body gives an empty data object, and a null
        // body leaves data unset.
        if(openUIPData != null)
        {
            NIUpdateDriverChaResponseData data = new NIUpdateDriverChaResponseData();
            
            response.setData(data);
        }
        return response;
    }

}
