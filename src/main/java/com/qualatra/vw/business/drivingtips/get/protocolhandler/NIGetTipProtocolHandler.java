/*
 * Packs a tip-detail request into a message string and unpacks the reply into an NIGetTipResponse.
 * build copies tipId and ter from NIGetTipRequestData into a new NIOpenUIPData and serializes it
 * with toString. parseBody builds the response, attaches data only for non-null input, and fills
 * the tip only when a "tip" entry exists. JSON failures are rethrown as NIBusinessException: an
 * input-parameter code when packing, a protocol code when unpacking.
 */
package com.qualatra.vw.business.drivingtips.get.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NIDrivingTip;
import com.qualatra.vw.business.drivingtips.get.bean.NIGetTipRequestData;
import com.qualatra.vw.business.drivingtips.get.bean.NIGetTipResponse;
import com.qualatra.vw.business.drivingtips.get.bean.NIGetTipResponseData;

import org.json.JSONException;

/**
 * 获取随手记详情 Protocol Handler, 包含获取随手记详情UIP命令的封包和解包处理 
 * 
 */
public class NIGetTipProtocolHandler extends NIJsonBaseProtocolHandler
{

    /**
     * 获取随手记详情打包操作实现方法
     */
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast requires the request to carry NIGetTipRequestData. Any other type fails with
        // ClassCastException before the try block, so it is not wrapped in NIBusinessException.
        NIGetTipRequestData sdata = (NIGetTipRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();

            // Both fields are set without a null check, unlike the search handler, which skips
            // unset values.
            openUIPData.setString("tipId", sdata.getTipId());
            openUIPData.setString("ter", sdata.getTer());
           
            return openUIPData.toString();
        }
        catch (JSONException e)
        {
            throw new NIBusinessException(NIBusinessConstant.INPUT_PARAM_ERROR,
                NIMessageResourceUtil.getMessage(R.string.error_param_error), e.getMessage());
        }
    }

    /**
     * 获取随手记详情解包操作实现方法
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NIGetTipResponse modifyThirdSysResponse = new NIGetTipResponse();

        // For null input setData is never called, so the returned response has no data set by this
        // handler.
        if (openUIPData != null)
        {
            try
            {
                NIGetTipResponseData modifysysResponceData = new NIGetTipResponseData();

                // A missing "tip" entry is not an error: the data object is still attached,
                // holding a null tip.
                if (openUIPData.has("tip"))
                {
                    NIDrivingTip sysinfo = new NIDrivingTip();
                    sysinfo.fillOpenUIPData(openUIPData.getObject("tip"));
                    modifysysResponceData.setTip(sysinfo);
                }
                modifyThirdSysResponse.setData(modifysysResponceData);
            }
            catch (JSONException e)
            {
                throw new NIBusinessException(NIBusinessConstant.RETURN_PROTOCOL_ERROR,
                    NIMessageResourceUtil.getMessage(R.string.error_server_response_error), e.getMessage());
            }

        }
        return modifyThirdSysResponse;
    }

}
