package com.brivebex.vzt.library.base;

/**
 * EventBus message carrying the payload of one back-end reply, or the error text when it failed.
 */
public class BaseEvent<T> {
    private T data;
    private int type;
    private boolean error;
    private String msg;

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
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

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
