/*
 * Typed view of the base JSON response whose getData casts the payload to
 * NIAddPriEventResponseData and whose setData accepts only that type.
 */
package com.qualatra.vw.business.event.pri.add.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIAddPriEventResponse extends NIJsonBaseResponse {
    public NIAddPriEventResponseData getData() {
        return (NIAddPriEventResponseData) super.getData();
    }

    public void setData(NIAddPriEventResponseData data) {
        super.setData(data);
    }
}
