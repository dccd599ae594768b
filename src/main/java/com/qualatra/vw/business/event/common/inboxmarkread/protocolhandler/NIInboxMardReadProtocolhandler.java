/*
 * Builds the JSON body of an inbox mark-read request and turns the reply into an empty response.
 * build takes the user id and the event id list from the request data. It wraps each id in its own
 * object under the key forwardId and collects those objects under idList. parseBody never reads
 * the parsed body and returns a new response without calling setData, so only what the base
 * handler does with the reply counts.
 */
package com.qualatra.vw.business.event.common.inboxmarkread.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.event.common.inboxmarkread.bean.NIInboxMarkReadRequestData;
import com.qualatra.vw.business.event.common.inboxmarkread.bean.NIInboxMarkReadResponse;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIInboxMardReadProtocolhandler extends NIJsonBaseProtocolHandler {

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast fails with ClassCastException if the request carries other data, and a null
        // data fails at getUserId below.
        NIInboxMarkReadRequestData requestData = (NIInboxMarkReadRequestData)request.getData();

        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            
            openUIPData.setString("userId", requestData.getUserId());
            // idList is always written, even when it ends up empty.
            List<NIOpenUIPData> l = new ArrayList<NIOpenUIPData>();
            ArrayList<String> mmfIdList = requestData.getEventIdList();
            // A null id list is not an error and yields an empty idList. Two ids give two entries,
            // each holding one forwardId, in list order.
            if (mmfIdList != null) {
                for (int i = 0; i < mmfIdList.size(); i++) {
                    NIOpenUIPData d = new NIOpenUIPData();
                    d.setString("forwardId", mmfIdList.get(i));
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
        NIInboxMarkReadResponse response = new NIInboxMarkReadResponse();

        return response;
    }
}
