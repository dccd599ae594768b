/*
 * Runs a chain of asynchronous checks before the user reaches charging. It checks legal-terms
 * consent first, then the phone number when isFromMbb is set, then the current order status.
 * Depending on the answers it opens the terms, SMS, charging, unpaid or scan screen. showOnLogin
 * skips that chain: it looks up the current order and, when its stop reason matches, shows a
 * notice whose confirm button opens that order's detail. Most callback paths end in onLoadEnd,
 * which closes the dialog, so it stays up only while a request runs or the notice waits for a tap.
 * mOrderId is written by the status lookups and read by onClick.
 */
package com.brivebex.vzt.library.order;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.FullScreenDialog;
import com.brivebex.vzt.library.base.BaseCallback;
import com.brivebex.vzt.library.base.BaseCallback1;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseResponse1;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.order.bean.BaseOrder;
import com.brivebex.vzt.library.order.bean.CompanyInfoBean;
import com.brivebex.vzt.library.order.bean.OrderDetail;
import com.brivebex.vzt.library.order.bean.UserInfo;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCheckDialog extends FullScreenDialog implements View.OnClickListener {
    /**
     * Serves the order status, order detail and abandon calls; the legal and SMS services are
     * created per request instead.
     */
    private final OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
    /**
     * Set from the last status lookup; it stays null until one returns, and onClick passes it to
     * the detail page.
     */
    private String mOrderId;

    private View mPbLoading;
    private View mLlNotice;
    private TextView mCancel;
    private TextView mTvConfirm;
    private TextView mTitle;
    private TextView mContent;
    private OrderRepository mRepository = new OrderRepository();

    public OrderCheckDialog(Context context) {
        super(context, R.layout.vzt_activity_order_check);

    }

    @Override
    protected void findView(View view) {
        mPbLoading = view.findViewById(R.id.pb_loading);
        mLlNotice = view.findViewById(R.id.ll_notice);
        mCancel = (TextView) view.findViewById(R.id.tv_notice_cancel);
        mTvConfirm = (TextView) view.findViewById(R.id.tv_notice_confirm);
        mTitle = (TextView) view.findViewById(R.id.tv_notice_title);
        mContent = (TextView) view.findViewById(R.id.tv_notice_content);
        // Both buttons share onClick, which tells them apart by view id.
        mTvConfirm.setOnClickListener(this);
        mCancel.setOnClickListener(this);
    }

    /**
     * Login entry point: skips consent and phone checks and goes straight to the stop-reason check
     * of the current order.
     */
    public void showOnLogin() {
        showStopChargingByCheck();
    }

    public void showByCheck() {
        showByCheck(false);
    }

    /**
     * isFromMbb is carried through each step of the chain and into the terms, SMS and scan screens
     * that take it.
     */
    public void showByCheck(final boolean isFromMbb) {
        checkCompanyInfo(isFromMbb);
    }

    /**
     * 首先查询 法律条例同意情况
     */
    private void checkCompanyInfo(final boolean isFromMbb) {
        // The spinner is switched on here, but the dialog itself is only shown once consent is
        // confirmed and, with isFromMbb, the phone lookup succeeds.
        switchPb$Notice(true);
        mRepository.getCompanyInfo(null);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String userId = userInfo.getUserId();
        // An app language of "101" sends "zh"; any other value sends "en".
        String language = BaseUserInfo.getDefault().getAppLanguage().equals("101") ?"zh":"en";
        Map<String, String> resquest = new HashMap<>();
        resquest.put("language", language);
        resquest.put("userId", userId);
        RetrofitManager.getInstance().createServiceFrom1(LegalProvisionsApi.class)
                .getCompanyInfo(resquest).enqueue(new BaseCallback1<CompanyInfoBean>() {
            @Override
            protected void onGetResponse(BaseResponse1<CompanyInfoBean> response) {
                // The dialog is dismissed on every response, so the success branches below call
                // show() again before the order lookup.
                onLoadEnd();
                if (response == null) {
                    return;
                }
                if (response.isSucceed()) {
                    // Status "1" counts as consent given; any other status, an unsuccessful
                    // response or a network failure opens the terms page.
                    if ("1".equals(response.getStatus())) {
                        // With isFromMbb the phone must be confirmed first, and getPhone then runs
                        // checkOrder itself.
                        if (isFromMbb) {
                            getPhone(isFromMbb);
                        }else{
                            show();
                            switchPb$Notice(true);
                            checkOrder(isFromMbb);
                        }
                    } else {
                        // 跳转条款页
                        LegalProvisionsActivity.actionStart(getContext(),isFromMbb);
                    }
                } else {
                    LegalProvisionsActivity.actionStart(getContext(),isFromMbb);

                }
            }

            @Override
            public void onFailure(Call<BaseResponse1<CompanyInfoBean>> call, Throwable throwable) {
                onLoadEnd();
                // Failure still opens the terms page, with a no-communication toast on top whose
                // short message is formatted with an empty argument.
                LegalProvisionsActivity.actionStart(getContext(), isFromMbb);
                ToastConfigureDialog dialog = new ToastConfigureDialog(getContext());
                dialog.setTitleAndMsgText(String.format(getContext().getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getContext().getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                dialog.show();
            }
        });
    }

    private void getPhone(final boolean isFromMbb) {
        switchPb$Notice(true);
        // The whole default user info object is sent as the query.
        RetrofitManager.getInstance().createServiceFrom(SMSApi.class).queryByUserId(BaseUserInfo.getDefault()).enqueue(new BaseCallback<UserInfo>() {
            @Override
            public void onFailure(Call<BaseResponse<UserInfo>> call, Throwable throwable) {
                onLoadEnd();
                SMSAuthenticationActivity.actionStart(getContext(), isFromMbb, "");
            }

            @Override
            protected void onGetResponse(BaseResponse<UserInfo> response) {
                onLoadEnd();
                // Only a successful response whose data reports success and a stored phone
                // continues; every other case goes to onFailure, which opens SMS verification with
                // an empty string.
                if (response.isSucceed() && response.getData() != null && response.getData().isSuccess() && response.getData().isPhone()) {
                    String phone = response.getData().getMobilePhoneNo();
                    // Phone is written to both user stores, and the default user's email and user
                    // id are overwritten from the response before checkOrder reads that id.
                    AppUserManager.getInstance().getLoginUserData().setPhone(phone);
                    BaseUserInfo.getDefault().setmMobile(phone);
                    BaseUserInfo.getDefault().setmEmail(response.getData().getEmail());
                    BaseUserInfo.getDefault().setUserId(response.getData().getUserId());
                    show();
                    switchPb$Notice(true);
                    checkOrder(isFromMbb);
                } else {
                    onFailure(null, null);
                }
            }
        });
    }

    /**
     * 查询历史订单
     */
    private void checkOrder(final boolean isFromMbb) {
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        // Any failure here, including a null body or an exception in onGetData, falls back to the
        // scan screen.
        mApi.checkChargingStatus(userInfo.getUserId(), null, null, userInfo)
                .enqueue(new BaseCallback<BaseOrder>() {
                    @Override
                    public void onFailure(Call<BaseResponse<BaseOrder>> call, Throwable t) {
                        onLoadEnd();
                        toScan(isFromMbb);
                    }

                    @Override
                    protected void onGetResponse(BaseResponse<BaseOrder> body) {
                        try {
                            // A null body or null data throws inside the try, which routes to
                            // onFailure and so to the scan screen.
                            BaseOrder data = body.getData();
                            onGetData(data);
                        } catch (Exception e) {
                            onFailure(null, null);
                        }
                    }
                });
    }

    private void showStopChargingByCheck() {
        show();
        switchPb$Notice(true);
        final BaseUserInfo userInfo = BaseUserInfo.getDefault();
        // Same status lookup as checkOrder, but failure only closes the dialog instead of opening
        // the scan screen.
        mApi.checkChargingStatus(userInfo.getUserId(), null, null, userInfo).enqueue(
                 new BaseCallback<BaseOrder>() {
                    @Override
                    public void onFailure(Call<BaseResponse<BaseOrder>> call, Throwable t) {
                        onLoadEnd();
                    }

                    @Override
                    protected void onGetResponse(BaseResponse<BaseOrder> body) {
                        try {
                            BaseOrder data = body.getData();
                            mOrderId = data.getOrderId();
                            // An empty or null id means no current order, so the dialog closes
                            // without a notice.
                            if (!TextUtils.isEmpty(mOrderId)) {
                                orderSearch(mOrderId, userInfo);
                            }else{
                                dismiss();
                            }
                        } catch (Exception e) {
                            onFailure(null, null);
                        }
                    }
                });
    }

    /**
     * Loads the order detail and lets StopReasonCompiler decide whether the notice is shown; an
     * HTTP error or null body goes to onFailure, and null data just closes the dialog.
     */
    private void orderSearch(String orderId, BaseUserInfo userInfo) throws IOException {
        mApi.orderSearch(orderId, userInfo).enqueue(new Callback<BaseResponse<OrderDetail>>() {
            @Override
            public void onResponse(Call<BaseResponse<OrderDetail>> call, Response<BaseResponse<OrderDetail>> response) {
                if (!response.isSuccessful()) {
                    onFailure(null, null);
                    return;
                }
                BaseResponse<OrderDetail> body = response.body();
                if (body != null) {
                    OrderDetail data = body.getData();
                    if (data == null) {
                        onLoadEnd();
                        return;
                    }
                    int reasonCompile = StopReasonCompiler.compile(data);
                    // Only codes 3 and 6 keep the dialog open, hiding the spinner and revealing
                    // the notice until a button is tapped; any other code closes it silently.
                    if (reasonCompile == 3 || reasonCompile == 6) {
                        setLoading(false);
                        mLlNotice.setVisibility(View.VISIBLE);
                    }else{
                        onLoadEnd();
                    }
                } else {
                    onFailure(null, null);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderDetail>> call, Throwable t) {
                onLoadEnd();
            }
        });
    }

    /**
     * Picks the next screen by order state, tested as charging, then starting, then unpaid; if
     * several flags are set the first wins. Starting and the fallback both open a plain scan
     * screen with no order id.
     */
    private void onGetData(BaseOrder data) {
        Context context = getContext();
        mOrderId = data.getOrderId();
        if (data.isCharging()) {
            Intent intent = new Intent(context, ChargingStartInfoActivity.class);
            intent.putExtra("orderid", mOrderId);
            context.startActivity(intent);
        } else if (data.isStarting()) {
            toScan();
        } else if (data.isUnpaid()) {
            ScanQrMainActivity.launch(context, mOrderId, ScanQrMainActivity.TYPE_UNPAID);
        } else {
            toScan();
        }
        // Runs after startActivity, so the dialog closes once the next screen has been launched.
        onLoadEnd();
    }

    /**
     * 显示loading 隐藏 notice
     */
    private void switchPb$Notice(boolean show) {
        // The flag controls only the spinner; the notice is hidden in both cases.
        setLoading(show);
        mLlNotice.setVisibility(View.GONE);
    }

    private void setLoading(boolean show) {
        mPbLoading.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * True writes the title and false the content; returns this for chaining.
     */
    public OrderCheckDialog setText(boolean title, String s) {
        (title ? mTitle : mContent).setText(s);
        return this;
    }

    /**
     * Same as the string overload, taking a string resource id.
     */
    public OrderCheckDialog setText(boolean title, int s) {
        (title ? mTitle : mContent).setText(s);
        return this;
    }

    /**
     * Both arguments are string resource ids.
     */
    public void setButtonText(int confirm, int cancel) {
        mTvConfirm.setText(confirm);
        mCancel.setText(cancel);
    }

    /**
     * Shared end of each flow: hides the spinner and closes the dialog.
     */
    private void onLoadEnd() {
        setLoading(false);
        dismiss();
    }

    @SuppressWarnings("unused")
    private void abandon(String orderId) {
        mApi.abandon(orderId, BaseUserInfo.getDefault()).enqueue(new Callback<BaseResponse<SubmitRdpartyUrlInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Response<BaseResponse<SubmitRdpartyUrlInfo>> response) {
                onFailure(null, null);
            }

            @Override
            public void onFailure(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Throwable t) {
                toScan();
                onLoadEnd();
            }
        });
    }

    private void toScan(boolean isFromMbb) {
        // Opens scanning with no order id and type 0, forwarding isFromMbb.
        ScanQrMainActivity.launch(getContext(), null, 0,isFromMbb);
    }


    private void toScan() {
        ScanQrMainActivity.launch(getContext(), null, 0);
    }

    @Override
    public void onClick(View v) {
        // Both buttons hide the notice and close the dialog; only confirm also opens the detail
        // page for mOrderId.
        mLlNotice.setVisibility(View.GONE);
        if (v.getId() == R.id.tv_notice_confirm) {
            OrderDetailActivity.navigateToDetail(getContext() ,mOrderId);
        }
        dismiss();
    }
}
