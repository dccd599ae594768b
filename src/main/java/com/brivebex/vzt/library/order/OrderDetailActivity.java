/*
 * Shows one charging order's details and, while the order is unpaid, drives its payment. onCreate
 * reads the order id and asks OrderRepository for the detail. Replies arrive as EventBus events on
 * the main thread, and setOrderDetail fills the views, then requests the charging items and, for
 * paid orders, the rating. Unpaid orders open SelectPaymentDialog, except zero-amount status "600"
 * orders, which get a retry that syncs status and reloads. After a payment attempt,
 * paymentResultQuery and then chargeOrderSearch poll the server and either open
 * PaymentRatedActivity or show a hint dialog or message.
 */
package com.brivebex.vzt.library.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.View.VztRatingView;
import com.brivebex.vzt.library.base.BaseRating;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.dialog.HintConfigureDialog;
import com.brivebex.vzt.library.invoice.InvoiceListActivity;
import com.brivebex.vzt.library.invoice.InvoiceRepository;
import com.brivebex.vzt.library.order.bean.ChargingItemEvent;
import com.brivebex.vzt.library.order.bean.OrderDetail;
import com.brivebex.vzt.library.order.bean.OrderDetailsEvent;
import com.brivebex.vzt.library.order.bean.OrderRatingEvent;
import com.brivebex.vzt.library.pay.PaymentRatedActivity;
import com.brivebex.vzt.library.pay.SelectPaymentDialog;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.PaymentResultQueryInfo;
import com.brivebex.vzt.library.scanQr.bean.SyncsStatusInfo;
import com.brivebex.vzt.library.ui.act.AbsLoadingActivity;
import com.brivebex.vzt.library.util.FormatUtils;
import com.brivebex.vzt.library.util.JsonUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ProperTies;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.brivebex.vzt.library.viewManagers.NullViewManager;

