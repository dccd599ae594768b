/*
 * Routes a network callback to one of three subclass hooks. A reply that arrived is cast to a
 * gateway response and kept for getFalBaseResponse before its code is checked. A payload of the
 * wrong class is turned into an inner-error exception instead of being thrown.
 */
package com.brivebex.vzt.library.base;

import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

import java.util.Map;

/**
 * Splits a gateway (FAL) response by its result code: "2000" goes to onResponseSuccess with the
 * data, any other code to onResponseFail (the code under KEY_RESPONSE_CODE in the map), a
 * transport failure to onResponseException.
 */
public abstract class CustomFalNetBaseListener<T extends NIFalBaseResponseData> extends NetBaseListener {
    private static final String TAG = CustomFalNetBaseListener.class.getSimpleName();
    public static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";

    private NIFalBaseResponse falBaseResponse;

    @Override
    @SuppressWarnings("unchecked")
    public void onCallback(NetBaseResponse response) {
        if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
            try {
                NIFalBaseResponse falResponse = (NIFalBaseResponse) response.getResponse();
                // Stored before the code check, so getFalBaseResponse also returns a reply that
                // failed; it stays null until a reply with an OK transport result arrives.
                falBaseResponse = falResponse;
                NIFalBaseResponseHeader header = falResponse.getHeader();
                // The cast is unchecked because T is erased, so a mismatch only fails where the
                // value is used as T. The hooks run inside this try, so a ClassCastException
                // thrown in them also ends up in onResponseException.
                T data = (T) falResponse.getData();
                if ("2000".equals(falResponse.getResponseCode())) {
                    onResponseSuccess(header, data, falResponse.getExtraMap());
                } else {
                    // The code goes into the response's own extra map, which is the same map
                    // object handed to onResponseFail.
                    falResponse.getExtraMap().put(KEY_RESPONSE_CODE, falResponse.getResponseCode());
                    onResponseFail(header, falResponse.getExtraMap());
                }
            } catch (ClassCastException e) {
                LogUtils.eInfo(TAG, e);
                onResponseException(new NIBusinessException(NIBusinessConstant.INNER_ERROR, "Application inner error", e.getMessage()));
            }
        } else {
            onResponseException(response.getException());
        }
    }

    public abstract void onResponseSuccess(NIFalBaseResponseHeader header, T bodys, Map<String, Object> request);

    public abstract void onResponseFail(NIFalBaseResponseHeader header, Map<String, Object> map);

    public abstract void onResponseException(NIBusinessException be);

    public NIFalBaseResponse getFalBaseResponse() {
        return falBaseResponse;
    }
}
