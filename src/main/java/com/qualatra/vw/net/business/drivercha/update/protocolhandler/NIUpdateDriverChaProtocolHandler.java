/*
 * Serialises a driver-cha update into a "dvc" object and a "memberList" array of single-key
 * objects, and builds a reply that carries no content. build copies the device's own payload
 * through getOpenUIPData and wraps each member id. parseBody never reads the body; it only records
 * whether one was present.
 */
package com.qualatra.vw.net.business.drivercha.update.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.drivercha.update.bean.NIUpdateDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.update.bean.NIUpdateDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.update.bean.NIUpdateDriverChaResponseData;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIUpdateDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG =  NIUpdateDriverChaProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        NIUpdateDriverChaRequestData requestData = (NIUpdateDriverChaRequestData)request.getData();
        
        try
        {
            NIOpenUIPData uipData = new NIOpenUIPData();
            // getDvc() and getMemberList() are used without null checks. A null value throws
            // NullPointerException, which the JSONException handler does not catch.
            uipData.setObject("dvc",requestData.getDvc().getOpenUIPData());
             //设置memberList的数据
            List<NIOpenUIPData> listData = new ArrayList<NIOpenUIPData>();
            // Each id becomes its own object. For example, ids "a" and "b" give memberList
            // [{"memberId":"a"},{"memberId":"b"}], and an empty list sends an empty array.
            for (String memberId : requestData.getMemberList()) {
                NIOpenUIPData dataInfo = new NIOpenUIPData();
                //添加memberId
                dataInfo.setString("memberId", memberId);
                listData.add(dataInfo);
            }
            uipData.setList("memberList", listData);
            return uipData.toString();
        }
        catch(JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new  NIBusinessException(
    				401,
    				NIMessageResourceUtil.getMessage(R.string.error_param_error),
    				e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData)
            throws NIBusinessException
    {
        NIUpdateDriverChaResponse response = new NIUpdateDriverChaResponse();
        
        // An empty data object stands for any non-null body; a null body leaves the response
        // without data.
        if(null != openUIPData)
        {
            NIUpdateDriverChaResponseData data = new NIUpdateDriverChaResponseData();
            
            response.setData(data);
        }
        
        return response;
    }

}
