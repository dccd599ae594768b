/*
 * Retrofit service for the invoice backend, covering orders, notification emails, invoice titles,
 * invoice submission and history. Every call carries the same RequestType header, and each reply
 * is wrapped in BaseResponse around the payload type. Fixed-parameter calls use named query or
 * form fields. Calls whose parameter set varies take a map, so the caller decides which keys are
 * sent.
 */
package com.brivebex.vzt.library.invoice;

import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.invoice.bean.InvoiceBean;
import com.brivebex.vzt.library.invoice.bean.ListInvoiceBean;
import com.brivebex.vzt.library.invoice.bean.ListOrderBean;
import com.brivebex.vzt.library.invoice.bean.Title;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

public interface InvoiceApi {

    String TYPE_INVOICE = "RequestType:INVOICE";

    @Headers(TYPE_INVOICE)
    @GET("orders/all")
    Call<BaseResponse<ListOrderBean>> getAllOrder(@Query("userId") String userId, @Query("partner") String
            partner, @Query("appLanguage") String appLanguage, @Query("mobile") String mobile);

    @Headers(TYPE_INVOICE)
    @GET("emails")
    Call<BaseResponse<List<String>>> getEmail(@Query("userId") String userId, @Query("appLanguage") String
            appLanguage);

    /**
     * The user and emails go in the form-encoded body, while appLanguage still travels as a URL
     * query parameter.
     */
    @FormUrlEncoded
    @Headers(TYPE_INVOICE)
    @PUT("emails")
    Call<BaseResponse<String>> saveEmail(@Field("userId") String userId, @Field("emails") String email, @Query
            ("appLanguage") String appLanguage);

    /**
     * Paged listing of orders not yet invoiced. The page number is sent as a string and the page
     * size as an int.
     */
    @Headers(TYPE_INVOICE)
    @GET("orders")
    Call<BaseResponse<ListOrderBean>> getUninvoiceOrder(@Query("partner") String partner, @Query("userId") String
            userId, @Query("mobile") String mobile, @Query("pageNo") String pageNo, @Query("pageSize") int pageSize, @Query("appLanguage") String appLanguage);

    /**
     * POST and PUT on the same "title" path: POST creates a title and PUT updates one, both from
     * caller-built field maps.
     */
    @FormUrlEncoded
    @Headers(TYPE_INVOICE)
    @POST("title")
    Call<BaseResponse<String>> saveTitle(@FieldMap Map<String, String> map);

    @FormUrlEncoded
    @Headers(TYPE_INVOICE)
    @PUT("title")
    Call<BaseResponse<String>> updateTitle(@FieldMap Map<String, String> map);

    @Headers(TYPE_INVOICE)
    @GET("titles")
    Call<BaseResponse<List<Title>>> getTitle(@Query("userId") String userId, @Query("appLanguage") String
            appLanguage, @Query("titleType") String titleType);

    @FormUrlEncoded
    @Headers(TYPE_INVOICE)
    @HTTP(method = "DELETE", path = "title", hasBody = true)
    Call<BaseResponse<String>> deleteTitle(@Field("userId") String userId, @Field("titleId") String titleId, @Field
            ("appLanguage") String appLanguage);

    @FormUrlEncoded
    @Headers(TYPE_INVOICE)
    @POST("invoice")
    Call<BaseResponse<InvoiceBean>> submitInvoice(@FieldMap Map<String, String> map);

    /**
     * Filters and paging for the history list all come from the map as query parameters.
     */
    @Headers(TYPE_INVOICE)
    @GET("invoices")
    Call<BaseResponse<ListInvoiceBean>> getHistory(@QueryMap Map<String, String> map);

    /**
     * The reserve value is passed through unchanged from the caller, as received by
     * InvoiceDetailActivity.navigation.
     */
    @Headers(TYPE_INVOICE)
    @GET("invoice")
    Call<BaseResponse<InvoiceBean>> getInvoiceDetail(@Query("invoiceId") String invoiceId, @Query("userId") String
            userId, @Query("partner") String partner, @Query("mobile") String mobile, @Query("appLanguage") String
                                                             appLanguage, @Query("reserve") String reserve);

    @Headers(TYPE_INVOICE)
    @GET("orders/invoice")
    Call<BaseResponse<ListOrderBean>> getOrderList(@Query("invoiceId") String invoiceId, @Query("userId") String userId, @Query("partner") String
            partner, @Query("mobile") String mobile, @Query("appLanguage") String appLanguage);

}
