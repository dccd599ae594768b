/*
 * Response wrapper for the maximum-current call that narrows the inherited data slot to the
 * maximum-current data type, so callers need no cast.
 */
package com.qualatra.vw.net.business.ev.getmaxcurrent.bean;

import com.qualatra.vw.net.business.base.bean.NIFalBaseResponse;

public class NIGetMaxCurrentResponse extends NIFalBaseResponse {
    @Override
    public NIGetMaxCurrentResponseData getData() {
        return (NIGetMaxCurrentResponseData) super.getData();
    }

    public void setData(NIGetMaxCurrentResponseData data) {
        this.data = data;
    }
}
