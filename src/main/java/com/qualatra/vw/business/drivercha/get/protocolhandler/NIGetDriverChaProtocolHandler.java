/*
 * Turns a get-driver-cha request into a JSON body that holds only its dvcId, and turns the reply
 * body into an NIGetDriverChaResponse. build reads the request's data object. parseBody fills an
 * NIGetDriverChaResponseData from the optional dvc, memberList and raceList keys. JSON errors
 * while writing are reported as input-parameter errors, and errors while reading as
 * server-response errors, each with the parser message attached.
 */
package com.qualatra.vw.business.drivercha.get.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NIDvc;
import com.qualatra.vw.business.drivercha.get.bean.NIGetDriverChaRequestData;
import com.qualatra.vw.business.drivercha.get.bean.NIGetDriverChaResponse;
import com.qualatra.vw.business.drivercha.get.bean.NIGetDriverChaResponseData;
import com.qualatra.vw.business.drivercha.get.bean.NIMember;
import com.qualatra.vw.business.drivercha.get.bean.NIRace;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIGetDriverChaProtocolHandler extends NIJsonBaseProtocolHandler {

    /**
     * The cast needs param's data to be an NIGetDriverChaRequestData, and it runs outside the try,
     * so a mismatch surfaces as ClassCastException rather than NIBusinessException.
     */
    @Override
    public String build(NIJsonBaseRequest param) throws NIBusinessException
    {
        NIGetDriverChaRequestData paramData = (NIGetDriverChaRequestData) param.getData();
        try {
            NIOpenUIPData json = new NIOpenUIPData();
            json.setString("dvcId", paramData.getDvcId());
            return json.toString();
        } catch (JSONException e) {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error),
                    e.getMessage());
        }

    }
    
    /**
     * A null body yields a response whose data was never set. Each key is read on its own, and an
     * absent key leaves that field unset rather than empty.
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData json) throws NIBusinessException {
        NIGetDriverChaResponse response = new NIGetDriverChaResponse();
        try {
            if (json != null) {
                NIGetDriverChaResponseData data = new NIGetDriverChaResponseData();
                if (json.has("dvc")) {
                    NIDvc dvc = new NIDvc();
                    dvc.fillOpenUIPData(json.getObject("dvc"));
                    data.setDvc(dvc);
                }
                
                if (json.has("memberList")) {
                    List<NIMember> memberList = new ArrayList<NIMember>();
                    List<NIOpenUIPData> memberListObj = json.getList("memberList");
                    // Entries convert in order, so a memberList of two objects becomes a
                    // two-element NIMember list in the same order, and an empty array gives an
                    // empty list.
                    for (NIOpenUIPData memberData : memberListObj) {
                        NIMember member = new NIMember();
                        member.fillOpenUIPData(memberData);
                        memberList.add(member);
                    }
                    data.setMemberList(memberList);
                }
                
                if (json.has("raceList")) {
                    List<NIRace> raceList = new ArrayList<NIRace>();
                    List<NIOpenUIPData> raceListObj = json.getList("raceList");
                    for (NIOpenUIPData raceData : raceListObj) {
                        NIRace race = new NIRace();
                        race.fillOpenUIPData(raceData);
                        raceList.add(race);
                    }
                    data.setRaceList(raceList);
                }
                // Data is attached only after every present key has parsed, so a JSONException
                // partway through leaves no partial data on the response.
                response.setData(data);
            }
        } catch (JSONException e) {

           throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error),
                   e.getMessage());
        }
        return response;
    }

}
