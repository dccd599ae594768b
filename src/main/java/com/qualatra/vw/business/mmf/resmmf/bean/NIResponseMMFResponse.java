/*
 * Response wrapper whose getData casts the stored payload to NIResponseMMFResponseData, the type
 * its setter accepts.
 */
package com.qualatra.vw.business.mmf.resmmf.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIResponseMMFResponse extends NIJsonBaseResponse {
    @Override
    public NIResponseMMFResponseData getData() {
        return (NIResponseMMFResponseData)super.getData();
    }
    
    public void setData(NIResponseMMFResponseData data) {
        super.setData(data);
    }
}
