/*
 * Turns an about-me list request into a JSON body and turns the server's JSON reply into
 * NIAboutListResponse. build casts the request data to NIAboutListRequestData and always writes
 * userId. Other fields are added only when set: null, empty or the -1 paging sentinel leaves them
 * out. parseBody wraps each entry of "MMFList" in an NIMMFInfo, copies "total", and attaches the
 * result as the response data. A JSONException on either path is logged and rethrown as
 * NIBusinessException, with an input-parameter error code for build and a protocol error code for
 * parsing.
 */
package com.qualatra.vw.net.business.mmf.aboutlist.protocolhandler;

import android.text.TextUtils;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIAboutListRequestData;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIAboutListResponse;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIAboutListResponseData;
import com.qualatra.vw.net.business.mmf.aboutlist.bean.NIMMFInfo;
import com.qualatra.vw.net.core.common.NILog;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

/**
 * MMH/MMF 与我相关列表建包协议解包类
 *
 */
public class NIAboutListProtocolHandler extends NIJsonBaseProtocolHandler {

    private static final String TAG = NIAboutListProtocolHandler.class.getSimpleName();

    /**
     * {@inheritDoc}
     */
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast assumes the request carries NIAboutListRequestData. Any other type raises
        // ClassCastException, which the JSONException handler does not catch.
        NIAboutListRequestData requestData = (NIAboutListRequestData) request.getData();
        try {
            NIOpenUIPData dataNode = new NIOpenUIPData();

            // Written whether or not a userId was set, unlike every key below.
            dataNode.setString("userId", requestData.getUserId());
            // type and responseState are only checked for null, so an empty string is still sent.
            // expire and sortType use TextUtils.isEmpty, which also drops empty strings.
            if (requestData.getType() != null) {
                dataNode.setString("type", requestData.getType());
            }
            if (requestData.getResponseState() != null) {
                dataNode.setString("responseState", requestData.getResponseState());
            }
            // -1 表示不传分页参数
            if (requestData.getPage() != -1) {
                // Only -1 is skipped. A page of 0 is still sent as 0.
                dataNode.setInt("page", requestData.getPage());
            }
            if (requestData.getSize() != -1) {
                dataNode.setInt("size", requestData.getSize());
            }
            if (!TextUtils.isEmpty(requestData.getExpire())) {
                dataNode.setString("expire", requestData.getExpire());
            }
            if (!TextUtils.isEmpty(requestData.getSortType())) {
                dataNode.setString("sortType", requestData.getSortType());
            }
            if (requestData.getLastRequestTime() != null) {
                // lastRequestTime is omitted when null.
                dataNode.setTime("lastRequestTime", requestData.getLastRequestTime());
            }

            return dataNode.toString();
        } catch (JSONException e) {
            NILog.e(TAG, e.getMessage(), e);
            // Reported as INPUT_PARAM_ERROR with a localized message, keeping the JSON message as
            // detail.
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR, NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData responseJsonData) throws NIBusinessException {
        NIAboutListResponse response = new NIAboutListResponse();
        // A null body produces a response with no data set rather than an error.
        if (responseJsonData != null) {

            try {
                NIAboutListResponseData data = new NIAboutListResponseData();
                // The list starts empty, so an empty "MMFList" gives an empty list, not null.
                data.setMmfList(new ArrayList<NIMMFInfo>());

                List<NIOpenUIPData> mmfs = responseJsonData.getList("MMFList");

                for (NIOpenUIPData mmfData : mmfs) {
                    NIMMFInfo mmf = new NIMMFInfo();
                    // fillOpenUIPData logs and swallows its own JSONException, so a bad entry is
                    // still added in a partly filled state.
                    mmf.fillOpenUIPData(mmfData);
                    data.getMmfList().add(mmf);
                }
                // Read after the list is built. A failure here discards the list and falls into
                // the protocol error below.
                data.setTotal(responseJsonData.getInt("total"));

                response.setData(data);

            } catch (JSONException e) {
                NILog.e(TAG, e.getMessage(), e);
                // Reported as RETURN_PROTOCOL_ERROR with a localized message and the JSON message
                // as detail.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR, NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }
        return response;
    }
}
