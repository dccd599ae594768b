/*
 * Types the generic JSON request as a report submission, so callers set and read
 * NIAddReportRequestData without casting.
 */
package com.qualatra.vw.business.rating.addreport.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddReportRequest extends NIJsonBaseRequest {
    @Override
    public NIAddReportRequestData getData() {
        return (NIAddReportRequestData)super.getData();
    }

    public void setData(NIAddReportRequestData data) {
        super.setData(data);
    }
}
