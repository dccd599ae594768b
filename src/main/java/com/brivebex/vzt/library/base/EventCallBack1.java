/*
 * Turns a BaseResponse1 reply into an event on the default EventBus. Succeeded replies fill the
 * event through setData2Event. Other replies and failed calls mark the event as an error, using
 * the reply's status or the generic network text.
 */
package com.brivebex.vzt.library.base;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Like EventCallBack, for replies of the kind BaseResponse1.
 */
public abstract class EventCallBack1<T, E extends BaseEvent<?>> implements Callback<BaseResponse1<T>> {

    protected abstract E getEvent();

    protected abstract void setData2Event(BaseResponse1<T> body, E event);

    @Override
    public void onResponse(Call<BaseResponse1<T>> call, Response<BaseResponse1<T>> response) {
        E event = getEvent();
        BaseResponse1<T> body = response.body();
        if (response.isSuccessful() && body != null && body.isSucceed()) {
            // Unlike EventCallBack, an exception from setData2Event is not caught here, so no
            // event is posted for that reply.
            setData2Event(body, event);
        } else {
            event.setError(true);
            event.setMsg(body != null ? body.getStatus() : BaseCallback.mNetFailError);
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void onFailure(Call<BaseResponse1<T>> call, Throwable t) {
        E event = getEvent();
        event.setError(true);
        // Every failed call gets the generic network text; the throwable's own message is never
        // used.
        event.setMsg(BaseCallback.mNetFailError);
        EventBus.getDefault().post(event);
    }
}
