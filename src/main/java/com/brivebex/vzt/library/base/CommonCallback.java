/*
 * Fills a BaseEvent1 from a BaseResponse1 body, copying its data and using its status as the event
 * message.
 */
package com.brivebex.vzt.library.base;

public abstract class CommonCallback<T> extends EventCallBack1<T, BaseEvent1<T>> {

    @Override
    protected void setData2Event(BaseResponse1<T> body, BaseEvent1<T> event) {
        event.setData(body.getData());
        event.setMsg(body.getStatus());
    }
}
