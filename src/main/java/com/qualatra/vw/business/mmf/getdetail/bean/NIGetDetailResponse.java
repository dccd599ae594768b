/*
 * Typed wrapper over the base response whose getData casts the stored payload to detail-response
 * data, the type its setter takes.
 */
package com.qualatra.vw.business.mmf.getdetail.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIGetDetailResponse extends NIJsonBaseResponse {
    @Override
    public NIGetDetailResponseData getData() {
        return (NIGetDetailResponseData)super.getData();
    }
    
    public void setData(NIGetDetailResponseData data) {
        super.setData(data);
    }
}
