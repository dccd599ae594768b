/*
 * Declares the Retrofit service for the charging order flow: looking up and paging orders,
 * checking, starting, stopping and billing a charge, getting a third-party payment page,
 * abandoning an order and rating a pole or station. Each method returns an unexecuted Call
 * wrapping a BaseResponse, so the caller chooses between execute and enqueue. Most POST methods
 * put identifiers in the query string and send a BaseUserInfo as the request body, while the GET
 * methods carry only query parameters. Every method tags its request with a RequestType header:
 * ORDER for order history and order search, CHARGE for all the others.
 */
package com.brivebex.vzt.library.order;

import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.order.bean.BaseOrder;
import com.brivebex.vzt.library.order.bean.CouponDetail;
import com.brivebex.vzt.library.order.bean.OrderDetail;
import com.brivebex.vzt.library.order.bean.OrderHistory;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;
import com.brivebex.vzt.library.scanQr.bean.FindByMaidInfo;
import com.brivebex.vzt.library.scanQr.bean.GetDynamicInfo;
import com.brivebex.vzt.library.scanQr.bean.PaymentResultQueryInfo;
import com.brivebex.vzt.library.scanQr.bean.StartChargingInfo;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;
import com.brivebex.vzt.library.scanQr.bean.SyncsStatusInfo;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Headers;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 订单相关接口
 */
public interface OrderApi {

    /**
     * Prefix only for paths built from these constants; the literal paths further down spell out
     * "v1/" themselves, so changing this value does not move them.
     */
    String VERSION = "v1";

    /**
     * Relative path with no leading slash, so Retrofit resolves it against the client's base URL
     * and keeps any path segments that base already has.
     */
    String ORDER_SEARCH = VERSION + "/charging/vehicle/external/order/ordersearch";

    /**
     * Retrofit splits each header string at its first colon, so these add a header named
     * RequestType with the value ORDER or CHARGE; they must stay compile-time constants to be
     * usable inside the annotations.
     */
    String TYPE_ORDER = "RequestType:ORDER";
    String TYPE_CHARGE = "RequestType:CHARGE";

    /**
     * Used only by getOrderHistory, which pages results through the pageNo and pageSize values,
     * both passed as strings.
     */
    String ORDER_HISTORY = VERSION + "/charging/vehicle/external/order/orderhistorysearch";

    /**
     * Query keys shared by several methods and sent exactly as written, so case matters: CPO_id,
     * userId and the all-lowercase orderid must keep their spelling.
     */
    String CPO_ID = "CPO_id";
    String CP_ID = "CP_id";
    String STATUS = "status";
    String USER_ID = "userId";
    String LANGUAGE = "language";
    String ORDER_ID = "orderid";

    String ACCOUNT_CREDIT = VERSION + "/charging/operator/external/accountcredit";

    /**
     * Shared by checkStatus and checkChargingStatus, which hit the same endpoint and differ only
     * in whether an orderId query value is sent.
     */
    String CHECK_STATUS = VERSION + "/charging/operator/external/startcharging/checkstatus";

    /**
     * Time bounds and paging values all go into the query as strings; Retrofit leaves a null query
     * argument out of the URL rather than sending it empty.
     */
    @Headers(TYPE_ORDER)
    @POST(ORDER_HISTORY)
    Call<BaseResponse<OrderHistory>> getOrderHistory(@Query("StartTime") String startTime,
                                                     @Query("EndTime") String endTime,
                                                     @Query("pageNo") String pageNo,
                                                     @Query("pageSize") String pageSize,
                                                     @Body BaseUserInfo userInfo);

    /**
     * Looks up one order under the lowercase orderid key from ORDER_ID, unlike the orderId key
     * used by most CHARGE methods.
     */
    @Headers(TYPE_ORDER)
    @POST(ORDER_SEARCH)
    Call<BaseResponse<OrderDetail>> orderSearch(
            @Query(ORDER_ID) String orderId,
            @Body BaseUserInfo userInfo);

    /**
     * 通过maId获取信息
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/search/findbymaid")
    Call<BaseResponse<FindByMaidInfo>> findByMaid(
            @Query("maId") String maId,
            @Body BaseUserInfo userInfo);

    /**
     * 获取订单状态
     *
     * @param userId    当前用户id
     * @param cpoId     cpo id
     * @param cpId      充电桩id
     * @param orderId   订单id
     * @param userInfo  用户信息
     */
    @Headers(TYPE_CHARGE)
    @POST(CHECK_STATUS)
    Call<BaseResponse<BaseOrder>> checkStatus(
            @Query(USER_ID) String userId,
            @Query(CPO_ID) String cpoId,
            @Query(CP_ID) String cpId,
            @Query("orderId") String orderId,
            @Body BaseUserInfo userInfo);


