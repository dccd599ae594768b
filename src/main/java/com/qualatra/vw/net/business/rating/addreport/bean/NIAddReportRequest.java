/*
 * Typed request wrapper for adding a report: getData casts the base class's data to
 * NIAddReportRequestData, and setData stores one in the inherited field.
 */
package com.qualatra.vw.net.business.rating.addreport.bean;

import com.qualatra.vw.net.business.base.bean.NIJsonBaseRequest;

public class NIAddReportRequest extends NIJsonBaseRequest
{

    @Override
    public NIAddReportRequestData getData()
    {
        return (NIAddReportRequestData) super.getData();
    }

    public void setData(NIAddReportRequestData data)
    {
        this.data = data;
    }

}
