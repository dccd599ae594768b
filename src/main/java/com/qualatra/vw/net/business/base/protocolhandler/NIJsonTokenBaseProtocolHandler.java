/*
 * Variant of the JSON base handler for token replies: its parse reads the common header the same
 * way, then passes an NITokenData built from the raw response text to a parseBody overload taking
 * that type. It attaches the header to the result afterwards. The inherited
 * parseBody(NIOpenUIPData) is still abstract, so concrete subclasses implement both overloads even
 * though this parse calls only the token one.
 */
package com.qualatra.vw.net.business.base.protocolhandler;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.net.business.base.bean.NITokenData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class NIJsonTokenBaseProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIJsonTokenBaseProtocolHandler.class.getSimpleName();

    @Override
    public NIJsonBaseResponse parse(String json) throws NIBusinessException {

        try {
            JSONObject jsonObject = new JSONObject(json);
            NIJsonCommonResponseHeader header = new NIJsonCommonResponseHeader(jsonObject);
            NITokenData data = null;
            if (header.getCode() == NIBusinessConstant.NAVINFO_RESULT_SUCCESS &&
                    jsonObject.has("r")){
                data = new NITokenData(json);
            }
            // This assignment runs whatever the header code is, so parseBody receives token data
            // built from the full JSON string also on failure codes or when "r" is absent.
            data = new NITokenData(json);
            NIJsonBaseResponse res = parseBody(data);
            if (res != null){
                res.setHeader(header);
            }
            return res;
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    "the response does not comply protocal");
        }
    }

    @Override
    public abstract String build(NIJsonBaseRequest niJsonBaseRequest) throws NIBusinessException;

    /**
     * 响应体解析
     *
     * @param tokenData
     * @return
     * @throws NIBusinessException
     */
    public abstract NIJsonBaseResponse parseBody(NITokenData tokenData) throws NIBusinessException;

}
