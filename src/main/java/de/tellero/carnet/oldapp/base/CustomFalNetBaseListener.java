/*
 * Reads a successful network result as a FAL envelope and sorts it into three outcomes for
 * subclasses. onCallback, which NetBaseListener runs on the main thread, casts the payload to
 * NIFalBaseResponse and keeps it for getFalBaseResponse. It then calls onResponseSuccess when the
 * response code equals "2000" and onResponseFail for any other code. Transport failures and
 * payloads of the wrong type both end in onResponseException.
 */
package de.tellero.carnet.oldapp.base;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseData;
import com.qualatra.vw.net.business.base.bean.NIFalBaseResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.Map;

public abstract class CustomFalNetBaseListener<T extends NIFalBaseResponseData> extends NetBaseListener {
    private static final String TAG = CustomFalNetBaseListener.class.getSimpleName();

    public static final String KEY_RESPONSE_CODE = "RESPONSE_CODE";

    private String processMessageText;
    private String pMessageId;
    private NIFalBaseResponse falBaseResponse;

    private String prefix;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onCallback(NetBaseResponse response) {
        if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
            try {
                NIFalBaseResponse falResponse = (NIFalBaseResponse) response.getResponse();

                // Stored before dispatch, so subclass callbacks can already read it through
                // getFalBaseResponse. It stays null until the first OK result arrives.
                falBaseResponse = falResponse;

                NIFalBaseResponseHeader header = falResponse.getHeader();
                // The cast to T is erased at runtime, so a mismatched data type fails later where
                // T is used, not in the catch below.
                T data = (T) falResponse.getData();

                if ("2000".equals(falResponse.getResponseCode())) {
                    onResponseSuccess(header, data, falResponse.getExtraMap());
                } else {
                    // Failure handlers find the raw code under KEY_RESPONSE_CODE. It is written
                    // into the response's own extra map, so that map keeps the entry afterwards.
                    falResponse.getExtraMap().put(KEY_RESPONSE_CODE, falResponse.getResponseCode());
                    onResponseFail(header, falResponse.getExtraMap());
                }
            } catch (ClassCastException e) {
                // Only a payload that is not an NIFalBaseResponse lands here. It becomes an
                // INNER_ERROR business exception, so subclasses handle it on the same path as
                // transport errors.
                OldLogUtils.eInfo(TAG, e);
                onResponseException(new NIBusinessException(NIBusinessConstant.INNER_ERROR, "Application inner error", e.getMessage()));
            }

        } else {
            // Carries the exception that NetBaseListener.onException stored.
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
