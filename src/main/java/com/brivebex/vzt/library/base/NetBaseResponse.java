/*
 * Carries one network-layer result to NetBaseListener's onCallback: the result code tells which of
 * response or exception was filled in, and the other stays null.
 */
package com.brivebex.vzt.library.base;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

/**
 * Outcome of one network-layer request: RESULT_CODE_OK with the response, or RESULT_CODE_FAILED
 * with the exception.
 */
public class NetBaseResponse {
    /**
     * 0 is also the default of resuleCode, so a response whose code was never set reads as OK.
     */
    public static final int RESULT_CODE_OK = 0;
    public static final int RESULT_CODE_FAILED = 1;

    private int resuleCode;
    private NIBaseResponse response;
    private NIBusinessException exception;

    public int getResuleCode() {
        return resuleCode;
    }

    public void setResuleCode(int resuleCode) {
        this.resuleCode = resuleCode;
    }

    public NIBaseResponse getResponse() {
        return response;
    }

    public void setResponse(NIBaseResponse response) {
        this.response = response;
    }

    public NIBusinessException getException() {
        return exception;
    }

    public void setException(NIBusinessException exception) {
        this.exception = exception;
    }
}
