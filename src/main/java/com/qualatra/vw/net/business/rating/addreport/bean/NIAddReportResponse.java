/*
 * Typed response wrapper for adding a report: getData casts the base class's data to
 * NIAddReportResponseData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.rating.addreport.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseResponse;

public class NIAddReportResponse extends NIJsonBaseResponse
{
    @Override
    public NIAddReportResponseData getData()
    {
        return (NIAddReportResponseData) super.getData();
    }

    public void setData(NIAddReportResponseData data)
    {
        this.data = data;
    }

}
