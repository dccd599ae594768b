/*
 * Callback that copies a response body's data into an Event of the same payload type, and routes a
 * raw error body string into the two-argument onFailure with a null first argument.
 */
package com.brivebex.vzt.library.invoice.bean;

import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.EventCallBack;

public abstract class InvoiceCallback<T> extends EventCallBack<T, Event<T>> {

    @Override
    protected void setData2Event(BaseResponse<T> body, Event<T> event) {
        event.setData(body.getData());
    }

    public void onFailure(String errorBodyString) {
        this.onFailure(null, getError(errorBodyString));
    }

}
