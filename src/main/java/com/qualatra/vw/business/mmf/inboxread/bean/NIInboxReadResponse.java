/*
 * Response wrapper typed to inbox-read data; getData casts whatever the base class holds, and
 * setData accepts only that type.
 */
package com.qualatra.vw.business.mmf.inboxread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseResponse;

public class NIInboxReadResponse extends NIJsonBaseResponse {
    @Override
    public NIInboxReadResponseData getData() {
        return (NIInboxReadResponseData)super.getData();
    }
    
    public void setData(NIInboxReadResponseData data) {
        super.setData(data);
    }
}
