/*
 * Types the base JSON request's data as mark-read request data, casting on read and accepting only
 * that type on write.
 */
package com.qualatra.vw.business.event.common.markread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIMarkReadRequest extends NIJsonBaseRequest {
    @Override
    public NIMarkReadRequestData getData() {
        return (NIMarkReadRequestData)super.getData();
    }

    public void setData(NIMarkReadRequestData data) {
        super.setData(data);
    }
}
