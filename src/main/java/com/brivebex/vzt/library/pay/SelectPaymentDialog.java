/*
 * Shows a full-screen dialog where the user picks Alipay, WeChat or UnionPay and pays for a
 * charging order. The host passes the order in through setPayData. Pressing pay disables the
 * button and queries the payment result, and either outcome of that query leads to an order
 * lookup. An order still awaiting payment triggers a third-party payment request, whose returned
 * parameters open an H5 payment activity through the host's startActivityForResult; a paid order
 * opens the rating screen and finishes the host. Failed responses along this path show a toast
 * dialog and re-enable the pay button, and onDestroy clears the activity reference so late order
 * callbacks return early.
 */
package com.brivebex.vzt.library.pay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alipay.sdk.app.EnvUtils;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.HeaderInterceptor;
import com.brivebex.vzt.library.base.MyApplication;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.bean.CouponDetail;
import com.brivebex.vzt.library.order.bean.OrderDetail;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;
import com.brivebex.vzt.library.scanQr.bean.PaymentResultQueryInfo;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;
import com.brivebex.vzt.library.scanQr.dialog.NotWeChatDailog;
import com.brivebex.vzt.library.security.TransparentDialog;
import com.brivebex.vzt.library.util.JsonUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.ProperTies;

import java.util.List;
import java.util.Properties;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * 选择付款方式弹窗
 */
public class SelectPaymentDialog extends TransparentDialog implements View.OnClickListener {

    public static final String PAYMENT_KEY_ORDER = "orderid";
    private static final String TAG = "SelectPaymentDialog";

    private Activity mContext;
    public static final int TYPE_ALI_PAY = 0;
    public static final int TYPE_WECHAT_PAY = 1;
    public static final int TYPE_UNION_PAY = 2;
    /**
     * The array is ordered ali, wechat, union to match the TYPE_ constants, so a pay type can be
     * used directly as an index.
     */
    private View[] selectPayView;//相对应的checkbox集合对象
    private View rl_ali_pay;
    private View rl_wechat_pay;
    private View rl_union_pay;
    private View iv_ali;
    private TextView  tv_number ;
    private View iv_union;
    private View iv_wechat;
    private RelativeLayout  btn_pay ;
    private TextView tv_pay ;
    private View pb_loading ;
    private View rl_not_wechat ;

    private ToastConfigureDialog toastDialog;

    /**
     * Holds the selected type plus one (1 Alipay, 2 WeChat, 3 UnionPay). Every comparison
     * subtracts one, and submitPrepayOrder receives the offset value. initView overwrites the
     * initial 0 with 1 by selecting Alipay.
     */
    private int mPayType = TYPE_ALI_PAY;

    /**
     * Set in setPayData from the CPO id. It decides tradeType (1 for "TLD", 0 otherwise) and the
     * return URL branch, and it is forwarded to the H5 payment activity.
     */
    private String merchantId = "EVCS";// EVCS为星星充电，TLD为特来电


    private float totalAmount;
    private String orderID;
    private String serviceId;
    private String vin;
    private String CPOId;
    private String cpId;
    private String CPO_name;
    private String phone;

    private boolean isTimeOut = false;

    private Handler mHandler = new Handler();

