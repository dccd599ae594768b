/*
 * Base for JSON protocol handlers: subclasses turn a JsonBaseRequest into text with build and map
 * a parsed JSONObject to a JsonBaseResponse with parseBody. parse does the shared step from text
 * to object. A JSON syntax error is logged and reaches callers as an NIBusinessException with
 * RETURN_PROTOCOL_ERROR (503) rather than as a JSONException.
 */
package com.qualatra.vw.net.business.base.protocolhandler;

import com.qualatra.vw.net.business.base.bean.JsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.JsonBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonBaseProtocolHandler {

    private static final String TAG = JsonBaseProtocolHandler.class
            .getSimpleName();

    /**
     * parse json-respond
     *
     * @param json
     * @return
     * @throws NIBusinessException
     */
    public JsonBaseResponse parse(String json) throws NIBusinessException {

        try {
            JSONObject jsonObject = new JSONObject(json);
            // parseBody receives the whole top-level object, so subclasses read any header fields
            // themselves.
            return parseBody(jsonObject);
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(
                    NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    "the response does not comply protocal");
        }
    }

    /**
     * JSON封包
     *
     * @param jsonBaseRequest
     * @return
     * @throws NIBusinessException
     */
    public abstract String build(JsonBaseRequest jsonBaseRequest)
            throws NIBusinessException;

    /**
     * 响应体解析
     *
     * @param jsonObject
     * @return
     * @throws NIBusinessException
     */
    public abstract JsonBaseResponse parseBody(JSONObject jsonObject)
            throws NIBusinessException;


}