import java.util.List;
import java.util.Properties;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderDetailActivity extends AbsLoadingActivity {
    /**
     * Set from each loaded detail; onBack reads it to decide whether leaving needs confirmation
     * through showHintDialog.
     */
    private boolean unpaid;
    /**
     * Last detail delivered by onGetOrderDetail, null until the first success; the invoice button,
     * onGetChargingItem, the rated-screen intents and isMerchantTGood all read it.
     */
    private OrderDetail mData;
    private OrderRepository mRepository;
    private String orderId;
    /**
     * Built lazily in setOrderDetail and reused across reloads; setOrderDetail is also where
     * bt_submit becomes visible, so the submit click finds it created.
     */
    private SelectPaymentDialog mPayDialog;
    private VztChargingDetailView mChargeDetailView;
    /**
     * Loading overlay over rl_null_data, shown and hidden by onSetLoading.
     */
    private NullViewManager mManager;
    private View mSubmit;
    /**
     * True only when the parsed total is at most zero and the status string is "600"; it sends
     * bt_submit and automatic loads to the retry dialog instead of payment.
     */
    private boolean isZeroOrder = false;

    /**
     * Each of the three dialogs is built on first use and then reused: leave confirmation,
     * payment-status confirmation, and zero-amount retry.
     */
    private HintConfigureDialog mDialog;
    private HintConfigureDialog mPayHintDialog;
    private HintConfigureDialog mRetryDialog;

    /**
     * The extra key "orderid" matches the one onCreate reads and back() forwards to
     * OrderHistoryActivity.
     */
    public static void navigateToDetail(Context context, String orderId) {
        Intent intent = new Intent();
        intent.putExtra("orderid", orderId);
        intent.setClass(context, OrderDetailActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_order_detail;
    }

    /**
     * The invoice button sets the invoice partner from the order's CPO index, opens the invoice
     * list and closes this screen; it does nothing before a detail has loaded.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_back) {
            onBack();
        } else if (id == R.id.tv_main_right) {
            if (mData != null) {
                InvoiceRepository.getInstance().setPartner(mData.getCPOIndex());
                InvoiceListActivity.navigation(this, true);
                finish();
            }
        } else if (id == R.id.bt_submit) {
            if (isZeroOrder) {
                //0元重试机制
                zeroRMBOrderRetryMechanism();
            }
            else {
                mPayDialog.show();
            }
        }
    }

    /**
     * Both the back arrow and the system back key come here, so an unpaid order always asks before
     * leaving.
     */
    private void onBack() {
        if (unpaid) {
            showHintDialog();
        } else {
            back();
        }
    }

    /**
     * Leaving never pops back to the caller: it opens OrderHistoryActivity for the same order and
     * finishes this screen.
     */
    private void back() {
        Intent intent = new Intent();
        intent.setClass(this, OrderHistoryActivity.class);
        intent.putExtra("orderid", orderId);
        startActivity(intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        onBack();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.vzt_COD_TopBar_Title);
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTitle(getString(R.string.vzt_CO_BTN_Invoice));
        // findView runs before any request so mSubmit exists when setOrderDetail later touches it.
        findView();

        // Registration comes before the detail request so the OrderDetailsEvent it produces
        // reaches onGetOrderDetail.
        EventBus.getDefault().register(this);
        mRepository = new OrderRepository();

        orderId = getIntent().getStringExtra("orderid");
        ViewGroup view = findViewById(R.id.rl_null_data);
        // Created before setLoading(true) because onSetLoading calls show on this manager.
        mManager = new NullViewManager(view, R.string.loading_alert, 0);
        setLoading(true);
        mRepository.getOrderDetail(orderId);
    }

    @Override
    protected void onSetLoading(boolean isLoading) {
        super.onSetLoading(isLoading);
        if (isLoading) {
            mManager.show();
        } else {
            mManager.gone();
        }
    }

    private void findView() {
        mChargeDetailView = findViewById(R.id.charge_detail);
        mSubmit = findViewById(R.id.bt_submit);
        mSubmit.setOnClickListener(this);
    }

    private void showHintDialog() {
        // Dialog type 3; the listener set here dismisses and leaves via back(), while the other
        // button keeps whatever behavior HintConfigureDialog gives it.
        if (mDialog == null) {
            mDialog = new HintConfigureDialog(this, 3)
                    .setTitleAndMsgText(getResources().getString(R.string.payment_popup_title_unpaid),
                            getResources().getString(R.string.payment_popup_desc_unpaid))
                    .setButtonText(getResources().getString(R.string.payment_popup_btn_leave),
                            getResources().getString(R.string.payment_popup_btn_notleave))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mDialog.dismiss();
                            back();
                        }
                    });
        }
        mDialog.show();
    }

    /**
     * Loading is cleared on every reply, error or not. On success mData is replaced even by null,
     * but the views are refreshed only for a non-null detail. Each retry reload comes back here,
     * so setOrderDetail can run many times.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetOrderDetail(OrderDetailsEvent event) {
        setLoading(false);
        if (!event.isError()) {
            OrderDetail data = event.getData();
            mData = data;
            if (data != null) {
                setOrderDetail(data);
            }
        }
    }
    /**
     * For a non-empty list the time-of-use container is shown and the first highlighted item's
     * price is displayed; for items [A, B(highlighted), C(highlighted)] it shows B's price. All
     * items go to the detail view with the order's start and end times from mData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetChargingItem(ChargingItemEvent event) {
        if (!event.isError()) {
            List<VztChargingDetailView.Item> data = event.getData();
            if (data != null && !data.isEmpty()) {
                findViewById(R.id.rl_tou_container).setVisibility(View.VISIBLE);
                for (VztChargingDetailView.Item item : data) {
                    if (item.isHighLight()) {
                        setText(item.getPrice(), R.id.tv_tou_price_value);
                        break;
                    }
                }
                mChargeDetailView.setItems(data, mData.getStartTime(), mData.getEndTime());
            }
        }
    }

    /**
     * The station view gets the average rating and the pile view the pile rating; this event is
     * only requested for paid orders.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRating(OrderRatingEvent event) {
        if (!event.isError()) {

            BaseRating data = event.getData();
            VztRatingView starView;
            starView = findViewById(R.id.five_station_rating);
            starView.setRating(data.getAverageRating());

            starView = findViewById(R.id.five_pile_rating);
            starView.setRating(data.getPileRating());
        }
    }

    private void setOrderDetail(OrderDetail data) {
        // Title and controls follow the unpaid flag: unpaid shows the pay button and hides the
        // invoice title, while paid requests the rating and shows the rating container.
        unpaid = data.isUnpaid();
        if (unpaid) {
            setTitle(R.string.Payment_TopBarTitle);
        } else {
            setTitle(R.string.vzt_COD_TopBar_Title);
        }
        if (unpaid) {
            mSubmit.setVisibility(View.VISIBLE);
            setRightTvGone();
        } else {
            mRepository.getOrderRating(mData.getOrderId());
            findViewById(R.id.rl_rate_container).setVisibility(View.VISIBLE);
        }

        // The raw amount string is joined with the unit string, so "12.5" is shown with the unit
        // appended.
        setText(data.getTotalAmount() + getString(R.string.vzt_PoleInfo_Label_MaxAmountUnit), R.id.tv_charging_cost_value);
        setText(data.getOrderId(), R.id.tv_order_no_value);
        setText(data.getPileNo(), R.id.tv_charging_pile_no_value);
        setText(data.getStationName(), R.id.tv_charging_station_value);
        String time = data.getStartTime();
        // getTime turns an empty or null start time into "--"; the duration below gets the same
        // treatment.
        setText(getTime(time), R.id.tv_order_time_value);

        String reason = data.getStopReason();
        setText(reason, R.id.tv_stop_reason_value);

        setText(getTime(data.getDuration()), R.id.tv_charging_duration_value);

        String electricityFormat = getString(R.string.vzt_PC_Text_Electricity);
        String power = data.getTotalPower();

        // The total power string is the only argument passed into the electricity format string.
        setText(String.format(electricityFormat, power), R.id.tv_electricity_value);
        setText(FormatUtils.getStringCPONameFormat(data.getCPOName()), R.id.tv_charging_service_provider_value);

        String maId = data.getMaId();
        // Answered by onGetChargingItem, which needs mData; onGetOrderDetail sets it before this
        // method runs.
        mRepository.getChargingDetail(maId);

        //====0元订单
        float totalAmount = Float.valueOf(data.getTotalAmount());
        isZeroOrder = totalAmount <= 0 && ("600".equals(data.getOrderStatus())) ? true : false;
        if (mPayDialog == null) {
            mPayDialog = new SelectPaymentDialog(this);
        }
        // Refreshed on every load so the reused dialog carries the current amount and ids; the
        // third argument is passed as an empty string.
        mPayDialog.setPayData(totalAmount, data.getOrderId(), "", data.getVin(), data.getCPOId(), data.getCPId(), data.getCPOName(), data.getPhone());
        // For status "600" the stored "price" preference is removed on each load.
        if ("600".equals(data.getOrderStatus())){
            SharedPreferencesHelper.getInstance().remove("price");
        }
        // Each load of an unpaid order opens a dialog without a tap: the retry dialog for
        // zero-amount orders and the payment dialog otherwise.
        if (unpaid) {
            if (isZeroOrder) {
                zeroRMBOrderRetryMechanism();
            }
            else {
                mPayDialog.show();
            }
        }
    }

    private String getTime(String time) {
        if (TextUtils.isEmpty(time)) {
            return "--";
        } else {
            return time;
        }
    }

    private void setText(String text, int id) {
        TextView view = findViewById(id);
        view.setText(text);
    }

    /**
     * resultCode 1 is tested before the request code, so any request returning 1 dismisses the pay
     * dialog and starts polling with type 1. A successful ALI request closes payment here: it
     * marks ScanQrMainActivity closed and opens PaymentRatedActivity with mData as JSON.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 1) {
            setLoading(true);
            if (mPayDialog != null && mPayDialog.isShowing()) {
                mPayDialog.dismiss();
            }
            paymentResultQuery(orderId, 1);
        } else if (requestCode == SelectPaymentDialog.REQUESTCODE_PAY_ALI) {
            if (resultCode == RESULT_OK) {
                if (mPayDialog != null) {
                    mPayDialog.dismiss();
                }
                ScanQrMainActivity.type = ScanQrMainActivity.TYPE_CLOSED;
                mSubmit.setVisibility(View.GONE);
                Intent intent = new Intent(OrderDetailActivity.this, PaymentRatedActivity.class);
                intent.putExtra("Payment", JsonUtils.toString(this.mData));
                startActivity(intent);
                finish();
            } else if (resultCode == RESULT_CANCELED) {
                // "4000" is the default when no intent comes back. An intent without the extra
                // yields null, and the emptiness check then skips every message.
                String payResultCode = "4000";
                if (data != null) {
                    payResultCode = data.getStringExtra("ResultCode");
                }

                if (!TextUtils.isEmpty(payResultCode)) {
                    // "8000" only shows a toast. "4000" and "6002" show a message and dismiss the
                    // pay dialog, "5000" shows a message and keeps it, and any other code does
                    // nothing.
                    if (payResultCode.equals("8000")) {
                        showToast(getString(R.string.Payment_Label_Alipay_Processing));
                    } else if (payResultCode.equals("4000")) {
                        String title = getString(R.string.MSG_Short_Alipay_Error1);
                        String msg = getString(R.string.MSG_Long_Alipay_Error1);
                        showToast(title, msg);
                        if (mPayDialog != null) {
                            mPayDialog.dismiss();
                        }
                    } else if (payResultCode.equals("5000")) {
                        String title = getString(R.string.MSG_Short_Alipay_Error2);
                        String msg = getString(R.string.MSG_Long_Alipay_Error2);
                        showToast(title, msg);
                    } else if (payResultCode.equals("6002")) {
                        String title = getString(R.string.MSG_Short_Alipay_Error3);
                        String msg = getString(R.string.MSG_Long_Alipay_Error3);
                        showToast(title, msg);
                        if (mPayDialog != null) {
                            mPayDialog.dismiss();
                        }
                    }
                }
            }
        } else if (requestCode == SelectPaymentDialog.REQUESTCODE_PAY_WeChat) {
            // For the WeChat request only a cancel is handled, by asking the user to confirm the
            // payment status.
            if (resultCode == RESULT_CANCELED) {
                showPayHintDialog();
            }
        }
    }

    /**
     * Both overloads forward to showError; this one passes a null message.
     */
    private void showToast(String text) {
        showError(text, null);
    }

    private void showToast(String title,String msg) {
        showError(title,msg);
    }

    @Override
    protected void onDestroy() {
        // Unregistering first stops late events from reaching a destroyed screen; the pay dialog
        // is then released and its reference cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        if (mPayDialog != null) {
            mPayDialog.onDestroy();
            mPayDialog = null;
        }
    }

    /**
     * type says who asked: 1 after a result code of 1, 2 after the hint dialog's main button, 3
     * after its other button. A reply with respCode "0" and data also updates
     * ScanQrMainActivity.type from the parsed status.
     */
    private void chargeOrderSearch(String orderId, int type) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        Call<BaseResponse<OrderDetail>> call = mApi.orderSearch(orderId, userInfo);
        call.enqueue(new Callback<BaseResponse<OrderDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<OrderDetail>> call, Response<BaseResponse<OrderDetail>> response) {
                BaseResponse<OrderDetail> body = response.body();
                // A finishing screen ignores the body but still falls through to the type handling
                // below.
                if ((null != body) && (body.getRespCode().equals("0")) && (!isFinishing())) {
                    OrderDetail data = body.getData();
                    if (data != null) {
                        ScanQrMainActivity.type = Integer.parseInt(data.getOrderStatus());

                        // Status "600": type 1 reopens the hint dialog, and type 2 shows the
                        // abnormal-payment message that isMerchantTGood selects. Type 3 just
                        // returns and leaves loading as it was.
                        if (data.getOrderStatus().equals("600")) {
                            if (type == 1) {
                                showPayHintDialog();
                                setLoading(false);
                                setRightTvGone();
                            } else if (type == 2){
                                setLoading(false);
                                setRightTvGone();
                                if (isMerchantTGood()) {
                                    showToast(getString(R.string.MSG_Short_AbnormalPaymentStatus_TGood), getString(R.string.MSG_Long_AbnormalPaymentStatus_TGood));
                                }
                                else {
                                    showToast(getString(R.string.MSG_Short_AbnormalPaymentStatus_SC), getString(R.string.MSG_Long_AbnormalPaymentStatus_SC));
                                }
                            }
                            return;
                        } else if (data.getOrderStatus().equals("900")) {
                            ScanQrMainActivity.type = ScanQrMainActivity.TYPE_CLOSED;
                            mSubmit.setVisibility(View.GONE);
                            Intent intent = new Intent(OrderDetailActivity.this, PaymentRatedActivity.class);
                            intent.putExtra("Payment", JsonUtils.toString(mData));
                            startActivity(intent);
                            finish();
                            return;
                        }
                    }
                }
                // Reached for a null body, a code other than "0", null data or another status.
                // Example: status "700" with type 2 shows the abnormal-order message and clears
                // loading. Type 3 returns and touches neither loading nor the title.
                if (type == 1) {
                    showPayHintDialog();
                } else if (type == 2){
                    showToast(getResources().getString(R.string.MSG_Short_AbnormalOrderStatus), getResources().getString(R.string.MSG_Long_AbnormalOrderStatus));
                } else {
                    return;
                }
                setLoading(false);
                setRightTvGone();
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderDetail>> call, Throwable t) {
                LogUtils.eInfo("OrderDetailActivity", "onFailure   Throwable ： " + t.toString());
                if (type == 1) {
                    showPayHintDialog();
                } else if (type == 2){
                    // The short network message format receives an empty string as its argument.
                    showToast(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                }
                setLoading(false);
                setRightTvGone();
            }
        });
    }

    /**
     * The payment query's reply is only logged; success and failure both continue to
     * chargeOrderSearch with the same type, so the order status alone decides the outcome.
     */
    private void paymentResultQuery(final String orderId, final int type) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String LoginID = userInfo.getUserId();
        Call<BaseResponse<PaymentResultQueryInfo>> call = mApi.paymentResultQuery(orderId, LoginID);
        call.enqueue(new Callback<BaseResponse<PaymentResultQueryInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<PaymentResultQueryInfo>> call, Response<BaseResponse<PaymentResultQueryInfo>> response) {
                LogUtils.eInfo("OrderDetailActivity", "paymentResultQuery   response ： " + response.toString());
                chargeOrderSearch(orderId, type);
            }

            @Override
            public void onFailure(Call<BaseResponse<PaymentResultQueryInfo>> call, Throwable t) {
                LogUtils.eInfo("OrderDetailActivity", "paymentResultQuery      onFailure   Throwable ： " + t.toString());
                chargeOrderSearch(orderId, type);
            }
        });
    }

    //0元订单， 重试机制
    private void zeroRMBOrderRetryMechanism() {
        if (mRetryDialog == null) {
            // Dialog type 1, whose listener retries. The show below is guarded so repeated loads
            // of a zero-amount order don't show it twice.
            mRetryDialog = new HintConfigureDialog(this, 1)
                    .setTitleAndMsgText(getResources().getString(R.string.Payment_Popup_Title_CheckCost),
                            getResources().getString(R.string.Payment_Popup_Desc_CheckCost))
                    .setButtonText(getResources().getString(R.string.Payment_Popup_BTN_Retry),
                            getResources().getString(R.string.payment_popup_btn_leave))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The retry syncs the status and reloads. If the reloaded order is
                            // still a zero-amount unpaid one, setOrderDetail opens this dialog
                            // again.
                            reflashUI();
                            mRetryDialog.dismiss();
                        }
                    });
        }
        if (!mRetryDialog.isShowing()) {
            mRetryDialog.show();
        }
    }

    private void reflashUI() {
        // Loading turns on here and is cleared by onGetOrderDetail once the reload answers.
        setLoading(true);
        syncsStatus(orderId);
    }

    /**
     * The sync reply is ignored: success and failure both reload the detail through the
     * repository.
     */
    private void syncsStatus(final String orderId) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        Call<BaseResponse<SyncsStatusInfo>> call = mApi.syncsStatus(orderId, userInfo);
        call.enqueue(new Callback<BaseResponse<SyncsStatusInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<SyncsStatusInfo>> call, Response<BaseResponse<SyncsStatusInfo>> response) {
                mRepository.getOrderDetail(orderId);
            }

            @Override
            public void onFailure(Call<BaseResponse<SyncsStatusInfo>> call, Throwable t) {
                mRepository.getOrderDetail(orderId);
            }
        });
    }

    public void showPayHintDialog() {
        // A finishing screen gets no dialog. Otherwise the pay dialog is closed first, so only the
        // status question is visible.
        if (isFinishing()) {
            return;
        }
        if (mPayDialog != null && mPayDialog.isShowing()) {
            mPayDialog.dismiss();
        }
        if (mPayHintDialog == null) {
            mPayHintDialog = new HintConfigureDialog(this, 2)
                    .setTitleAndMsgText(getResources().getString(R.string.Payment_Popup_Title_ConfirmStatus),
                            getResources().getString(R.string.Payment_Popup_Desc_ConfirmStatus))
                    .setButtonText(getResources().getString(R.string.payment_popup_btn_notleave),getResources().getString(R.string.payment_popup_btn_leave))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPayHintDialog.dismiss();
                            // The main button shows loading and polls with type 2, which reports
                            // problems as messages; the other button polls with type 3 and no
                            // loading.
                            setLoading(true);
                            paymentResultQuery(orderId, 2);
                        }
                    }).setNegativeOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mPayHintDialog.dismiss();
                            paymentResultQuery(orderId, 3);
                        }
                    });
        }
        if (!mPayHintDialog.isShowing()) {
            // setType(3, true) is applied before each show, even though the dialog was constructed
            // with 2.
            mPayHintDialog.setType(3, true);
            mPayHintDialog.show();
        }
    }

    /**
     * Compares the order's CPO id with two ids from ProperTies: a match with the first property
     * gives true, and a match with the second gives false. Any other id also gives true, and if
     * both properties hold the same id the first check wins.
     */
    private boolean isMerchantTGood() {

        Properties proper = ProperTies.getProperties(this);
        String CPOId_TGood = proper.getProperty("CPOId_TGood");
        String CPOId_Star_Charge = proper.getProperty("CPOId_Star_Charge");

        if (CPOId_TGood.equals(mData.getCPOId())) {
            return true;
        }
        else if (CPOId_Star_Charge.equals(mData.getCPOId())) {
            return false;
        }
        return true;
    }
}
