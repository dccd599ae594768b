/*
 * Packs a daily-tip request and unpacks the reply, following the tip-detail handler but sending
 * only ter. build puts ter into a new NIOpenUIPData and serializes it with toString. parseBody
 * returns an NIGetDailyTipResponse that gets response data only for non-null input, with a tip
 * filled from the "tip" entry when present. JSON errors become NIBusinessException: an
 * input-parameter code while packing, a protocol code while unpacking.
 */
package com.qualatra.vw.business.drivingtips.getdailytip.protocolhandler;

import com.qualatra.vw.R;
import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;
import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;
import com.qualatra.vw.business.base.bean.NIOpenUIPData;
import com.qualatra.vw.business.base.exception.NIBusinessConstant;
import com.qualatra.vw.business.base.exception.NIBusinessException;
import com.qualatra.vw.business.base.exception.NIMessageResourceUtil;
import com.qualatra.vw.business.base.protocolhandler.NIJsonBaseProtocolHandler;
import com.qualatra.vw.business.base.vo.NIDrivingTip;
import com.qualatra.vw.business.drivingtips.getdailytip.bean.NIGetDailyTipRequestData;
import com.qualatra.vw.business.drivingtips.getdailytip.bean.NIGetDailyTipResponse;
import com.qualatra.vw.business.drivingtips.getdailytip.bean.NIGetDailyTipResponseData;

import org.json.JSONException;

/**
 * 获取每日小知识 Protocol Handler, 包含获取每日小知识UIP命令的封包和解包处理 
 */
public class NIGetDailyTipProtocolHandler extends NIJsonBaseProtocolHandler
{

    /**
     * 获取每日小知识打包操作实现方法
     */
    @Override
    public String build(NIJsonBaseRequest request) throws NIBusinessException
    {
        // The cast requires NIGetDailyTipRequestData. A mismatched request throws
        // ClassCastException outside the try, so it is not turned into NIBusinessException.
        NIGetDailyTipRequestData sdata = (NIGetDailyTipRequestData) request.getData();
        try
        {
            NIOpenUIPData openUIPData = new NIOpenUIPData();
            // ter is the only field sent, and it is set without a null check.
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
     * 获取每日小知识解包操作实现方法
     */
    @Override
    public NIJsonBaseResponse parseBody(NIOpenUIPData openUIPData) throws NIBusinessException
    {
        NIGetDailyTipResponse modifyThirdSysResponse = new NIGetDailyTipResponse();

        // Null input skips setData, so the returned response has no data set by this handler.
        if (openUIPData != null)
        {
            try
            {
                NIGetDailyTipResponseData modifysysResponceData = new NIGetDailyTipResponseData();

                // Without a "tip" entry the data is still attached, with a null tip, rather than
                // failing.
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
