/*
 * Turns a request carrying a dvcId into a JSON body, and turns a JSON reply into a response
 * holding an optional dvc object, a member list and a race list. build reads the request's data as
 * NIGetDriverChaRequestData. parseBody fills an NIGetDriverChaResponseData by handing each nested
 * object to that bean's own fillOpenUIPData. JSON failures in either direction are logged and
 * rethrown as NIBusinessException: building uses the input-parameter code and parsing uses the
 * protocol-error code.
 */
package com.qualatra.vw.net.business.drivercha.get.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.base.vo.NIDvc;
import com.qualatra.vw.net.business.drivercha.get.bean.NIGetDriverChaRequestData;
import com.qualatra.vw.net.business.drivercha.get.bean.NIGetDriverChaResponse;
import com.qualatra.vw.net.business.drivercha.get.bean.NIGetDriverChaResponseData;
import com.qualatra.vw.net.business.drivercha.get.bean.NIMember;
import com.qualatra.vw.net.business.drivercha.get.bean.NIRace;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetDriverChaProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIGetDriverChaProtocolHandler.class.getSimpleName();
    
    @Override
    public String build(NIJsonBaseRequest jsonBaseRequest) throws NIBusinessException
    {
        // The cast throws ClassCastException if the request carries another data type, and a null
        // data object fails with NullPointerException at getDvcId below.
        NIGetDriverChaRequestData requestData = (NIGetDriverChaRequestData) jsonBaseRequest.getData();
        
        String bodyData = null;
        
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            // dvcId is the only key sent, and the value is passed through as the getter returns
            // it.
            openUIPData.setString("dvcId", requestData.getDvcId());
            
            bodyData = openUIPData.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // The caller gets a single business exception type, built from a localized
            // parameter-error text plus the JSON error's own message.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
        
        return bodyData;
    }
    
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NIGetDriverChaResponse response = new NIGetDriverChaResponse();
        
        // A null body returns a response on which setData was never called, instead of raising an
        // error.
        if (openUIPData == null)
        {
            return response;
        }
        
        try
        {
            NIGetDriverChaResponseData data = new NIGetDriverChaResponseData();
            
            // Each of the three sections is optional, and a missing key leaves that part of data
            // unset rather than empty. For example, a body holding only "raceList" produces data
            // with a race list but no dvc and no member list.
            if (openUIPData.has("dvc"))
            {
                NIDvc dvc = new NIDvc();
                dvc.fillOpenUIPData(openUIPData.getObject("dvc"));
                data.setDvc(dvc);
            }
            
            if (openUIPData.has("memberList"))
            {
                List<NIMember> memberList = new ArrayList<NIMember>();
                
                List<NIOpenUIPData> mDatas = openUIPData.getList("memberList");
                
                // Elements are converted in array order, one NIMember per element, so an empty
                // array yields an empty list rather than null.
                for (NIOpenUIPData mData : mDatas)
                {
                    NIMember member = new NIMember();
                    member.fillOpenUIPData(mData);
                    memberList.add(member);
                }
                
                data.setMemberList(memberList);
            }
            
            if (openUIPData.has("raceList"))
            {
                List<NIRace> raceList = new ArrayList<NIRace>();
                
                List<NIOpenUIPData> mDatas = openUIPData.getList("raceList");
                
                for (NIOpenUIPData mData : mDatas)
                {
                    NIRace race = new NIRace();
                    race.fillOpenUIPData(mData);
                    raceList.add(race);
                }
                
                data.setRaceList(raceList);
            }
            
            // data is attached only after all three sections have parsed. A JSONException in any
            // section skips this line and throws, so no partly filled response is returned.
            response.setData(data);
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
        }
        
        return response;
        
    }
}
