/*
 * Adapts a Retrofit callback for BaseResponse so subclasses see one of two outcomes: onGetResponse
 * with a succeeded body, or Retrofit's onFailure with an exception. Every failure path, whether
 * HTTP or business, ends in onFailure with the exception built by getError, which subclasses may
 * override.
 */
package com.brivebex.vzt.library.base;

import com.brivebex.vzt.library.util.JsonUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<BaseResponse<T>> {
    public final static String mNetFailError = "连接服务器失败";
    public final static String mNoNetError = "没有网络连接";

    @Override
    public void onResponse(Call<BaseResponse<T>> call, Response<BaseResponse<T>> response) {
        try {
            BaseResponse<T> responseBody = response.body();
            boolean isSuccess = response.isSuccessful();
            // A 2xx status is not enough on its own: the body's isSucceed flag decides between
            // onGetResponse and a failure carrying the body's respMsg.
            if (isSuccess) {
                boolean isContentNotNull = responseBody.isSucceed();
                if (isContentNotNull) {
                    this.onGetResponse(responseBody);
                } else {
                    Exception e = this.getError(responseBody.getRespMsg());
                    this.onFailure(call, e);
                }
            } else {
                // For a non-2xx response, the error body is parsed as a BaseResponse and a
                // non-null respMsg replaces the default. Any read or parse failure keeps
                // mNetFailError.
                String errorMsg = mNetFailError;
                try {
                    String result = response.errorBody().string();
                    BaseResponse baseResponse = JsonUtils.fromString(result, BaseResponse.class);
                    String temp = baseResponse.getRespMsg();
                    if (temp != null) {
                        errorMsg = temp;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                Exception e = getError(errorMsg);
                onFailure(call, e);
            }
        } catch (Exception e) {
            // Anything thrown above, such as a null body on a 2xx response, is routed to onFailure
            // instead of escaping the callback.
            e.fillInStackTrace();
            this.onFailure(call, e);
        }
    }

    /**
     * Wraps the message in a ResponseException, which extends IOException. Callers can test for
     * that type to separate server-reported errors from transport errors.
     */
    public Exception getError(String appendError) {
        return new ResponseException(appendError);
    }

    public static class ResponseException extends IOException {

        public ResponseException() {
        }

        public ResponseException(String message) {
            super(message);
        }

        public ResponseException(String message, Throwable cause) {
            super(message, cause);
        }
    }


    protected abstract void onGetResponse(BaseResponse<T> response);
}
