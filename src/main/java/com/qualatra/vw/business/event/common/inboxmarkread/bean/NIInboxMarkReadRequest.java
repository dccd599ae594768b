/*
 * Types the base JSON request's data as inbox mark-read request data: the getter casts whatever
 * the base stores, the setter accepts only that type.
 */
package com.qualatra.vw.business.event.common.inboxmarkread.bean;

import com.qualatra.vw.business.base.bean.NIJsonBaseRequest;

public class NIInboxMarkReadRequest extends NIJsonBaseRequest {
    @Override
    public NIInboxMarkReadRequestData getData() {
        // Throws ClassCastException if the base was given data of another type through its own
        // setter.
        return (NIInboxMarkReadRequestData)super.getData();
    }

    public void setData(NIInboxMarkReadRequestData data) {
        super.setData(data);
    }
}
