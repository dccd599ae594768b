/*
 * Retrofit interface with two overloads that POST to the same company-info path. One sends form
 * fields from a map; the other sends a raw RequestBody with a fixed request-type header.
 */
package com.brivebex.vzt.library.order;

import com.brivebex.vzt.library.base.BaseResponse1;
import com.brivebex.vzt.library.order.bean.CompanyInfoBean;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.Headers;
import retrofit2.http.POST;

public interface LegalProvisionsApi {

    /**
     * Header line in "name:value" form, added only to the RequestBody overload.
     */
    String TYPE_CHARGE = "RequestType:CHARGE";

    String GET_COMPANY_INFO = "CarNet/sys/vwcopyrightinfo/getCompanyInfo";


    @FormUrlEncoded
    @POST(GET_COMPANY_INFO)
    Call<BaseResponse1<CompanyInfoBean>> getCompanyInfo(@FieldMap Map<String, String> body);

    @Headers({TYPE_CHARGE})
    @POST(GET_COMPANY_INFO)
    Call<BaseResponse1<CompanyInfoBean>> getCompanyInfo(@Body RequestBody body);
}
