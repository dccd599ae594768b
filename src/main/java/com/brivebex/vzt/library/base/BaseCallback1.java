/*
 * Turns Retrofit results for BaseResponse1 into two outcomes: onGetResponse for a body whose
 * isSucceed is true, or onFailure with an exception from getError. For both business and HTTP
 * errors, the failure message comes from the body's status field.
 */
package com.brivebex.vzt.library.base;

import com.brivebex.vzt.library.util.JsonUtils;

import java.io.IOException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback1<T> implements Callback<BaseResponse1<T>> {
    public final static String mNetFailError = "连接服务器失败";
    public final static String mNoNetError = "没有网络连接";

    @Override
    public void onResponse(Call<BaseResponse1<T>> call, Response<BaseResponse1<T>> response) {
        try {
            BaseResponse1<T> responseBody = response.body();
            boolean isSuccess = response.isSuccessful();
            if (isSuccess) {
                // A 2xx status still fails when isSucceed is false, and the body's status string
                // becomes the exception message.
                boolean isContentNotNull = responseBody.isSucceed();
                if (isContentNotNull) {
                    this.onGetResponse(responseBody);
                } else {
                    Exception e = this.getError(responseBody.getStatus());
                    this.onFailure(call, e);
                }
            } else {
                // On a non-2xx response the error body is read and parsed as BaseResponse1. A
                // non-null status replaces mNetFailError, and any read or parse exception leaves
                // the default in place.
                String errorMsg = mNetFailError;
                try {
                    String result = response.errorBody().string();
                    BaseResponse1 baseResponse = JsonUtils.fromString(result, BaseResponse1.class);
                    String temp = baseResponse.getStatus();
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
            e.fillInStackTrace();
            // Exceptions from the steps above, including a null body on a 2xx response, go to
            // onFailure rather than out of the callback.
            this.onFailure(call, e);
        }
    }

    /**
     * Overridable. The default ResponseException extends IOException and carries only the message.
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

    protected abstract void onGetResponse(BaseResponse1<T> response);
}
