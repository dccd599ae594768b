/*
 * Turns a mark-read request into a JSON body and handles the reply. build reads the user id and
 * the event id list from NIMarkReadRequestData and writes them as userId plus an idList of objects
 * that each hold one eventId. parseBody ignores the reply body and returns a new
 * NIMarkReadResponse.
 */
package com.qualatra.vw.net.business.event.common.markread.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.event.common.markread.bean.NIMarkReadRequestData;
import com.qualatra.vw.net.business.event.common.markread.bean.NIMarkReadResponse;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIMardReadProtocolhandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIMardReadProtocolhandler.class.getSimpleName();

    /*
     * 组装数据
     */
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The payload must be NIMarkReadRequestData; any other type fails at this cast, outside
        // the JSON error handling below.
        NIMarkReadRequestData requestData = (NIMarkReadRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            openUIPData.setString("userId", requestData.getUserId());

            List<NIOpenUIPData> idList = new ArrayList<NIOpenUIPData>();

            List<String> eventIdList = requestData.getEventIdList();
            String eventId;
            // A null event list still sends idList, just with no entries; for ids a and b, idList
            // becomes [{eventId:a},{eventId:b}], keeping the list order.
            if (eventIdList != null)
            {
                for (int i = 0; i < eventIdList.size(); i++)
                {
                    NIOpenUIPData idData = new NIOpenUIPData();
                    eventId = eventIdList.get(i);
                    idData.setString("eventId", eventId);
                    idList.add(idData);
                }
            }
            openUIPData.setList("idList", idList);
            return openUIPData.toString();

        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            // JSON failures while building are reported as an input parameter error, with the
            // original message as the detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }

    }

    /*
     * 解析返回参数
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        // The reply body is not read, so callers get a response with no data set here.
        return new NIMarkReadResponse();
    }

}
