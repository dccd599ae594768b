/*
 * Narrows the base request's payload to detail-request data, so getData casts and setData accepts
 * only that type.
 */
package com.qualatra.vw.business.mmf.getdetail.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIGetDetailRequest extends NIJsonBaseRequest {
    @Override
    public NIGetDetailRequestData getData() {
        return (NIGetDetailRequestData)super.getData();
    }
    
    public void setData(NIGetDetailRequestData data) {
        super.setData(data);
    }
}
