package com.brivebex.vzt.library.DealerService;

import com.brivebex.vzt.library.bean.DearlresResponse;
import com.brivebex.vzt.library.bean.SaveVWCollectResponse;
import com.brivebex.vzt.library.bean.VWSearchRequest;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.Headers;
import retrofit2.http.POST;

/**
 * Dealer search and favourite dealers of the app back-end (JSON POSTs). BASE_URL is the host of
 * the back-end's web pages (terms of use).
 */
public interface DealresServiceRestApi {

    String BASE_URL = "https://app.example";

    @POST("/CarNet/sys/vwdealerinfo/search")
    @Headers({"Content-Type: application/json"})
    Call<DearlresResponse> requestVWSearch(@Body VWSearchRequest vwSearchRequest);

    @POST("/CarNet/sys/vwdealerinfo/saveSearch")
    @Headers({"Content-Type: application/json"})
    Call<SaveVWCollectResponse> requestSaveVWCollect(@Body VWSearchRequest saveVWCollectRequest);

    @POST("/CarNet/sys/vwdealerinfo/updateOrDeleteCollect")
    @Headers({"Content-Type: application/json"})
    Call<SaveVWCollectResponse> requestUpdateOrDeleteVWCollect(@Body VWSearchRequest updateOrDeleteVWCollectRequest);
}
