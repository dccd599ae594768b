package com.brivebex.vzt.library.base;

import org.greenrobot.eventbus.EventBus;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Retrofit callback that turns a BaseResponse into an event (whose payload type the callback
 * fills in setData2Event) on the default EventBus: a succeeded
 * reply fills the event through setData2Event, anything else marks it as an error with the
 * reply's message.
 */
public abstract class EventCallBack<T, E extends BaseEvent<?>> implements Callback<BaseResponse<T>> {

    protected abstract E getEvent();

    protected abstract void setData2Event(BaseResponse<T> body, E event);

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        E event = getEvent();
        BaseResponse<T> body = response.body();
        if (response.isSuccessful() && body != null && body.isSucceed()) {
            try {
                setData2Event(body, event);
            } catch (Exception e) {
                event.setError(true);
                event.setMsg(e.getMessage());
            }
        } else {
            event.setError(true);
            event.setMsg(body != null ? body.getRespMsg() : BaseCallback.mNetFailError);
        }
        EventBus.getDefault().post(event);
    }

    /** The error passed to onFailure for a failed reply with this message. */
    public Exception getError(String appendError) {
        return new BaseCallback.ResponseException(appendError);
    }

    @Override
    public void onFailure(Call<BaseResponse<T>> call, Throwable t) {
        E event = getEvent();
        event.setError(true);
        event.setMsg(t instanceof BaseCallback.ResponseException ? t.getMessage() : BaseCallback.mNetFailError);
        EventBus.getDefault().post(event);
    }
}
