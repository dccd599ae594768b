/*
 * Callback base for SMS requests that fills the event by copying only the response's data payload
 * into it.
 */
package com.brivebex.vzt.library.order;

import com.brivebex.vzt.library.base.BaseEvent;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.EventCallBack;

public abstract class SMSCallback<T> extends EventCallBack<T, BaseEvent<T>> {


    @Override
    protected void setData2Event(BaseResponse<T> response, BaseEvent<T> event) {
        event.setData(response.getData());
    }


}
