/*
 * Builds the NIOpenUIPData payload for filing a report against a data item, and turns the reply
 * into an NIAddReportResponse carrying the report id. The payload holds the user id and name, the
 * target data id and type, the report type and a comment. Building errors become code 401 with the
 * parameter-error message. Reply-reading errors become 503 with the server-response-error message.
 */
package com.qualatra.vw.business.rating.addreport.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.rating.addreport.bean.NIAddReportRequestData;
import com.qualatra.vw.business.rating.addreport.bean.NIAddReportResponse;
import com.qualatra.vw.business.rating.addreport.bean.NIAddReportResponseData;

import org.json.JSONException;

public class NIAddReportProtocolHandler extends NIJsonBaseProtocolHandler {
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException {
        // The cast expects NIAddReportRequestData; any other data type throws ClassCastException
        // outside the JSONException handler.
        NIAddReportRequestData requestData = (NIAddReportRequestData) request.getData();

        // 建立请求数据
        try {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            // Every key is written unconditionally; unlike openLevel in the comment handler, there
            // is no null check on any field.
            openUIPData.setString("userId", requestData.getUserId());
            openUIPData.setBstr("userName", requestData.getUserName());

            openUIPData.setString("dataId", requestData.getDataId());
            openUIPData.setString("dataType", requestData.getDataType());
            openUIPData.setString("reportType", requestData.getReportType());
            // As in the comment handler, the free-text comment and userName use setBstr, while the
            // remaining fields use setString.
            openUIPData.setBstr("comment", requestData.getComment());

            return openUIPData.toString();

        } catch (JSONException e) {
            throw new NIBusinessException(
                    401, NIMessageResourceUtil
                    .getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException {
        NIAddReportResponse response = new NIAddReportResponse();
        // With a null reply body, the response is returned without setData ever being called.
        if (uipData != null)
        {
            try {
                // 获得返回数据
                NIAddReportResponseData data = new NIAddReportResponseData();

                // reportId is read without a has() check; a JSONException from this read becomes
                // the 503 error below.
                data.setReportId(uipData.getString("reportId"));

                response.setData(data);

            } catch (JSONException e) {
                throw new NIBusinessException(
                        503, NIMessageResourceUtil
                        .getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return response;
    }
}
