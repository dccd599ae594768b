package com.brivebex.vzt.library.base;

/**
 * EventBus message carrying the payload of one back-end reply, or the error text when it failed.
 */
public class BaseEvent<T> {
    private T data;
    protected int mType;
    private boolean error;
    private String msg;

    public BaseEvent() {
    }

    public BaseEvent(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public boolean isError() {
        return error;
    }

    public boolean isSuccess() {
        return !error;
    }

    public void setError(boolean error) {
        this.error = error;
    }

    /** Marks the event as failed with this message. */
    public void setError(String msg) {
        this.error = true;
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