    /**
     * 获取订单状态
     *
     * @param userId    当前用户id
     * @param cpoId     cpo id
     * @param cpId      充电桩id
     * @param userInfo  用户信息
     */
    @Headers(TYPE_CHARGE)
    @POST(CHECK_STATUS)
    Call<BaseResponse<BaseOrder>> checkChargingStatus(
            @Query(USER_ID) String userId,
            @Query(CPO_ID) String cpoId,
            @Query(CP_ID) String cpId,
            @Body BaseUserInfo userInfo);

    /**
     * 开启充电
     *
     * @param cpoId    cpo id
     * @param cpId     充电桩id
     * @param orderId  订单id
     * @param userInfo 用户信息
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/operator/external/startcharging")
    Call<BaseResponse<StartChargingInfo>> startCharging(
            @Query(CPO_ID) String cpoId,
            @Query(CP_ID) String cpId,
            @Query("orderId") String orderId,
            @Body BaseUserInfo userInfo);

    /**
     * 充电状态同步
     *
     * @param orderId  订单id
     * @param userInfo 用户信息
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/charging/syncstatus")
    Call<BaseResponse<SyncsStatusInfo>> syncsStatus(
            @Query("order_Id") String orderId,
            @Body BaseUserInfo userInfo);

    /**
     * 获取充电站动态信息
     *
     * @param cpoId     cpo id
     * @param stationId 充电站id
     * @param userInfo  用户信息
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/search/getdynamicinfo")
    Call<BaseResponse<GetDynamicInfo>> getdynamicinfo(
            @Query("CPO_id") String cpoId,
            @Query("stationId") String stationId,
            @Body BaseUserInfo userInfo);

    @GET("v1/charging/vehicle/external/order/paymentresultquery")
    @Headers(TYPE_CHARGE)
    Call<BaseResponse<PaymentResultQueryInfo>> paymentResultQuery(
            @Query("orderId") String orderId,
            @Query("userId") String userId);

    /**
     * 获取第三方支付地址
     *
     * @param orderId     订单Id
     * @param accType     支付方式
     * @param merchantId  支付商户号
     * @param userId      当前用户id
     * @param amount      充电总金额
     * @param plateNo     车牌号
     * @param returnUrl   支付完成后回调的app页面地址
     * @param couponCode  用户优惠券id
     * @param tradeType   支付类型
     * @param mobile      手机号
     * @param appLanguage app语言
     * @return 支付信息，包括第三方支付页面地址
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/payment/vehicle/external/payment/3rdparty/url")
    Call<BaseResponse<SubmitRdpartyUrlInfo>> submitRdpartyUrl(
            @Query("orderId") String orderId,
            @Query("accType") int accType,
            @Query("merchantId") String merchantId,
            @Query(USER_ID) String userId,
            @Query("amount") float amount,
            @Query("plateNo") String plateNo,
            @Query("returnUrl") String returnUrl,
            @Query("couponCode") String couponCode,
            @Query("tradeType") int tradeType,
            @Query("mobile") String mobile,
            @Query("appLanguage") String appLanguage);

    /**
     * 根据扫码后的信息查询充电桩状态
     *
     * @param userId        当前用户id
     * @param qrCode        二维码内容
     * @param vin           vin
     * @param mobilePhoneNo 手机号
     * @param userInfo      用户信息
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/operator/external/scan/chargingpolestatusbyqrcode")
    Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> getChargingPoleStatusByQRcode(
            @Query(USER_ID) String userId,
            @Query("QRCode") String qrCode,
            @Query("vin") String vin,
            @Query("mobilePhoneNo") String mobilePhoneNo,
            @Body BaseUserInfo userInfo);

    /**
     * Targets the same endpoint as getChargingPoleStatusByQRcode, but identifies the pole by
     * operator and pole ids instead of a QR string; the operator is an int under the key CPO, not
     * the CPO_id key used elsewhere.
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/operator/external/scan/chargingpolestatusbyqrcode")
    Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> getChargingPoleStatusByInPut(
            @Query(USER_ID) String userId,
            @Query("CPO") int cpo,
            @Query("CP_id") String cpId,
            @Query("vin") String vin,
            @Query("mobilePhoneNo") String mobilePhoneNo,
            @Body BaseUserInfo userInfo);

    /**
     * Both stop calls take only the order id plus the user body; stopCharge returns a BaseOrder,
     * while stopChargeBill returns an OrderDetail for the same order id.
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/charging/stopcharge")
    Call<BaseResponse<BaseOrder>> stopCharge(@Query("orderId") String orderId, @Body BaseUserInfo userInfo);

    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/charge/bill")
    Call<BaseResponse<OrderDetail>> stopChargeBill(@Query("orderId") String orderId, @Body BaseUserInfo userInfo);

    /**
     * Sends an order's status code and message with no BaseUserInfo body; Retrofit writes the int
     * status into the query as text, for example 3 becomes orderStatus=3.
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/charging/stopchargepush")
    Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> stopChargePush(@Query("orderId") String orderId, @Query("orderStatus") int orderStatus
            , @Query("orderStatusMsg") String orderStatusMsg);


    /**
     * 提交充电桩评价
     *
     * @param orderId            订单Id
     * @param cpo_id             CPO_ID
     * @param cp_id              充电桩ID
     * @param stationId          充电站ID
     * @param maid               maID
     * @param uid                uID
     * @param rate               充电桩评分
     * @param equipmentStatus    是否正常
     * @param parkingSlot        是否有停车位
     * @param onlineInfo         定位是否准确
     * @param serviceLevel       服务水平
     * @param comment            评论
     * @param userInfo           user信息
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/rating/submitPoint")
    Call<BaseResponse> submitPoint(
            @Query("orderId") String orderId,
            @Query("CPO_id") String cpo_id,
            @Query("CP_id") String cp_id,
            @Query("stationId") String stationId,
            @Query("maid") String maid,
            @Query("Uid") String uid,
            @Query("rate") int rate,
            @Query("equipmentStatus") int equipmentStatus,
            @Query("parkingSlot") int parkingSlot,
            @Query("onlineInfo") int onlineInfo,
            @Query("serviceLevel") int serviceLevel,
            @Query("comment") String comment,
            @Body BaseUserInfo userInfo
            );
    /**
     * 提交充电站评价
     *
     * @param orderId            订单Id
     * @param cpo_id             CPO_ID
     * @param stationId          充电站ID
     * @param maid               maID
     * @param uid                uID
     * @param rate               充电站评分
     * @param equipmentStatus    是否正常
     * @param parkingSlot        是否有停车位
     * @param onlineInfo         定位是否准确
     * @param serviceLevel       服务水平
     * @param comment            评论
     * @param userInfo           user信息
     */
    @Headers(TYPE_CHARGE)
    @POST("v1/charging/vehicle/external/rating/submitStation")
    Call<BaseResponse> submitStation (
            @Query("orderId") String orderId,
            @Query("CPO_id") String cpo_id,
            @Query("stationId") String stationId,
            @Query("maid") String maid,
            @Query("Uid") String uid,
            @Query("rate") int rate,
            @Query("equipmentStatus") int equipmentStatus,
            @Query("parkingSlot") int parkingSlot,
            @Query("onlineInfo") int onlineInfo,
            @Query("serviceLevel") int serviceLevel,
            @Query("comment") String comment,
            @Body BaseUserInfo userInfo
            );