    /**
     * Posted 30 seconds after each pay press; it only raises the flag, which the next press resets
     * to false.
     */
    private Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
        }
    };
    private NotWeChatDailog mPayHintDialog;

    public SelectPaymentDialog(Activity context) {
        // The views from getLayoutId are looked up without null checks, so that layout must be in
        // place before initView runs here.
        super(context, R.style.fullscren_dialog);
        mContext = context;
        initView();
    }

    @Override
    public int getLayoutId() {
        return R.layout.vzt_select_payment_dialog;
    }

    @Override
    public void setStyle() {
        setInitToastStyle();
    }

    private void initView() {
        setCanceledOnTouchOutside(false);

        tv_number = findViewById(R.id.tv_number);
        rl_ali_pay = findViewById(R.id.rl_ali_pay);
        rl_wechat_pay = findViewById(R.id.rl_wechat_pay);
        rl_union_pay = findViewById(R.id.rl_union_pay);
        rl_not_wechat = findViewById(R.id.rl_not_wechat);
        View btn_select_back = findViewById(R.id.btn_select_back);
        iv_ali = findViewById(R.id.iv_ali);
        iv_union = findViewById(R.id.iv_union);
        iv_wechat = findViewById(R.id.iv_wechat);
        btn_pay = findViewById(R.id.btn_pay);
        tv_pay = findViewById(R.id.tv_pay);
        pb_loading = findViewById(R.id.pb_loading);

        Button btnDialogCancel = findViewById(R.id.btnDialogCancel);

        btnDialogCancel.setOnClickListener(this);
        btn_select_back.setOnClickListener(this);

        // The ImageViews go into the array in type order; the whole rows carry the click
        // listeners.
        selectPayView = new View[]{iv_ali, iv_wechat, iv_union};

        rl_ali_pay.setOnClickListener(this);
        rl_wechat_pay.setOnClickListener(this);
        rl_union_pay.setOnClickListener(this);
        btn_pay.setOnClickListener(this);

        // Starts with Alipay selected, which makes mPayType 1 before any click.
        selectPayment(TYPE_ALI_PAY);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.rl_ali_pay) {
            selectPayment(TYPE_ALI_PAY);
        } else if (viewId == R.id.rl_wechat_pay) {
            selectPayment(TYPE_WECHAT_PAY);
        } else if (viewId == R.id.rl_union_pay) {
            selectPayment(TYPE_UNION_PAY);
        } else if (viewId == R.id.btn_pay) {

            // Each pay press restarts the timeout window before any branch is taken.
            isTimeOut = false;
            mHandler.postDelayed(runnableTimeOut, 30 * 1000);

            // If WeChat is chosen but its app is missing, an inline hint panel is shown and no
            // request is sent, so the button stays enabled.
            if (mPayType - 1 == TYPE_WECHAT_PAY && !isWeixinAvilible(mContext)) {
                showPayHintDialog();
            } else {
                // The button is disabled before the request chain starts so repeated taps cannot
                // launch a second chain. Each failing branch later re-enables it.
                setPaymentButtonEnabled(false);
                paymentResultQuery(orderID);//需要向服务器发起两次请求
                //1.：paymentResultQuery 查询支付结果
                //2.：chargeOrderSearch  订单查询
            }
        } else if (viewId == R.id.btn_select_back) {
            dismiss();
        } else if (viewId == R.id.btnDialogCancel) {
            // The cancel button inside the hint panel only hides the panel; the dialog stays open.
            rl_not_wechat.setVisibility(View.GONE);
        }
    }

    /**
     * 外部传值
     */
    public void setPayData(float totalAmount, String orderID, String serviceId,String vin,String CPOId,String cpId ,String CPO_name,String phone) {
        this.totalAmount = totalAmount;
        this.serviceId = serviceId;
        this.orderID = orderID;
        this.vin = vin;
        this.CPOId = CPOId;
        this.cpId = cpId;
        this.CPO_name = CPO_name;
        this.phone = phone;
        // The amount is shown through String.valueOf, so 12.5f displays as "12.5".
        tv_number.setText(String.valueOf(totalAmount));

        String cpoid_tgood = "395815801";// Cpo id
        String cpoid_star_charge = "313744932";// Cpo id
        if(mContext!=null){
            // When a context exists, the values from the properties file replace the two inline
            // ids, so the inline ids only apply when mContext is null.
            Properties proper = ProperTies.getProperties(mContext);
            cpoid_tgood = proper.getProperty("CPOId_TGood");
            cpoid_star_charge = proper.getProperty("CPOId_Star_Charge");
        }

        // The TGood id is checked first. If CPOId matches neither id, merchantId keeps its
        // previous value, which is "EVCS" on a fresh dialog.
        if (cpoid_tgood.equals(CPOId)) {
            merchantId = "TLD";
        } else if (cpoid_star_charge.equals(CPOId)) {
            merchantId = "EVCS";
        }
    }

    //切换支付方式
    private void selectPayment(int payType) {
        // Example: selecting WeChat (1) shows iv_wechat, hides iv_ali and iv_union, and stores 2
        // in mPayType.
        selectPayView[payType].setVisibility(View.VISIBLE);
        for (int i = 0; i < selectPayView.length; i++) {
            if (i != payType) {
                selectPayView[i].setVisibility(View.INVISIBLE);
            }
        }
        mPayType = payType + 1;
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * 开始支付
     */
    public void startPayment(String orderID) {

        // Sends a prepay request with the offset pay type and no coupons. The response is ignored
        // and a failure is only logged.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        List<CouponDetail> couponList = null;// 默认数据
        Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call = mApi.submitPrepayOrder(mPayType, vin, userInfo.getUserId(), serviceId, CPOId, cpId, totalAmount, couponList);
        call.enqueue(new Callback<BaseResponse<ChargingPoleStatusByQRcodeInfo>>() {

            @Override
            public void onResponse(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Response<BaseResponse<ChargingPoleStatusByQRcodeInfo>> response) {
            }

            @Override
            public void onFailure(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
            }
        });
    }

    private void paymentResultQuery(final String orderId) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        String userId = userInfo.getUserId();
        // The query result is never read: both callbacks go on to chargeOrderSearch, so the order
        // status alone decides the next step.
        Call<BaseResponse<PaymentResultQueryInfo>> call = mApi.paymentResultQuery(orderId, userId);
        call.enqueue(new Callback<BaseResponse<PaymentResultQueryInfo>>() {

            @Override
            public void onResponse(Call<BaseResponse<PaymentResultQueryInfo>> call, Response<BaseResponse<PaymentResultQueryInfo>> response) {
                chargeOrderSearch(orderId);
            }

            @Override
            public void onFailure(Call<BaseResponse<PaymentResultQueryInfo>> call, Throwable t) {
                chargeOrderSearch(orderId);
            }
        });
    }

    /**
     * Maps the server index from HeaderInterceptor to a return URL and, as a side effect, switches
     * the Alipay SDK environment through EnvUtils. Index 0 uses ONLINE only for a "TLD" merchant
     * and SANDBOX otherwise. Indexes 1 and 2 share one branch and use ONLINE. Any other index
     * returns "" and leaves the environment unchanged.
     */
    private String getReturnUrl(int mUrlIndex) {

        // 正式
        String mAliCcsChongReturnUrl_product = "http://www.ccchong.com";
        String mTLDReturnUrl_product = "http://www.teld3.top";
        String mAliEVCSReturnUrl_product = "https://www.starcharge.com";
        String mWechatTLDReturnUrl = "http://www.teld.cn";

        String  returnsUrl = "";
        boolean isTrue = "TLD".equals(merchantId);
        switch (mUrlIndex) {
            case 0:
                returnsUrl = isTrue ? mTLDReturnUrl_product : mAliCcsChongReturnUrl_product;
                EnvUtils.setEnv(isTrue ?  EnvUtils.EnvEnum.ONLINE : EnvUtils.EnvEnum.SANDBOX);
                break;
            case 1:
                returnsUrl = isTrue ? mWechatTLDReturnUrl : mAliEVCSReturnUrl_product;
                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                break;
            case 2:
                returnsUrl = isTrue ? mWechatTLDReturnUrl : mAliEVCSReturnUrl_product;
                EnvUtils.setEnv(EnvUtils.EnvEnum.ONLINE);
                break;
            default:
                returnsUrl = "";
                break;
        }
        return returnsUrl;
    }

    /**
     * 提交第三方支付请求
     */
    public void submitRdpartyUrl() {

        // Alipay maps to 1 and WeChat to 5. UnionPay (mPayType 3) matches neither branch and keeps
        // the initial 1.
        int accType = 1;// 支付宝 "1" 微信 5
        if (mPayType - 1 == TYPE_ALI_PAY) {
            accType = 1;
        } else if (mPayType - 1 == TYPE_WECHAT_PAY) {
            accType = 5;
        }
        // Disabled again here because chargeOrderSearch can call this method directly.
        setPaymentButtonEnabled(false);

        int tradeType = merchantId.equals("TLD") ? 1 : 0;
        String returnUrl = getReturnUrl(HeaderInterceptor.getMaUrlIndex());


        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();

        // The language code sent is "201" when the app reports English and "101" otherwise.
        String lag = "101";
        boolean is_lag = MyApplication.getApp().isENLanguage();
        if(is_lag){
            lag = "201";
        }
        // The two empty strings are sent in fixed argument positions of the API call.
        Call<BaseResponse<SubmitRdpartyUrlInfo>> call = mApi.submitRdpartyUrl(orderID, accType, merchantId, userInfo.getUserId(), totalAmount, "", returnUrl, "", tradeType, phone, lag);
        call.enqueue(new Callback<BaseResponse<SubmitRdpartyUrlInfo>>() {

            @Override
            public void onResponse(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Response<BaseResponse<SubmitRdpartyUrlInfo>> response) {
                if (response != null) {
                    BaseResponse<SubmitRdpartyUrlInfo> body = response.body();
                    if (body != null) {
                        LogUtils.eInfo(TAG, "SubmitRdpartyUrlInfo  onResponse   response: " + response.body().toString());
                        // A respCode of "0" means success. The returned pay parameters then go to
                        // h5Pay for Alipay or WeChat, and no step follows for UnionPay.
                        if (body.getRespCode().equals("0")) {
                            if (mPayType - 1 == TYPE_ALI_PAY) {
                                h5Pay(body.getData().getPayParams(), TYPE_ALI_PAY);
                            } else if (mPayType - 1 == TYPE_WECHAT_PAY) {
                                h5Pay(body.getData().getPayParams(), TYPE_WECHAT_PAY);
                            } else if (mPayType - 1 == TYPE_UNION_PAY) {
                            }
                        } else {
                            // On a server-side rejection the message is shown and the payment
                            // dialog is dismissed, while the toast dialog stays on the activity.
                            showToast(body.getRespMsg());
                            dismiss();
                            setPaymentButtonEnabled(true);
                        }
                    } else {//服务器返回状态异常
                        // A null body is treated as a communication failure: the generic message
                        // is shown and the dialog stays open for a retry.
                        showToast(String.format(getContext().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getContext().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                        setPaymentButtonEnabled(true);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                showToast(String.format(getContext().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getContext().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setPaymentButtonEnabled(true);
            }
        });
    }

    /**
     * 微信、支付宝支付
     */
    public void h5Pay(String payParams, int payType) {
        // The button is re-enabled before leaving the dialog, because the payment result goes to
        // the host activity and not back here.
        setPaymentButtonEnabled(true);
        Intent intent = null;
        int requestCode = 0;

        if (payType == TYPE_WECHAT_PAY) {
            intent = new Intent(mContext, H5PaymentWeChatActivity.class);
            requestCode = REQUESTCODE_PAY_WeChat;
        } else if (payType == TYPE_ALI_PAY) {
            intent = new Intent(mContext, H5PaymentActivity.class);
            requestCode = REQUESTCODE_PAY_ALI;
        }

        // The H5 activity receives the server's pay parameters under "url", plus the merchant id.
        Bundle bundle = new Bundle();
        bundle.putString("url", payParams);
        bundle.putString("merchantId", merchantId);
        intent.putExtras(bundle);
        // The host activity's onActivityResult tells the two flows apart by REQUESTCODE_PAY_ALI or
        // REQUESTCODE_PAY_WeChat.
        mContext.startActivityForResult(intent, requestCode);
    }

    public static final int REQUESTCODE_PAY_ALI = 1230;// 支付宝支付
    public static final int REQUESTCODE_PAY_WeChat = 1231;// 微信支付
    /**
     * Extra key under which the paid order is passed as JSON to PaymentRatedActivity.
     */
    public static final String Payment_key = "Payment";// 传递订单的key



    /**
     * Disabled, the button gets the alternate background and the progress view appears; enabled,
     * the reverse. This is the only place the in-flight state is shown.
     */
    private void setPaymentButtonEnabled(boolean enabled) {
        if(enabled){
            btn_pay.setBackgroundResource(R.drawable.vzt_view_pay_blue);
            btn_pay.setEnabled(true);
            pb_loading.setVisibility(View.GONE);
        }else{
            btn_pay.setBackgroundResource(R.drawable.vzt_view_pay_blue2);
            btn_pay.setEnabled(false);
            pb_loading.setVisibility(View.VISIBLE);
        }
    }

    private void showToast(String title) {
        // One ToastConfigureDialog is created lazily and then reused, so later messages replace
        // earlier ones.
        if (toastDialog == null)
            toastDialog = new ToastConfigureDialog(mContext);
        toastDialog.setMessageToToast(title);
        toastDialog.show();
    }

    private void showToast(String title, String msg) {
        if (toastDialog == null)
            toastDialog = new ToastConfigureDialog(mContext);
        toastDialog.setTitleAndMsgText(title, msg);
        toastDialog.show();
    }

    private void closeToast() {
        if (toastDialog != null) toastDialog.dismiss();
    }

    /**
     * 判断微信是否安装
     */
    public static boolean isWeixinAvilible(Context context) {
        // Walks every installed package's name and returns true on the first exact match of
        // "com.tencent.mm". A null list yields false.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if (pinfo != null) {
            for (int i = 0; i < pinfo.size(); i++) {
                String pn = pinfo.get(i).packageName;
                if (pn.equals("com.tencent.mm"))
                    return true;
            }
        }
        return false;
    }

    private void showPayHintDialog() {
        rl_not_wechat.setVisibility(View.VISIBLE);
    }

    private void chargeOrderSearch(String orderId) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        Call<BaseResponse<OrderDetail>> call = mApi.orderSearch(orderId, userInfo);
        call.enqueue(new Callback<BaseResponse<OrderDetail>>() {

            @Override
            public void onResponse(Call<BaseResponse<OrderDetail>> call, Response<BaseResponse<OrderDetail>> response) {

                // Callbacks can arrive after onDestroy set mContext to null or after the activity
                // began finishing. Showing dialogs or starting activities then must be skipped.
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                BaseResponse<OrderDetail> body = response.body();
                if (body != null && body.getRespCode().equals("0") && !mContext.isFinishing()) {

                    OrderDetail data = body.getData();
                    if (data != null) {
                        // The home screen's static type takes the numeric order status, for
                        // example "600" becomes 600, before the branches below refine it.
                        ScanQrMainActivity.type = Integer.parseInt(data.getOrderStatus());// 刷新主页状态
                        // Status "600" (awaiting payment) moves on to the third-party payment
                        // request, which keeps the button disabled.
                        if (data.getOrderStatus().equals("600")) {// 待支付
                            submitRdpartyUrl();
                            return;
                        } else if (data.getOrderStatus().equals("900")) {// 已支付
                            // For status "900" (paid), the home state is set to closed, the order
                            // is passed as JSON to the rating screen, and the host activity is
                            // finished.
                            ScanQrMainActivity.type = ScanQrMainActivity.TYPE_CLOSED;
                            Intent intent = new Intent(mContext, PaymentRatedActivity.class);
                            intent.putExtra(Payment_key, JsonUtils.toString(data));
                            mContext.startActivity(intent);
                            mContext.finish();//关闭当前主界面
                            return;
                        }
                    }
                }

                // Reached for a non-zero code, a null body, null data or any status other than 600
                // or 900. All of them show the no-communication message and re-enable the button.
                showToast(String.format(mContext.getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), mContext.getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setPaymentButtonEnabled(true);
            }

            @Override
            public void onFailure(Call<BaseResponse<OrderDetail>> call, Throwable t) {
                LogUtils.eInfo("OrderDetailActivity", "onFailure   Throwable ： " + t.toString());
                if (mContext == null || mContext.isFinishing()) {
                    return;
                }
                showToast(String.format(mContext.getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), mContext.getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setPaymentButtonEnabled(true);
            }
        });
    }

    /**
     * The host calls this when it is destroyed. Clearing mContext makes later order-lookup
     * callbacks return at their guard, and the shared toast dialog is cancelled.
     */
    public void onDestroy() {
        mContext = null;
        selectPayView = null;
        if(toastDialog!=null)
            toastDialog.cancel();
    }

}
