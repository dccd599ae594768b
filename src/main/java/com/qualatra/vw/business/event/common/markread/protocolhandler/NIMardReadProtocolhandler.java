/*
 * Builds the JSON body of an event mark-read request and turns the reply into an empty response.
 * build writes the user id and wraps each event id in its own object under the key eventId,
 * collected under idList. Apart from that key it matches the inbox variant, which uses forwardId.
 * parseBody never reads the parsed body and returns a new response without calling setData.
 */
package com.qualatra.vw.business.event.common.markread.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.common.markread.bean.NIMarkReadRequestData;
import com.qualatra.vw.business.event.common.markread.bean.NIMarkReadResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIMardReadProtocolhandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast fails with ClassCastException if the request carries other data, and a null
        // data fails at getUserId below.
        NIMarkReadRequestData requestData = (NIMarkReadRequestData)request.getData();

        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            
            openUIPData.setString("userId", requestData.getUserId());
            List<NIOpenUIPData> l = new ArrayList<NIOpenUIPData>();
            ArrayList<String> eventIdList = requestData.getEventIdList();
            // A null id list is not an error: idList is still written, but empty. Ids x and y give
            // two entries, eventId x then eventId y.
            if (eventIdList != null) {
                for (int i = 0; i < eventIdList.size(); i++) {
                    NIOpenUIPData d = new NIOpenUIPData();
                    d.setString("eventId", eventIdList.get(i));
                    l.add(d);
                }              
            }
            openUIPData.setList("idList", l);
            
            return openUIPData.toString();
        }
        catch (JSONException e) {
            // Any JSON failure while building is reported as an input parameter error carrying the
            // exception's message.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());

        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
        NIMarkReadResponse response = new NIMarkReadResponse();

        return response;
    }
}
