/*
 * Shows the user's charge orders as a paged list with pull-to-refresh and load-more. Both gestures
 * call into an OrderRepository, which fetches in the background; results come back as
 * OrderHistoryEvent on the EventBus and are handled by onEvent on the main thread, which either
 * replaces or appends the adapter data. The subscriber is registered in onCreate and unregistered
 * in onDestroy, so events only reach a live activity. Tapping a row opens OrderDetailActivity,
 * while both the back arrow and the system back key go to ScanQrMainActivity with the current
 * orderid extra.
 */
package com.brivebex.vzt.library.order;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSimpleCommonLoadMoreView;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.invoice.InvoiceOperateActivity;
import com.brivebex.vzt.library.order.bean.ChargeOrder;
import com.brivebex.vzt.library.order.bean.OrderHistoryEvent;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;

import java.math.BigDecimal;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订单历史界面。
 *
 */
public class OrderHistoryActivity extends SimpleTitleActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener {
    private SwipeRefreshLayout mRefreshLayout;
    private RecyclerView mRecycler;

    private OrderHistoryAdapter mAdapter;
    /**
     * Holds the paging state, so refresh and load-more must share this one instance for page
     * numbers to follow on from each other.
     */
    private OrderRepository mRepository;
    private View mEmptyView;
    /**
     * Taken from the "orderid" extra, replaced in onNewIntent, and handed back to
     * ScanQrMainActivity when leaving.
     */
    private String orderId;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_order_history;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vzt_COL_TopBar_Title);
        setRightTitle(R.mipmap.icn_left_arrow);

        setRightTitle(getString(R.string.vzt_CO_BTN_Invoice));
        mIvBack.setOnClickListener(this);
        mIvMainRight.setOnClickListener(this);
        mRefreshLayout = findViewById(R.id.swipe_refresh);
        mRefreshLayout.setOnRefreshListener(this);
        mRepository = new OrderRepository();
        initRecycler();
        // Registration happens before the first request is sent, so the subscriber already exists
        // when the reply event is posted.
        EventBus.getDefault().register(this);
        onRefresh();
        orderId=getIntent().getStringExtra("orderid");
    }

    private void initRecycler() {
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mAdapter = new OrderHistoryAdapter();
        mAdapter.setLoadMoreView(new VztSimpleCommonLoadMoreView());
        mAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The clicked position is mapped back to its ChargeOrder, and that order's id
                // selects the detail screen.
                ChargeOrder item = mAdapter.getItem(position);
                OrderDetailActivity.navigateToDetail(OrderHistoryActivity.this, item.getOrderId());
            }
        });
        // Binding the listener to mRecycler lets the adapter call onLoadMoreRequested when the
        // list is scrolled to its end.
        mAdapter.setOnLoadMoreListener(this, mRecycler);
        mRecycler.setAdapter(mAdapter);
        // 当列表不满一页时，禁用自动加载更多
        mAdapter.disableLoadMoreIfNotFullPage();

    }


    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBack();
        } else if (id == R.id.tv_main_right) {
            startActivity(InvoiceOperateActivity.class);
        }
    }
    /**
     * Both back paths end here, so the scan screen is relaunched with orderId before this activity
     * closes.
     */
    private void onBack() {
        ScanQrMainActivity.launchNotHintDailog(this, orderId, ScanQrMainActivity.type);
        finish();
    }
    @Override
    public void onRefresh() {
        // Resets the repository to the first page and a new end time; the result arrives later
        // through onEvent, not as a return value.
        mRepository.refreshHistory();
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one the server reported; the repository keeps that
        // counter.
        mRepository.getOrderHistory();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        orderId=intent.getStringExtra("orderid");
        // A reused instance reloads from page one so the list matches the new launch.
        onRefresh();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(OrderHistoryEvent event) {
        List<ChargeOrder> orderList = event.getData();
        int type = event.getType();
        // 3329: 刷新, 3330: 加载更多成功, 其他: 已加载到最后一页
        if (type == 3329) {
            mRefreshLayout.setRefreshing(false);
            // An error, a null list and an empty list are all handled the same way: any rows shown
            // before are cleared and the empty view is displayed instead.
            boolean isEmpty = event.isError() || orderList == null || orderList.isEmpty();
            if (isEmpty) {
                mAdapter.setNewData(null);
                mAdapter.setEmptyView(getEmptyView());
            } else {
                mAdapter.setNewData(orderList);
            }
        } else {
            // Every type other than 3329 is treated as a load-more reply, which covers both 3330
            // and 3331.
            if (event.isError()) {
                mAdapter.loadMoreFail();
            } else {
                // Rows are appended first, then the load-more footer is set to either ready for
                // the next page (3330) or finished (3331).
                mAdapter.addData(orderList);
                if (type == 3330) {
                    mAdapter.loadMoreComplete();
                } else {
                    mAdapter.loadMoreEnd(true);
                }
            }
        }
    }

    private View getEmptyView() {
        // Inflated once and cached, then reused for every empty result; the parent is passed only
        // for layout params, with attach set to false.
        if (mEmptyView == null) {
            mEmptyView = getLayoutInflater().inflate(R.layout.vzt_layout_null_data, (ViewGroup) mRecycler.getParent(), false);
            TextView text = mEmptyView.findViewById(R.id.tv_null_data_content);
            text.setText(R.string.vzt_COL_Label_NoHistory);
            ImageView iv=mEmptyView.findViewById(R.id.iv_null_data_content);
            iv.setImageResource(R.drawable.icon_invoiced_nohistory);
            mEmptyView.setVisibility(View.VISIBLE);
        }
        return mEmptyView;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    private class OrderHistoryAdapter extends BaseQuickAdapter<ChargeOrder, BaseViewHolder> {
        /**
         * Only the length of this string is used (16 characters), as the number of leading
         * characters of the start time that are shown.
         */
        private String mRegex = "2019-01-01 12:30";
        /**
         * The resource is read when the adapter is created inside onCreate, after the activity's
         * resources are available.
         */
        private final int mColor = getResources().getColor(R.color.color_invoice_list_bg);
        private final String mAmountUnit = getString(R.string.vzt_PoleInfo_Label_MaxAmountUnit);

        public OrderHistoryAdapter() {
            super(R.layout.vzt_item_order_history);
        }


        @Override
        protected void convert(BaseViewHolder helper, ChargeOrder item) {
            boolean isUnpaid = item.isUnpaid();
            String startTime = item.getStartTime();
            int length = mRegex.length();
            // A 19-character start time is cut to its first 16 characters; null or shorter values
            // are shown unchanged.
            if (startTime != null && startTime.length() > length)
                startTime = startTime.substring(0, length);
            // Unpaid rows get a white background and show the unpaid label; paid rows get the list
            // colour and show the divider instead.
            helper.itemView.setBackgroundColor(isUnpaid ? Color.WHITE : mColor);
            helper.setGone(R.id.tv_unpaid, isUnpaid)
                    .setGone(R.id.tv_divider, !isUnpaid)
                    .setText(R.id.tv_charging_station, item.getStationName())
                    .setText(R.id.tv_time, startTime);
            String money = item.getTotalAmount();
            boolean isNullMoney = TextUtils.isEmpty(money);
            if (!isNullMoney) {
                try {
                    // setScale(2) without a rounding mode pads "12.5" to "12.50", but a value like
                    // "3.456" would need rounding and throws; that exception is caught and the raw
                    // string is shown.
                    money = new BigDecimal(money).setScale(2).toString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                helper.setText(R.id.tv_charging_money, money + mAmountUnit);
            }
            // The row icon is chosen by isStarStation.
            helper.setImageResource( R.id.iv_charge_site_icon ,item.isStarStation()? R.mipmap.vzt_order_history1 : R.mipmap.vzt_order_history2);
        }
    }

    @Override
    public void onBackPressed() {
        onBack();
    }
}
