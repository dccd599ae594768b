/*
 * Builds the body for marking MMFs read: the user id plus an idList of one-entry objects, each
 * holding an MMFId. The reply body is ignored, and parseBody returns an empty NIInboxReadResponse
 * every time. JSON failures while building are logged and rethrown as an input-parameter
 * NIBusinessException.
 */
package com.qualatra.vw.net.business.mmf.inboxread.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.inboxread.bean.NIInboxReadRequestData;
import com.qualatra.vw.net.business.mmf.inboxread.bean.NIInboxReadResponse;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * 用户收件箱已读-协议处理
 */
public class NIInboxReadProtocoHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIInboxReadProtocoHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        NIInboxReadRequestData data = (NIInboxReadRequestData)request.getData();
        try
        {
            NIOpenUIPData body = new NIOpenUIPData();
            
            body.setString("userId", data.getUserId());
            
            // A null mmfIdList skips the loop, so setList below is still called, with an empty
            // list.
            List<NIOpenUIPData> list = new ArrayList<NIOpenUIPData>();
            List<String> mmfIdList = data.getMmfIdList();

            if (mmfIdList != null)
            {
                for (int i = 0; i < mmfIdList.size(); i++)
                {
                    // Each id gets its own object, e.g. ids a and b become two entries, one with
                    // MMFId a and one with MMFId b.
                    NIOpenUIPData subBody = new NIOpenUIPData();
                    subBody.setString("MMFId", mmfIdList.get(i));
                    list.add(subBody);
                }
            }

            body.setList("idList", list);

            return body.toString();
        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        // openUIPData is not read, so any reply content is dropped and the response carries no
        // data.
        return new NIInboxReadResponse();
    }

}
