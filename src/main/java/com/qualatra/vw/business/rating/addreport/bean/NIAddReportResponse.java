/*
 * Types the generic JSON response as a report reply, so callers read NIAddReportResponseData
 * without casting.
 */
package com.qualatra.vw.business.rating.addreport.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddReportResponse extends NIJsonBaseResponse{
    @Override
    public NIAddReportResponseData getData() {
        return (NIAddReportResponseData)super.getData();
    }

    public void setData(NIAddReportResponseData data) {
        super.setData(data);
    }
}
