/*
 * Shows two paged lists on one screen, uninvoiced orders with a selection bar and invoice history,
 * and swaps which adapter the RecyclerView holds when the select bar changes tab. Requests go to
 * InvoiceRepository and results come back as EventBus events handled on the main thread, so the
 * activity registers in initView and unregisters in onDestroy. Each list keeps its own page
 * counter. A counter equal to mDefaultPageNo marks the next response as a refresh that replaces
 * the data; any other value means the response is appended. Selecting orders updates the count,
 * total and select-all box, and the next button passes the selected ids and amount on to
 * InvoiceInfoActivity.
 */
package com.brivebex.vzt.library.invoice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSimpleCommonLoadMoreView;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.invoice.bean.BaseListBean;
import com.brivebex.vzt.library.invoice.bean.Event;
import com.brivebex.vzt.library.invoice.bean.HistoryParamsBuilder;
import com.brivebex.vzt.library.invoice.bean.InvoiceBean;
import com.brivebex.vzt.library.invoice.bean.ListInvoiceBean;
import com.brivebex.vzt.library.invoice.bean.ListOrderBean;
import com.brivebex.vzt.library.invoice.bean.OrderBean;
import com.brivebex.vzt.library.order.OrderHistoryActivity;
import com.brivebex.vzt.library.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class InvoiceListActivity extends BaseInvoiceWithSelectBarActivity
        implements SwipeRefreshLayout.OnRefreshListener, BaseQuickAdapter.RequestLoadMoreListener,
        CompoundButton.OnCheckedChangeListener {

    /**
     * Shown as the total whenever no order is selected.
     */
    private static final String ZERO_PRICE = "0.00";

    private SwipeRefreshLayout mSrl;
    private RecyclerView mRecycler;
    private View mLlSelect;
    private View mBtNext;
    private View mInvoiceEmptyView;
    private View mOrderEmptyView;
    private View mTvLoading;

    private TextView mTvOrderSelectNum;
    private TextView mTvSelectText;
    private TextView mTvPrice;
    private CheckBox mCbSelectAll;

    /**
     * Both adapters share one RecyclerView; switchList decides which one is attached.
     */
    private OrderListAdapter mOrderAdapter;
    private InvoiceListAdapter mInvoiceAdapter;

    private InvoiceRepository mRepository;

    /**
     * True while the invoice history tab is shown; decides which adapter, page counter and
     * repository call each refresh and load-more uses.
     */
    boolean isInvoice = false;
    /**
     * Read from the intent extra keyed by mFromTag and only consulted in onBack.
     */
    private boolean isFromDetail;

    /**
     * Last page number the server reported for each list. A value equal to mDefaultPageNo means
     * nothing is loaded yet, so the next response counts as a refresh. Requests always ask for
     * this value plus one.
     */
    private int mOrderPageNo;
    private int mInvoicePageNo;
    private static String mFromTag = "FromTag";

    private int mDefaultPageNo = 0;
    /**
     * Set just before the code itself changes mCbSelectAll, so onCheckedChanged skips that one
     * callback instead of treating it as a user tap.
     */
    private boolean isCustomSet;
    /**
     * Matched in onActivityResult to recognise the return from InvoiceInfoActivity.
     */
    private int mRequestCode = 172;

    /**
     * Stores fromDetail under mFromTag, which initView reads back into isFromDetail.
     */
    public static void navigation(Context context, boolean fromDetail) {
        Intent intent = new Intent(context, InvoiceListActivity.class);
        intent.putExtra(mFromTag, fromDetail);
        context.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_invoice_list;
    }

    /*
    处理返回
    */
    @Override
    protected void onBack() {
        /*开票历史点击返回跳转到订单历史，从详情进入则跳转到请选择*/
        if (isInvoice) {
            startActivity(OrderHistoryActivity.class);
        } else if (isFromDetail) {
            startActivity(InvoiceOperateActivity.class);
        }
        // The base back handling still runs after either redirect.
        super.onBack();
    }

    @Override
    protected boolean canSelect() {
        return true;
    }

    @Override
    public void initView() {
        super.initView();
        mRepository = InvoiceRepository.getInstance();
        // Registering before the onRefresh below matters, because responses arrive only as events
        // and would not reach this activity without a subscriber.
        EventBus.getDefault().register(this);
        mTvLoading = findViewById(R.id.tv_loading);
        isFromDetail = getIntent().getBooleanExtra(mFromTag, false);
        mBtNext = findViewById(R.id.btn_next);
        mBtNext.setOnClickListener(this);
        mLlSelect = findViewById(R.id.ll_select);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mCbSelectAll.setOnClickListener(this);
        // Clicks go to onClick, while check changes go to onCheckedChanged, which drives
        // select-all.
        mCbSelectAll.setOnCheckedChangeListener(this);
        mTvOrderSelectNum = findViewById(R.id.tv_order_select_num);
        mTvSelectText = findViewById(R.id.tv_text_select);
        mTvPrice = findViewById(R.id.tv_price);
        initRecycler();
        // Loads the first order page, because isInvoice starts false.
        onRefresh();
    }

    private void initRecycler() {
        mSrl = findViewById(R.id.srl);
        mSrl.setOnRefreshListener(this);
        mRecycler = findViewById(R.id.recycler);
        mRecycler.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        mRecycler.addItemDecoration(new DividerItemDecoration(this, LinearLayoutManager.VERTICAL));
        // The partner index picks one icon from mIcons, and both adapters show that same icon on
        // every row.
        int chargeSite = getPartnerIndex();
        int icon = mIcons[chargeSite];
        String unit = getString(R.string.vzt_PoleInfo_Label_MaxAmountUnit);
        mOrderAdapter = new OrderListAdapter(icon, unit);
        mOrderAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                // A child-view tap toggles that order's selection, then the count, total and
                // select-all box are recomputed.
                OrderBean orderBean = mOrderAdapter.getData().get(position);
                orderBean.setSelect();
                computerSelectNum$Money();
            }
        });
        initAdapter(mOrderAdapter, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                mOrderAdapter.setOnSelect(position);
                computerSelectNum$Money();

            }
        });

        mInvoiceAdapter = new InvoiceListAdapter(getResources(), icon, unit);
        initAdapter(mInvoiceAdapter, new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // Invoice rows open the detail screen with the invoice id and its reserve value.
                InvoiceBean invoiceBean = mInvoiceAdapter.getItem(position);
                InvoiceDetailActivity
                        .navigation(InvoiceListActivity.this, invoiceBean.getInvoiceId(), invoiceBean.getReserve());
            }
        });

        mInvoiceEmptyView = getEmptyView(R.string.vzt_COL_Label_NoHistory);
        mOrderEmptyView = getEmptyView(R.string.vzt_Invocie_Label_NoInvoicable);

        // Orders are attached first, matching isInvoice starting false.
        mRecycler.setAdapter(mOrderAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Only the history tab reloads on resume; the order list and its selections are left as
        // they are.
        if (isInvoice) {
            onRefresh();
        }
    }

    private View getEmptyView(int res) {
        // Inflated against the RecyclerView's parent without attaching, so its layout params
        // resolve while the adapter decides where it is shown.
        View nullView = getLayoutInflater().inflate(R.layout.vzt_layout_null_data, (ViewGroup) mRecycler.getParent(),
                false);
        TextView tvContent = nullView.findViewById(R.id.tv_null_data_content);
        tvContent.setText(res);
        ImageView ivLogo = nullView.findViewById(R.id.iv_null_data_content);
        ivLogo.setImageResource(R.drawable.icon_invoiced_nohistory);
        nullView.setVisibility(View.VISIBLE);
        return nullView;
    }

    /**
     * Gives both adapters the same load-more setup, with this activity as the load-more listener
     * bound to mRecycler.
     */
    private <W extends BaseQuickAdapter> void initAdapter(W adapter, BaseQuickAdapter.OnItemClickListener listener) {
        adapter.setEnableLoadMore(true);
        adapter.setLoadMoreView(new VztSimpleCommonLoadMoreView());
        adapter.setOnItemClickListener(listener);
        adapter.setOnLoadMoreListener(this, mRecycler);
    }

    /**
     * Sums getTotalAmount of the selected loaded orders and divides by 100 for display; for
     * example, selected amounts 150 and 275 sum to 425 and show as 4.25. The select-all box is
     * synced through setCheckBoxByCustom, so this sync does not trigger a select-all request.
     */
    private void computerSelectNum$Money() {
        int selectNum = 0;
        boolean isCheckAll;
        BigDecimal priceBig = new BigDecimal(0);
        List<OrderBean> adapterData = mOrderAdapter.getData();
        for (OrderBean orderBean : adapterData) {
            if (orderBean.isSelect()) {
                selectNum++;
                priceBig = priceBig.add(new BigDecimal(orderBean.getTotalAmount()));
            }
        }
        boolean isCurrentChecked = mCbSelectAll.isChecked();
        // Compares against loaded rows only, not the server's total count.
        isCheckAll = selectNum == adapterData.size();
        if (isCurrentChecked != isCheckAll) {
            setCheckBoxByCustom(isCheckAll);
        }
        String price = priceBig.divide(new BigDecimal(100)).toString();
        showSelectNum$Money(selectNum, price);
    }

    /**
     * A zero count forces ZERO_PRICE whatever price is passed. The plural label is used above one,
     * and the next button is marked selected only when at least one order is selected.
     */
    private void showSelectNum$Money(int selectNum, String price) {
        if (selectNum == 0) {
            price = ZERO_PRICE;
        }
        mTvOrderSelectNum.setText(String.valueOf(selectNum));
        mTvSelectText
                .setText(selectNum > 1 ? R.string.vzt_Invoice_Text_Multiple : R.string.vzt_Invoice_Text_Single);
        // This one-character prefix is stripped again in onClick before the amount is passed on.
        mTvPrice.setText("\u00A5" + price);
        mBtNext.setSelected(selectNum > 0);
    }

    /**
     * Ignores a tap on the tab already shown. A list is fetched on switch only if its counter is
     * still at the default, so a list loaded earlier keeps its rows.
     */
    @Override
    protected void onInvoiceSelect(boolean isInvoice) {
        if (this.isInvoice == isInvoice) {
            return;
        }
        switchList(isInvoice);
        int pageNo = isInvoice ? mInvoicePageNo : mOrderPageNo;
        if (pageNo == mDefaultPageNo) {
            onRefresh();
        }
    }

    private void switchList(boolean isInvoice) {
        this.isInvoice = isInvoice;
        // For orders, the selection bar shows while a first load is pending or rows exist, so an
        // empty order list hides it.
        showSelectArea(!isInvoice && (mOrderPageNo == mDefaultPageNo || !mOrderAdapter.getData().isEmpty()));
        RecyclerView.Adapter adapter = isInvoice ? mInvoiceAdapter : mOrderAdapter;
        mRecycler.setAdapter(adapter);
    }

    private void showSelectArea(boolean isInvoice) {
        mLlSelect.setVisibility(isInvoice ? View.VISIBLE : View.GONE);
    }

    /*
    刷新
     */
    @Override
    public void onRefresh() {
        // Clears the current adapter and resets its counter before requesting page 1 (counter 0
        // plus 1). The reset makes onGetOrder or onGetInvoice treat the reply as a refresh.
        startLoading(true);
        BaseQuickAdapter adapter = isInvoice ? mInvoiceAdapter : mOrderAdapter;
        adapter.setNewData(null);
        if (isInvoice) {
            mInvoicePageNo = mDefaultPageNo;
            mRepository.getHistory(new HistoryParamsBuilder().setPageNo(String.valueOf(mInvoicePageNo + 1)));
        } else {
            mOrderPageNo = mDefaultPageNo;
            showSelectArea(true);
            mRepository.getUninvoiceOrder(String.valueOf(mOrderPageNo + 1));
            // Clearing the selection display now keeps the count and total from describing orders
            // that are no longer listed.
            setZeroSelect();
        }
    }

    @Override
    public void onLoadMoreRequested() {
        // Asks for the page after the last one the server reported.
        if (isInvoice) {
            mRepository.getHistory(new HistoryParamsBuilder().setPageNo(String.valueOf(mInvoicePageNo + 1)));
        } else {
            mRepository.getUninvoiceOrder(String.valueOf(mOrderPageNo + 1));
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOrder(Event.ListOrder listOrder) {
        // The refresh decision is taken from the counter before setAdapter overwrites it.
        boolean isRefresh = isRefresh(mOrderPageNo);
        if (listOrder.isError()) {
            onLoadFail(isRefresh, mOrderAdapter, listOrder);
        } else {
            ListOrderBean orderBean = listOrder.getData();
            // When the event type is 6, the response's orders replace the data whatever the
            // refresh state, every row is selected, and the count and total come from the
            // response's own totals rather than from the rows.
            if (listOrder.getType() == 6) {
                mOrderPageNo = setAdapter(true, orderBean, mOrderAdapter, true);
                mOrderAdapter.selectAll(true);
                BigDecimal priceBig = new BigDecimal(listOrder.getData().getTotalAmount());
                String price = priceBig.divide(new BigDecimal(100)).toString();
                showSelectNum$Money(Integer.parseInt(listOrder.getData().getTotalCount()), price);
            } else {
                mOrderPageNo = setAdapter(isRefresh, orderBean, mOrderAdapter, false);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetInvoice(Event.ListInvoice listInvoice) {
        boolean isRefresh = isRefresh(mInvoicePageNo);
        if (listInvoice.isError()) {
            onLoadFail(isRefresh, mInvoiceAdapter, listInvoice);
        } else {
            ListInvoiceBean invoiceBean = listInvoice.getData();
            // A successful event without data is handled like a failure.
            if (invoiceBean == null) {
                onLoadFail(isRefresh, mInvoiceAdapter, listInvoice);
                return;
            }
            mInvoicePageNo = setAdapter(isRefresh, invoiceBean, mInvoiceAdapter, false);
        }
    }

    /**
     * Serves both lists; isAll reads getOrders instead of getList. On refresh it hides loading,
     * then either replaces the data or shows the empty view, and ends load-more on the last page.
     * Otherwise it appends, treating null as empty, and updates load-more state. Returns the
     * bean's page number, which becomes the list's counter.
     */
    private <T, X extends BaseListBean<T>, W extends BaseQuickAdapter<T, ? extends BaseViewHolder>> int setAdapter(
            boolean refresh, X bean, W adapter, boolean isAll) {
        List<T> list;
        if (isAll) {
            list = bean.getOrders();
        } else {
            list = bean.getList();
        }
        if (refresh) {
            startLoading(false);
            mSrl.setRefreshing(false);
            if (list != null && !list.isEmpty()) {
                adapter.setNewData(list);
                adapter.disableLoadMoreIfNotFullPage();
                if (bean.isEnd()) {
                    adapter.loadMoreEnd(true);
                }
            } else {
                setEmpty(adapter);
            }
        } else {
            if (list == null) {
                list = Collections.emptyList();
            }
            adapter.addData(list);
            if (bean.isEnd()) {
                adapter.loadMoreEnd(true);
            } else {
                adapter.loadMoreComplete();
            }
            // Recomputed after appending because new rows change whether every loaded row is
            // selected. This also runs for the invoice list, and it reads only the order adapter.
            computerSelectNum$Money();
        }
        String pageNum = bean.getPageNum();
        // A missing page number yields 1, so the next load-more asks for page 2.
        return pageNum == null ? 1 : Integer.parseInt(pageNum);
    }

    private void setZeroSelect() {
        setCheckBoxByCustom(false);
        showSelectNum$Money(0, ZERO_PRICE);
    }

    private void setCheckBoxByCustom(boolean isCheck) {
        // Returning early when the state already matches matters: setChecked would fire no
        // callback, and isCustomSet would stay set and swallow the next real tap.
        if (mCbSelectAll.isChecked() == isCheck) {
            return;
        }
        isCustomSet = true;
        mCbSelectAll.setChecked(isCheck);
    }

    /**
     * An empty order list also hides the selection bar.
     */
    private <W extends BaseQuickAdapter> void setEmpty(W adapter) {
        if (adapter == mOrderAdapter) {
            showSelectArea(false);
        }
        adapter.setEmptyView(adapter == mInvoiceAdapter ? mInvoiceEmptyView : mOrderEmptyView);
    }

    /**
     * A failed first page ends the refresh and shows the empty view; a failed later page marks
     * load-more as failed. Any non-empty message is shown as a toast.
     */
    private <T, E extends Event<T>> void onLoadFail(boolean refresh, BaseQuickAdapter adapter, E e) {
        if (refresh) {
            mSrl.setRefreshing(false);
            startLoading(false);
            setEmpty(adapter);
        } else {
            adapter.loadMoreFail();
        }
        String message = e.getMsg();
        if (!TextUtils.isEmpty(message)) {
            new ToastConfigureDialog(InvoiceListActivity.this).setMessageToToast(message).show();
        }
    }

    /*
    下一步：提交选中的订单，进入开票信息页面
     */
    @Override
    public void onClick(View v) {
        super.onClick(v);
        int i = v.getId();
        if (i == R.id.btn_next) {
            // Ids and reserves are collected in the same order, so their indexes correspond.
            ArrayList<String> orderIds = new ArrayList<>();
            ArrayList<String> reserves = new ArrayList<>();
            BigDecimal priceBig = new BigDecimal(0);
            List<OrderBean> adapterData = mOrderAdapter.getData();
            for (OrderBean orderBean : adapterData) {
                if (orderBean.isSelect()) {
                    orderIds.add(orderBean.getOrderId());
                    reserves.add(orderBean.getReserve());
                }
            }
            // Nothing happens when no loaded order is selected.
            if (!orderIds.isEmpty()) {
                Intent intent = new Intent(this, InvoiceInfoActivity.class);
                String[] orders = orderIds.toArray(new String[orderIds.size()]);
                String[] reserve = reserves.toArray(new String[reserves.size()]);
                LogUtils.iInfo(Arrays.toString(orders));
                intent.putExtra("orders", orders);
                intent.putExtra("reserves", reserve);
                CharSequence text = mTvPrice.getText();
                // Drops the prefix character added in showSelectNum$Money, leaving only the
                // number.
                intent.putExtra("amount", text.subSequence(1, text.length()));
                // taxId is true only when the first loaded history invoice has title type "1";
                // with no history loaded it is false.
                if (mInvoiceAdapter.getData() == null || mInvoiceAdapter.getData().isEmpty()) {
                    intent.putExtra("taxId", false);
                } else {
                    intent.putExtra("taxId", "1".equals(mInvoiceAdapter.getData().get(0).getTitleType()));
                }
                startActivityForResult(intent, mRequestCode);
            }
        }
    }

    private boolean isRefresh(int orderPageNo) {
        return mDefaultPageNo == orderPageNo;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // A user toggle selects or clears all loaded rows. Checking also asks the repository for
        // all orders, whose reply arrives in onGetOrder; unchecking zeros the display.
        if (isCustomSet) {
            isCustomSet = false;
            return;
        }
        mOrderAdapter.selectAll(isChecked);
        if (isChecked) {
            mRepository.getAllOrder();
        } else {
            showSelectNum$Money(0, ZERO_PRICE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            // Resetting both counters marks both lists as unloaded. When on orders, the view moves
            // to the history tab, and onResume, which runs after this, then refreshes the history
            // because isInvoice is now true.
            mOrderPageNo = mInvoicePageNo = mDefaultPageNo;
            if (!isInvoice) {
                switchSelectBar(true);
                switchList(true);
            }
        }
    }

    /**
     * Shows the base class's progress bar and the loading label while hiding the right text view,
     * or the reverse.
     */
    private void startLoading(boolean loading) {
        mPbLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
        mTvMainRight.setVisibility(loading ? View.GONE : View.VISIBLE);
        mTvLoading.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops repository events from reaching this destroyed instance.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
