/*
 * Converts an add-report request into an NIOpenUIPData payload string, and turns the server's
 * reply into an NIAddReportResponse that carries the new report id. build writes all six request
 * fields unconditionally, and parseBody reads only reportId. A JSONException is logged in both
 * directions; while building it is rethrown as INPUT_PARAM_ERROR, and while parsing as
 * RETURN_PROTOCOL_ERROR.
 */
package com.qualatra.vw.net.business.rating.addreport.protocolhandler;

import com.qualatra.vw.net.R;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.net.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.net.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.net.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.net.business.rating.addreport.bean.NIAddReportRequestData;
import com.qualatra.vw.net.business.rating.addreport.bean.NIAddReportResponse;
import com.qualatra.vw.net.business.rating.addreport.bean.NIAddReportResponseData;
import com.qualatra.vw.net.core.common.NILog;

import org.json.JSONException;

public class NIAddReportProtocolHandler extends NIJsonBaseProtocolHandler
{
    private static final String TAG = NIAddReportProtocolHandler.class.getSimpleName();

    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The request's data must be an NIAddReportRequestData, or the cast throws
        // ClassCastException; if the data is null, the first getter call throws
        // NullPointerException.
        NIAddReportRequestData requestData = (NIAddReportRequestData) request.getData();
        NIOpenUIPData uipData;
        try
        {
            uipData = new NIOpenUIPData();

            uipData.setString("userId", requestData.getUserId());
            // userName and comment use setBstr, like the comment handler, while the id and type
            // fields use setString.
            uipData.setBstr("userName", requestData.getUserName());
            uipData.setString("dataId", requestData.getDataId());
            uipData.setString("dataType", requestData.getDataType());
            // Unlike openLevel in the comment handler, every field here is written even when its
            // value is null.
            uipData.setString("reportType", requestData.getReportType());
            uipData.setBstr("comment", requestData.getComment());
            return uipData.toString();

        }
        catch (JSONException e)
        {
            NILog.e(TAG, e.getMessage(), e);
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData uipData) throws NIBusinessException
    {
        NIAddReportResponse reportResponse = new NIAddReportResponse();
        // A null body returns a response with no data set, so callers should check for the data
        // before use.
        if (uipData != null)
        {
            try
            {

                NIAddReportResponseData responseData = new NIAddReportResponseData();
                // reportId is the only field read; a JSONException while reading it aborts the
                // parse before setData runs.
                responseData.setReportId(uipData.getString("reportId"));
                reportResponse.setData(responseData);
            }
            catch (JSONException e)
            {
                NILog.e(TAG, e.getMessage(), e);
                // A read failure is reported as a server-response protocol error, and the original
                // exception message is kept as detail.
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                        NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }
        }

        return reportResponse;
    }
}
