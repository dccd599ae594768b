/*
 * Types the base JSON response's data as mark-read response data, casting on read and accepting
 * only that type on write.
 */
package com.qualatra.vw.business.event.common.markread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIMarkReadResponse extends NIJsonBaseResponse {
    @Override
    public NIMarkReadResponseData getData() {
        return (NIMarkReadResponseData)super.getData();
    }

    public void setData(NIMarkReadResponseData data) {
        super.setData(data);
    }
}
