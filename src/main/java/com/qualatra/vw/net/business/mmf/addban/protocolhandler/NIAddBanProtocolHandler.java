/*
 * Turns an add-ban request into a JSON string and wraps the server reply in a response with empty
 * data. build reads the user id and each ban entry from the request data, writing every entry as a
 * nested object under banList. parseBody only checks that a body exists and reads nothing from it.
 * A JSONException while building is logged and rethrown as an input-parameter business exception.
 */
package com.qualatra.vw.net.business.mmf.addban.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.addban.bean.NIAddBanRequestData;
import com.qualatra.vw.net.business.mmf.addban.bean.NIAddBanResponse;
import com.qualatra.vw.net.business.mmf.addban.bean.NIAddBanResponseData;
import com.qualatra.vw.net.business.mmf.addban.bean.NIBanInfo;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class NIAddBanProtocolHandler extends NIJsonBaseProtocolHandler {
    private static final String TAG = NIAddBanProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast expects NIAddBanRequestData; a different data type throws ClassCastException
        // here, before the try block, so it is not turned into a business exception.
        NIAddBanRequestData requestData = (NIAddBanRequestData) request.getData();

        String jsonString = null;
        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            openUIPData.setString("userId", requestData.getUserId());
            List<NIOpenUIPData> listData = new ArrayList<NIOpenUIPData>();

            for (NIBanInfo info : requestData.getBanList()) {
                NIOpenUIPData ldata = new NIOpenUIPData();
                ldata.setString("banNumber", info.getBanNumber());
                // banName is optional: it is written with setBstr only when set, so a null name
                // leaves the key out of that entry instead of sending a null value.
                if (info.getBanName() != null) {
                    ldata.setBstr("banName", info.getBanName());
                }
                listData.add(ldata);
            }
            openUIPData.setList("banList", listData);

            jsonString = openUIPData.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }

        return jsonString;
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException {
        NIAddBanResponse response = new NIAddBanResponse();

        // A null body yields a response whose data stays unset, so callers must check getData for
        // null.
        if (null != openUIPData) {
            NIAddBanResponseData data = new NIAddBanResponseData();
            response.setData(data);
        }
        return response;
    }

}
