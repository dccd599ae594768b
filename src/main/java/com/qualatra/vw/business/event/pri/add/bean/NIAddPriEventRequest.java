/*
 * Typed view of the base JSON request whose getData casts the payload to NIAddPriEventRequestData
 * and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.pri.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIAddPriEventRequest extends NIJsonBaseRequest {
    public NIAddPriEventRequestData getData() {
        return (NIAddPriEventRequestData) super.getData();
    }
    
    public void setData(NIAddPriEventRequestData data) {
        super.setData(data);
    }
}
