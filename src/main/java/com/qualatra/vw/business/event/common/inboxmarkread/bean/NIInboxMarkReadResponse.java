/*
 * Types the base JSON response's data as inbox mark-read response data, casting on read and
 * accepting only that type on write.
 */
package com.qualatra.vw.business.event.common.inboxmarkread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIInboxMarkReadResponse extends NIJsonBaseResponse {
    @Override
    public NIInboxMarkReadResponseData getData() {
        return (NIInboxMarkReadResponseData)super.getData();
    }

    public void setData(NIInboxMarkReadResponseData data) {
        super.setData(data);
    }
}
