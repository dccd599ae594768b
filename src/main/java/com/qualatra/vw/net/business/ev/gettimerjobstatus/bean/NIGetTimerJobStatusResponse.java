/*
 * Wraps a parsed job-status reply so that callers get its payload typed as
 * NIGetTimerJobStatusResponseData.
 */
package com.qualatra.vw.net.business.ev.gettimerjobstatus.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetTimerJobStatusResponse extends NIFalBaseResponse{

    public NIGetTimerJobStatusResponseData getData() {
        return (NIGetTimerJobStatusResponseData)super.getData();
    }

    public void setData(NIGetTimerJobStatusResponseData data) {
        this.data = data;
    }
}
