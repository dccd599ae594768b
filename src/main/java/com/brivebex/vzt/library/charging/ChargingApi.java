/*
 * Retrofit interface for the charging backend. It declares location and name station searches,
 * lookups by amapId and by maId, dynamic pile status by CPO_id and stationId, and rating summaries
 * for stations and piles. Each method returns a Call, so the caller chooses between blocking
 * execute() and async enqueue(). ChargeStationRepository uses execute() on its worker threads.
 * Every method carries TYPE_SEARCH, which Retrofit splits at the colon into a RequestType header
 * with the value SEARCH.
 */
package com.brivebex.vzt.library.charging;

import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.charging.bean.ChargPoiSearchBean;
import com.brivebex.vzt.library.charging.bean.ChargemaIdResponse;
import com.brivebex.vzt.library.charging.bean.PileStatusInfos;
import com.brivebex.vzt.library.charging.bean.PileStatusResponseBean;

import java.util.List;
import java.util.Map;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;
import retrofit2.http.QueryMap;

/**
 * 搜索接口类
 */

public interface ChargingApi {

        /**
         * 二次充电站搜索
         */
        @Headers(TYPE_SEARCH) // 请求头注解
        @POST("v1/charging/vehicle/external/search/findbypoiname")
        Call<BaseResponse<ChargPoiSearchBean>> SearchChargingPoiByName(
                @QueryMap Map<String, Object> params, @Body BaseUserInfo baseUserInfo);


        /**
         * 一次充电站搜索
         */
        @Headers(TYPE_SEARCH) // 请求头注解
        @POST("v1/charging/vehicle/external/search/findbylocation")
        Call<BaseResponse<ChargPoiSearchBean>> SearchChargingPoiByLocation(
                @QueryMap Map<String, Object> params, @Body BaseUserInfo baseUserInfo);

        /**
         * amapID 系统内充电站信息及供应商充电站amapID
         */
        @Headers(TYPE_SEARCH) // 请求头注解
        @POST("v1/charging/vehicle/external/search/findbyamapid")
        Call<ChargemaIdResponse> SearchFindByAmapid(
                @Query("amapId") String amapID, @Body BaseUserInfo baseUserInfo);

        /**
         * Looks up a station by its maId. Like the other POST endpoints, it sends the user info as
         * the JSON body and the id as a query parameter.
         */
        @Headers(TYPE_SEARCH) // 请求头注解
        @POST("v1/charging/vehicle/external/search/findbymaid")
        Call<BaseResponse<PileStatusResponseBean>> SearchFindBymaId(
                @Query("maId") String maID, @Body BaseUserInfo baseUserInfo);

        /**
         * 根据CPO_id和stationId查询动态信息
         */
        @Headers(TYPE_SEARCH)
        @POST("v1/charging/vehicle/external/search/getdynamicinfo")
        Call<BaseResponse<PileStatusInfos>> getPileStatus(@Query("CPO_id") String cpoId,
                @Query("stationId") String stationId, @Body BaseUserInfo baseUserInfo);


        /**
         * 查询充电站评分
         */
        @GET("v1/charging/vehicle/external/rating/station/summaries")
        @Headers(TYPE_SEARCH) // 请求头注解
        Call<BaseResponse<List<BaseRating>>> getRatings(@Query("maids") String ids);

        /**
         * 查询充电桩评分
         */
        @GET("v1/charging/vehicle/external/rating/station/summaryOfCP")
        @Headers(TYPE_SEARCH) // 请求头注解
        Call<BaseResponse<List<BaseRating>>> getPileRatings(@Query("maid") String maid);

        // 请求头
        String TYPE_SEARCH = "RequestType:" + "SEARCH";
}