    /**
     * Abandons an order under the lowercase orderid key and returns the same SubmitRdpartyUrlInfo
     * wrapper that submitRdpartyUrl uses.
     */
    @POST("v1/charging/vehicle/external/order/abandon")
    @Headers(TYPE_CHARGE)
    Call<BaseResponse<SubmitRdpartyUrlInfo>> abandon(@Query("orderid") String orderId, @Body BaseUserInfo userInfo);

    /**
     * Asks, by user, VIN and order, whether charging has started; as a GET it carries no user
     * body.
     */
    @GET("v1/charging/vehicle/external/charging/chargingstartstatus")
    @Headers(TYPE_CHARGE)
    Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> chargingStartStatus(@Query(USER_ID) String userId,
                                                                           @Query("vin") String vin,
                                                                           @Query("orderId") String orderId
    );

    // Sends a request body, so it must not be a GET request
    @POST("v1/charging/vehicle/external/charge/submitprepayorder")
    @Headers(TYPE_CHARGE)
    Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> submitPrepayOrder(@Query("source") int source,
                                                                         @Query("vin") String vin,
                                                                         @Query(USER_ID) String userId,
                                                                         @Query("serviceId") String serviceId,
                                                                         @Query(CPO_ID) String cpoId,
                                                                         @Query(CP_ID) String cpId,
                                                                         @Query("totalAmount") float totalAmount,
                                                                         @Body List<CouponDetail> couponDetails);

    /**
     * Fetches the user's existing rating for one order; the keys here are uid and orderID, not the
     * Uid and orderId used by submitPoint and submitStation.
     */
    @GET("v1/charging/vehicle/external/rating/myrating")
    @Headers(TYPE_CHARGE)
    Call<BaseResponse<BaseRating>> getOrderRating(@Query("uid") String uid,
                                                  @Query("orderID") String orderId);

}
