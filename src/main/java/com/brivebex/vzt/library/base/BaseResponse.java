package com.brivebex.vzt.library.base;

/**
 * JSON reply of the charging back-end: respCode "0" means success, respMsg is the message and data
 * the payload.
 */
public class BaseResponse<T> {
    private String respCode;
    private String respMsg;
    private T data;

    public String getRespCode() {
        return respCode;
    }

    public void setRespCode(String respCode) {
        this.respCode = respCode;
    }

    public String getRespMsg() {
        return respMsg;
    }

    public void setRespMsg(String respMsg) {
        this.respMsg = respMsg;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }

    public boolean isSucceed() {
        return "0".equals(respCode);
    }

    @Override
    public String toString() {
        return "BaseResponse{respCode=" + respCode + ", respMsg=" + respMsg + ", data=" + data + "}";
    }
}
