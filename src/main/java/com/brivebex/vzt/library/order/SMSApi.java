/*
 * Declares the Retrofit endpoints for SMS verification and phone binding: sending a code, checking
 * a code and saving, querying a user by id, and unbinding the phone. Each method POSTs its request
 * object as the JSON body to a relative path, which is resolved against the base URL of whichever
 * Retrofit instance creates the service. All four carry the same fixed header, so every request
 * made through this interface is tagged alike.
 */
package com.brivebex.vzt.library.order;

import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.order.bean.CheckAndSaveRequest;
import com.brivebex.vzt.library.order.bean.SendSMSRequest;
import com.brivebex.vzt.library.order.bean.UnbindMobileRequest;
import com.brivebex.vzt.library.order.bean.UserInfo;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * 短信验证及手机号绑定相关的网络请求接口
 *
 */
public interface SMSApi {
    String SMS_SEND = "v1/accounting/vehicle/external/user/verificationcode/send";
    String SMS_CHECK_AND_SAVE = "v1/accounting/vehicle/external/user/verificationcode/checkandsave";
    String SMS_QUERY_BY_USERID = "v1/accounting/vehicle/external/user/querybyuserId";
    String UNBIND_MOBILE_NUMBER = "v1/accounting/vehicle/external/user/phone/unbind";


    String TYPE_SMS = "RequestType:SMS";

    @Headers(TYPE_SMS)
    @POST(SMS_SEND)
    Call<BaseResponse<UserInfo>> send(@Body SendSMSRequest request);

    @Headers(TYPE_SMS)
    @POST(SMS_CHECK_AND_SAVE)
    Call<BaseResponse<UserInfo>> checkAndSave(@Body CheckAndSaveRequest request);

    @Headers(TYPE_SMS)
    @POST(SMS_QUERY_BY_USERID)
    Call<BaseResponse<UserInfo>> queryByUserId(@Body BaseUserInfo userInfo);

    @Headers(TYPE_SMS)
    @POST(UNBIND_MOBILE_NUMBER)
    Call<BaseResponse> unbindPhoneByUserId(@Body UnbindMobileRequest unbindMobileRequest);

}
