/*
 * Follows the same dispatch as the FAL listener but for the JSON envelope, where success is a
 * header code of 0. OK results are cast to NIJsonBaseResponse and split into onResponseSuccess or
 * onResponseFail. Transport failures and payloads of the wrong type go to onResponseException.
 */
package de.tellero.carnet.oldapp.base;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponseData;
import com.qualatra.vw.net.business.base.bean.NIJsonCommonResponseHeader;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

import de.tellero.carnet.oldapp.utils.OldLogUtils;

import java.util.Map;

public abstract class CustomJsonNetBaseListener<T extends NIJsonBaseResponseData> extends NetBaseListener {
    private static final String TAG = CustomJsonNetBaseListener.class.getSimpleName();

    private String processMessageText;
    private String pMessageId;

    private String prefix;

    @Override
    public void onPreExecute() {
        super.onPreExecute();
    }

    @Override
    public void onCallback(NetBaseResponse response) {
        if (response.getResuleCode() == NetBaseResponse.RESULT_CODE_OK) {
            try {
                NIJsonBaseResponse jsonResponse = (NIJsonBaseResponse) response.getResponse();

                NIJsonCommonResponseHeader header = jsonResponse.getHeader();
                T data = (T) jsonResponse.getData();

                // A code of exactly 0 succeeds. Any other value, negative ones included, is
                // treated as failure.
                if (header.getCode() == 0) {
                    onResponseSuccess(header, data, jsonResponse.getExtraMap());
                } else {
                    // Unlike the FAL listener, no response code is added to the extra map here;
                    // failure handlers read it from the header.
                    onResponseFail(header, jsonResponse.getExtraMap());
                }

            } catch (ClassCastException e) {
                // Reached when the payload is not an NIJsonBaseResponse. It is wrapped as an
                // INNER_ERROR business exception.
                OldLogUtils.eInfo(TAG, e);
                onResponseException(new NIBusinessException(NIBusinessConstant.INNER_ERROR, "Application inner error", e.getMessage()));
            }

        } else {
            onResponseException(response.getException());
        }
    }

    public abstract void onResponseSuccess(NIJsonCommonResponseHeader header, T bodys, Map<String, Object> request);

    public abstract void onResponseFail(NIJsonCommonResponseHeader header, Map<String, Object> map);

    public abstract void onResponseException(NIBusinessException be);

}
