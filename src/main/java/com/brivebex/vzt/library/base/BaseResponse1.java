package com.brivebex.vzt.library.base;

/**
 * JSON reply of the app back-end (legal texts, versions): code "0" means success, status carries
 * the result text and data the payload.
 */
public class BaseResponse1<T> {
    private String code;
    private String status;
    private T data;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSucceed() {
        return "0".equals(code);
    }

    @Override
    public String toString() {
        return "BaseResponse1{code=" + code + ", status=" + status + ", data=" + data + "}";
    }
}
