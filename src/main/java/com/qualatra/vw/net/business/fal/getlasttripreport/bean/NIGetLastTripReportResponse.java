/*
 * Holds the parsed GetLastTripReport result, narrowing the inherited data slot to the trip-report
 * data type through a casting getter and a typed setter.
 */
package com.qualatra.vw.net.business.fal.getlasttripreport.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

/**
 * GetLastTripReport服务响应数据
 */
public class NIGetLastTripReportResponse extends NIFalBaseResponse
{

    /**
     * The cast assumes the slot was filled through setData, which is how the trip-report protocol
     * handler fills it.
     */
    @Override
    public NIGetLastTripReportResponseData getData()
    {
        return (NIGetLastTripReportResponseData)super.getData();
    }
    
    public void setData(NIGetLastTripReportResponseData data)
    {
        super.data = data;
    }

   
}
