/*
 * Holds one network outcome: a result code plus either the response or the exception, as
 * NetBaseListener fills them. The code field starts at 0, which equals RESULT_CODE_OK, so a fresh
 * instance reads as success with a null response.
 */
package de.tellero.carnet.oldapp.base;

import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;

public class NetBaseResponse {
    /**
     * Listeners compare getResuleCode against these two values.
     */
    public static final int RESULT_CODE_OK = 0;
    public static final int RESULT_CODE_FAILED = 1;

    private int resuleCode; // 默认为0，如果不为0则表示失败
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
