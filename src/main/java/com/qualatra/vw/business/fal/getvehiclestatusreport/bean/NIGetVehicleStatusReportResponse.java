/*
 * Response wrapper whose getData and setData narrow the inherited payload to
 * NIGetVehicleStatusReportResponseData, so callers get typed data without casting.
 */
package com.qualatra.vw.business.fal.getvehiclestatusreport.bean;

import com.qualatra.vw.business.base.bean.NIFalBaseResponse;

public class NIGetVehicleStatusReportResponse extends NIFalBaseResponse
{
    @Override
    public NIGetVehicleStatusReportResponseData getData()
    {
        return (NIGetVehicleStatusReportResponseData) super.getData();
    }

    public void setData(NIGetVehicleStatusReportResponseData data)
    {
        super.setData(data);
    }
}
