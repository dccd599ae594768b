/*
 * Callback pair that receives either a request's response text or a bare failure signal.
 */
package com.brivebex.vzt.library.task;

public interface BaseResponseHandler {
    void onSuccess(String response);

    void onFail();
}
