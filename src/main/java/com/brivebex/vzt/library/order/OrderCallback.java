/*
 * Event callback for order requests that copies each response's data payload into the event it
 * fills.
 */
package com.brivebex.vzt.library.order;

import com.brivebex.vzt.library.base.BaseEvent;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.EventCallBack;

public abstract class OrderCallback<T> extends EventCallBack<T, BaseEvent<T>> {

    @Override
    protected void setData2Event(BaseResponse<T> body, BaseEvent<T> event) {
        event.setData(body.getData());
    }
}
