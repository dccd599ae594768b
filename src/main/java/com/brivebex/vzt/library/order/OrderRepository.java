/*
 * Issues the order-related network requests through OrderApi and, for company info, through
 * LegalProvisionsApi, each enqueued with a callback that builds one event type per request. Every
 * request reads the current user from BaseUserInfo.getDefault(). History paging keeps its state in
 * fields shared by refreshHistory and getOrderHistory: a page counter, a page size and a time
 * window. refreshHistory has to run before the first getOrderHistory, because only it sets
 * mEndTime. abandon is the only method that takes a caller-supplied Callback rather than building
 * an event.
 */
package com.brivebex.vzt.library.order;

import android.text.TextUtils;

import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.BaseRepository;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.CommonCallback;
import com.brivebex.vzt.library.base.EventCallBack;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.order.bean.BaseOrder;
import com.brivebex.vzt.library.order.bean.BaseOrderEvent;
import com.brivebex.vzt.library.order.bean.ChargeOrder;
import com.brivebex.vzt.library.order.bean.ChargingItemEvent;
import com.brivebex.vzt.library.order.bean.CompanyInfoBean;
import com.brivebex.vzt.library.order.bean.CompanyInfoEvent;
import com.brivebex.vzt.library.order.bean.OrderDetail;
import com.brivebex.vzt.library.order.bean.OrderDetailsEvent;
import com.brivebex.vzt.library.order.bean.OrderHistory;
import com.brivebex.vzt.library.order.bean.OrderHistoryEvent;
import com.brivebex.vzt.library.order.bean.OrderRatingEvent;
import com.brivebex.vzt.library.scanQr.bean.FindByMaidInfo;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;
import com.brivebex.vzt.library.util.TimeUtils;

import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import retrofit2.Callback;

/**
 * 订单仓库，处理与订单有关的数据请求。
 *
 */
public class OrderRepository extends BaseRepository {
    private final OrderApi mApi;
    /**
     * The last page number the server reported; 0 means no page has been loaded since the last
     * refresh.
     */
    private int mHistoryPage;
    /**
     * Kept as a String because the API takes the page size as text; here it is 10 rows per page.
     */
    private String mPageSize;
    private String mStartTime;
    private String mEndTime;
    private final LegalProvisionsApi mLegalProvisionsApi;

    public OrderRepository() {
        mPageSize = String.valueOf(10);
        mStartTime = "2016-09-26 00:00:00";
        mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        mLegalProvisionsApi = RetrofitManager.getInstance().createServiceFrom1(LegalProvisionsApi.class);
    }


    @Override
    public void start() {

    }

    public void getCompanyInfo(String status){
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String userId = userInfo.getUserId();
        String language;
        if (BaseUserInfo.getDefault().getAppLanguage().equals("101"))
            language = "zh";
        else
            language = "en";
        Map<String,String> map = new HashMap<>();
        map.put("language",language);
        map.put("userId",userId);
        // A null or empty status leaves the key out of the query map entirely.
        if (!TextUtils.isEmpty(status)){
            map.put("status",status);
        }
        mLegalProvisionsApi.getCompanyInfo(map).enqueue(
                new CommonCallback<CompanyInfoBean>() {
                    @Override
                    protected CompanyInfoEvent getEvent() {
                        return new CompanyInfoEvent();
                    }
                }
        );

    }

    public void checkOrder() {
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String userId = userInfo.getUserId();
        mApi.checkChargingStatus(userId, null, null, userInfo).enqueue(new OrderCallback<BaseOrder>() {
            @Override
            protected BaseOrderEvent getEvent() {
                return new BaseOrderEvent();
            }
        });
    }

    public void refreshHistory() {
        // Resetting to 0 makes the next reply count as a refresh, and the end time is fixed at
        // this moment so later load-more pages query the same window.
        mHistoryPage = 0;
        mEndTime = TimeUtils.sFullDayTimeFormat.format(new Date());
        getOrderHistory();
    }

    public void getOrderHistory() {
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        // The page requested is one past the last page received: page 1 after a refresh, then 2, 3
        // and so on.
        mApi.getOrderHistory(mStartTime, mEndTime, String.valueOf(mHistoryPage + 1), mPageSize, userInfo)
                .enqueue(new EventCallBack<OrderHistory, OrderHistoryEvent>() {
                    @Override
                    protected OrderHistoryEvent getEvent() {
                        OrderHistoryEvent orderHistoryEvent = new OrderHistoryEvent();
                        // 3329: 刷新, 3330: 加载更多
                        orderHistoryEvent.setType(mHistoryPage == 0 ? 3329 : 3330);
                        return orderHistoryEvent;
                    }

                    @Override
                    protected void setData2Event(BaseResponse<OrderHistory> body, OrderHistoryEvent event) {
                        OrderHistory data = body.getData();
                        // parseInt throws if the server sends a null or non-numeric page number or
                        // page count.
                        int pageNum = Integer.parseInt(data.getPageNo());
                        int pageCount = Integer.parseInt(data.getPageCount());
                        // With pageCount 3, the refresh gets page 1 (3329), the next load gets
                        // page 2 (3330) and the one after gets page 3, where 3 >= 3 gives 3331;
                        // the first page is never marked as the last.
                        if (mHistoryPage != 0 && pageNum >= pageCount) {
                            // 已加载到最后一页
                            event.setType(3331);
                        }
                        // Stores the server's page number, not the requested one, so the next
                        // request continues from what actually arrived.
                        mHistoryPage = pageNum;
                        List<ChargeOrder> orderList = data.getOrderList();
                        event.setData(orderList);
                    }
                });
    }

    public void getOrderDetail(String orderId) {
        mApi.orderSearch(orderId, BaseUserInfo.getDefault())
                .enqueue(new OrderCallback<OrderDetail>() {
                    @Override
                    protected OrderDetailsEvent getEvent() {
                        return new OrderDetailsEvent();
                    }
                });
    }

    public void getChargingDetail(String maId) {
        mApi.findByMaid(maId, BaseUserInfo.getDefault()).enqueue(new EventCallBack<FindByMaidInfo, ChargingItemEvent>() {
            @Override
            protected ChargingItemEvent getEvent() {
                return new ChargingItemEvent();
            }

            @Override
            protected void setData2Event(BaseResponse<FindByMaidInfo> body, ChargingItemEvent event) {
                // Goes from the response data through the station info to the detail bean, and
                // ChargingItemConvertor turns that bean into the rows the detail view shows.
                DetailInfoBean info = body.getData().getStationInfos().getDetailInfo();
                List<VztChargingDetailView.Item> items = new ChargingItemConvertor().convert2Item(info);
                event.setData(items);
            }
        });
    }

    public void getOrderRating(String orderId) {
        mApi.getOrderRating(BaseUserInfo.getDefault().getUserId(), orderId).enqueue(
                new OrderCallback<BaseRating>() {
                    @Override
                    protected OrderRatingEvent getEvent() {
                        return new OrderRatingEvent();
                    }
                }
        );
    }

    public void abandon(String orderId, Callback<BaseResponse<SubmitRdpartyUrlInfo>> callback) {
        // The caller's callback receives the raw response directly, and no event is built or
        // posted for this request.
        mApi.abandon(orderId, BaseUserInfo.getDefault()).enqueue(callback);
    }

}
