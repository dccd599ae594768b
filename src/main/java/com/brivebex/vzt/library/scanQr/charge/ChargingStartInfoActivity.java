/*
 * Shows live data for one charging session, identified by an order id passed in the intent, and
 * lets the user stop it. A 30-second timer posts to a main-thread Handler, which runs the status
 * sync; each sync fills the text views and picks a charging animation, and the first sync also
 * starts a one-second timer that shows the time elapsed since the session started. Stopping sends
 * a stop request, then re-sends it about every 5 seconds through the same Handler until the order
 * reaches status 600 or 900, or until a 29-second deadline flag is set; reaching either status
 * opens the order detail screen and finishes this one. While a request runs, the loading state
 * disables the stop button and hides refresh, and onDestroy clears pending messages and both
 * timers.
 */
package com.brivebex.vzt.library.scanQr.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.MediaController;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.dialog.HintConfigureDialog;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.OrderDetailActivity;
import com.brivebex.vzt.library.order.bean.BaseOrder;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;
import com.brivebex.vzt.library.scanQr.bean.SyncsStatusInfo;
import com.brivebex.vzt.library.ui.act.AbsLoadingChargingActivity;
import com.brivebex.vzt.library.util.DateUtil;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;

import java.io.IOException;
import java.text.ParseException;
import java.util.Timer;
import java.util.TimerTask;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The base class supplies the layout hook, initView, the loading state with its callback, the
 * title bar helpers and the toast dialogs used throughout.
 */
public class ChargingStartInfoActivity extends AbsLoadingChargingActivity {
    private String TAG = "ChargingStartInfoActivity";
    private TextView tv_amount;
    private TextView tv_power;
    private TextView tv_voltage;
    private TextView tv_current;
    private TextView tv_soc;
    private TextView tv_sun;
    private TextView tv_order_number;
    private TextView tv_charging_pile_number;
    private TextView tv_charging_duration;
    private TextView tv_price;
    /**
     * Fires every 30 s on the timer's background thread and only posts message 0, so the sync and
     * its view updates start on the main thread.
     */
    private Timer timer;
    /**
     * Session start in epoch milliseconds, parsed again on each sync. The duration ticker reads it
     * on every tick, so a later sync changes the shown duration. It stays 0 until a start time
     * parses.
     */
    private long startTimeLong;
    /**
     * Order being shown, read from the "orderid" intent extra. The sync and stop requests use it,
     * and the stop button does nothing while it is empty.
     */
    private String orderID;
    private View rl_stop_charge;
    /**
     * Latest status stored by getDataToUI; the sync callback's local variable of the same name
     * shadows this field.
     */
    private SyncsStatusInfo mSyncsStatusInfo;
    /**
     * Created with the activity, but a task is scheduled on it only once, by the first sync that
     * returns data, and that task ticks every second.
     */
    private Timer timeTimer = new Timer();
    /**
     * Set by runnableTimeOut 29 s after a stop tap and reset to false at each stop tap.
     * syncTimeOut reads it to choose between another poll and giving up.
     */
    private boolean isTimeOut = false;
    /**
     * Set in onDestroy so that a poll callback arriving afterwards does not schedule another poll
     * or show a dialog.
     */
    private boolean isDestroy = false;
    /**
     * Posted with a 29-second delay at the stop tap and removed on every path that ends the stop
     * flow, so the flag only flips while polling is still going on.
     */
    private Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
        }
    };
    /**
     * Created on the main thread with no explicit looper, so messages run on the main thread; the
     * timers post here because views must be touched there. A what of 0 runs the silent periodic
     * sync, 1 re-sends the stop request for the order id in obj, 2 sets the duration text from
     * obj, and 4 shows the request-timeout dialog and clears loading.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                LogUtils.eInfo(TAG, "mHandler   每30秒执行 状态查询    ");
                syncsStatus(orderID, false);
            }
            if (msg.what == 1) {
                String orderId = (String) msg.obj;
                BaseUserInfo userInfo = BaseUserInfo.getDefault();
                stopChargeAutoPolling(orderId, userInfo);
            }
            if (msg.what == 2) {
                String Time = (String) msg.obj;
                tv_charging_duration.setText(Time);
            }
            if (msg.what == 4) {
                showToastDialog(getResources().getString(R.string.MSG_Short_Request_Timeout), getResources().getString(R.string.MSG_Long_Request_Timeout));
                setLoading(false);
            }
        }
    };
    private View btn_back;
    private MediaController mc;
    private GifImageView image_view;
    private GifDrawable gifDrawable;
    /**
     * Becomes true after the first getDataToUI call, so the one-second ticker is scheduled once
     * and not again with every 30-second sync.
     */
    private boolean isFirst = false;
    /**
     * Shared-preferences key for the time-of-use price text. initView falls back to it when the
     * intent has no "tou_price", and stopChargeBill removes it once the order settles.
     */
    public static final String SP_KEY_PRICE = "price";
    private String tou_price;
    /**
     * Built lazily by showHintDialog and reused; onDestroy cancels it and drops the reference.
     */
    private HintConfigureDialog mDialog;

    /**
     * Starts ChargingPileInfoActivity from the given context with no extras.
     */
    public static void startChargingPileInfoActivity(Context mContext) {
        Intent intent = new Intent();
        intent.setClass(mContext, ChargingPileInfoActivity.class);
        mContext.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_charging_precautions;
    }

    @Override
    public void onBackPressed() {
        backActivity();
    }

    @Override
    public void onClick(View v) {
        // Both back ids and the hardware back key end up in backActivity, which only finishes.
        int id = v.getId();
        if (id == R.id.btn_back) {//返回
            backActivity();
        } else if (id == R.id.iv_back) {
            backActivity();
        } else if (id == R.id.tv_main_right) {
            // Refresh waits 1 s before syncing and passes isShowHint true, so this sync clears
            // loading and reports errors, unlike the timer's silent sync.
            setLoading(true);
            mHandler.postDelayed(new Runnable() {//延时操作
                @Override
                public void run() {
                    syncsStatus(orderID, true);
                }
            }, 1000L);
        } else if (id == R.id.rl_stop_charge) {//请求接口  返回 订单id  跳转到订单详情
            if (TextUtils.isEmpty(orderID)) {
                return;
            }
            // Clears any flag left by an earlier attempt and arms a fresh 29-second deadline
            // before the request goes out; the deadline bounds the polling that follows an
            // accepted stop request.
            isTimeOut = false;
            mHandler.postDelayed(runnableTimeOut, 29 * 1000);
            setLoading(true);
            stopRequestService(orderID);
        }
    }

    @Override
    public void onSetLoadingCallBack(boolean isLoading) {
        // The base class calls this whenever loading changes. While loading, the stop button is
        // disabled and refresh is hidden, so a second stop or refresh cannot start next to the
        // first.
        if (isLoading) {
            rl_stop_charge.setBackgroundResource(R.drawable.vzt_view_pay_blue2);
            rl_stop_charge.setEnabled(false);
            setRightTvGone();
        } else {
            rl_stop_charge.setBackgroundResource(R.drawable.vzt_view_pay_blue);
            rl_stop_charge.setEnabled(true);
            setRightTvVisibility();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.InCharging_TopBar_Title));
        setRightIvGone();
        setRightTvGone();
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTitle(getString(R.string.InCharging_BTN_Refresh));
        btn_back = findViewById(R.id.btn_back);

        Intent intent = getIntent();
        orderID = intent.getStringExtra("orderid");

        // A price from the intent wins. An empty or absent extra falls back to the cached value,
        // and to "" when nothing is cached.
        tou_price = intent.getStringExtra("tou_price");
        if (TextUtils.isEmpty(tou_price)) {
            tou_price = (String) SharedPreferencesHelper.getInstance().getSharedPreference(SP_KEY_PRICE, "");
        }
        tv_charging_pile_number = ((TextView) findViewById(R.id.tv_charging_pile_number));
        tv_order_number = ((TextView) findViewById(R.id.tv_order_number));
        tv_sun = ((TextView) findViewById(R.id.tv_sun));
        tv_charging_duration = ((TextView) findViewById(R.id.tv_charging_duration));
        tv_price = ((TextView) findViewById(R.id.tv_price));
        tv_soc = ((TextView) findViewById(R.id.tv_soc));
        tv_current = ((TextView) findViewById(R.id.tv_current));
        tv_voltage = ((TextView) findViewById(R.id.tv_voltage));
        tv_power = ((TextView) findViewById(R.id.tv_power));
        tv_amount = ((TextView) findViewById(R.id.tv_amount));
        rl_stop_charge = findViewById(R.id.rl_stop_charge);
        rl_stop_charge.setOnClickListener(this);
        btn_back.setOnClickListener(this);
        mc = new MediaController(this);
        image_view = (GifImageView) findViewById(R.id.iv_gif);
        // Starts the periodic sync; its first run has zero delay, so a sync is queued at once.
        StartTimerSyncsStatus();
        // The price line is shown only when a price text exists, followed by the total-fee label.
        // Otherwise it stays invisible but keeps its layout space.
        if (TextUtils.isEmpty(tou_price)) {
            tv_price.setVisibility(View.INVISIBLE);
        } else {
            tv_price.setVisibility(View.VISIBLE);
            tv_price.setText((!TextUtils.isEmpty(tou_price) ? tou_price : "") + " " + getString(R.string.vzt_PC_Text_TOU_TotalFee));
        }
    }

    private void StartTimerSyncsStatus() {
        timer = new Timer();
        // Zero initial delay, then every 30000 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                Message message = new Message();
                message.what = 0;
                mHandler.sendMessage(message);
            }
        }, 0, 30 * 1000);//30秒
    }

    /*
   * 结束充电接口
   * */
    private void stopRequestService(String orderId) {
        // Only a body with respCode "0" and non-null data counts as accepted. Every other path
        // shows a message, clears loading and removes the deadline. On acceptance, loading stays
        // on and, 2 s later, message 1 starts polling with the order id from the returned data
        // rather than orderID.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        mApi.stopCharge(orderId, userInfo).enqueue(new Callback<BaseResponse<BaseOrder>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseOrder>> call, Response<BaseResponse<BaseOrder>> response) {
                if (response != null) {
                    BaseResponse<BaseOrder> baseResponse = response.body();
                    LogUtils.eInfo(TAG, "stopCharge  onResponse   response: " + baseResponse);
                    // A null body falls through to the no-communication message; a non-"0" code
                    // shows the server's own message.
                    if (baseResponse == null || !baseResponse.getRespCode().equals("0")) {
                        if (baseResponse != null) {
                            showToastDialog(baseResponse.getRespMsg());
                        } else {
                            showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                        }
                        setLoading(false);
                        mHandler.removeCallbacks(runnableTimeOut);
                        return;
                    }
                    BaseOrder baseOrder = baseResponse.getData();
                    if (baseResponse.getData() != null) {
                        Message message = mHandler.obtainMessage();
                        message.what = 1;
                        message.obj = baseOrder.getOrderId();
                        mHandler.sendMessageDelayed(message, 2000L);
                    } else {
                        //无网络提示
                        showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                        setLoading(false);
                        mHandler.removeCallbacks(runnableTimeOut);
                    }
                } else { //无网络提示
                    showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                    setLoading(false);
                    mHandler.removeCallbacks(runnableTimeOut);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseOrder>> call, Throwable t) {
                LogUtils.eInfo(TAG, "stopCharge  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                mHandler.removeCallbacks(runnableTimeOut);
                setLoading(false);
            }
        });
    }

    /**
     * Reports an order status code and message for the order. A "0" response with data opens the
     * detail for the returned order id, a non-"0" code shows the server message, and the response
     * callback clears loading.
     */
    private void stopChargePush(String orderId, int orderStatus, String orderStatusMsg) {

        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);

        mApi.stopChargePush(orderId, orderStatus, orderStatusMsg).enqueue(new Callback<BaseResponse<ChargingPoleStatusByQRcodeInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Response<BaseResponse<ChargingPoleStatusByQRcodeInfo>> response) {
                if (response != null) {
                    LogUtils.eInfo(TAG, "stopCharge  onResponse   response: " + response.body().toString());
                    if (response.body() == null || !response.body().getRespCode().equals("0")) {
                        showToastDialog(response.body().getRespMsg());
                        setLoading(false);
                        return;
                    }
                    if (response.body().getData() != null) {
                        toOrderDetail(response.body().getData().getOrderId());//跳转到订单详情
                    }
                }
                setLoading(false);
            }

            @Override
            public void onFailure(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "stopCharge  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
            }
        });
    }

    private void stopChargeAutoPolling(final String orderId, BaseUserInfo userInfo) {
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        // Each poll sends the stop request again. A non-"0" code or missing data ends polling with
        // a message, and status 600 or 900 opens the order detail. Any other status, or a null
        // body, goes to syncTimeOut, which decides whether to poll again. Loading stays on between
        // polls.
        mApi.stopCharge(orderId, userInfo).enqueue(new Callback<BaseResponse<BaseOrder>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseOrder>> call, Response<BaseResponse<BaseOrder>> response) {
                if (response != null) {
                    BaseResponse<BaseOrder> baseResponse;
                    baseResponse = response.body();
                    if (baseResponse != null) {
                        if (!baseResponse.getRespCode().equals("0")) {
                            showToastDialog(baseResponse.getRespMsg());
                            setLoading(false);
                            mHandler.removeCallbacks(runnableTimeOut);
                            return;
                        }
                        BaseOrder baseOrder = baseResponse.getData();
                        if (baseOrder == null) { //无网络提示
                            showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                            setLoading(false);
                            mHandler.removeCallbacks(runnableTimeOut);
                            return;
                        }
                        if (baseOrder.getOrderStatus().equals("600") || baseOrder.getOrderStatus().equals("900")) {//状态为 订单结算 状态下， 跳转到 订单详情
                            // ScanQrMainActivity.type is a static field, so it is set to
                            // TYPE_UNPAID here, before this screen leaves for the order detail.
                            ScanQrMainActivity.type = ScanQrMainActivity.TYPE_UNPAID;
                            mHandler.removeCallbacks(runnableTimeOut);
                            toOrderDetail(baseOrder.getOrderId());//跳转到订单详情
                            return;
                        }
                    }
                }
                // A null body can reach this point, and syncTimeOut checks for it.
                syncTimeOut(orderId, response);
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseOrder>> call, Throwable t) {
                LogUtils.eInfo(TAG, "stopCharge  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setLoading(false);
                mHandler.removeCallbacks(runnableTimeOut);
            }
        });
    }

    private void stopChargeBill(final String orderId, BaseUserInfo userInfo) {
        // Makes the same decision as stopChargeAutoPolling, but through checkStatus with the
        // user's id and null random number and signature. On settlement it also removes the cached
        // price, so initView's fallback no longer finds it.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        String randomNum = null;
        String sign = null;
        String userId = userInfo.getUserId();
        mApi.checkStatus(userId, randomNum, sign, orderId, userInfo).enqueue(new Callback<BaseResponse<BaseOrder>>() {
            @Override
            public void onResponse(Call<BaseResponse<BaseOrder>> call, Response<BaseResponse<BaseOrder>> response) {
                if (response != null) {
                    BaseResponse<BaseOrder> baseResponse;
                    baseResponse = response.body();
                    if (baseResponse != null) {
                        if (!baseResponse.getRespCode().equals("0")) {
                            showToastDialog(baseResponse.getRespMsg());
                            setLoading(false);
                            mHandler.removeCallbacks(runnableTimeOut);
                            return;
                        }
                        BaseOrder baseOrder = baseResponse.getData();
                        if (baseOrder == null) { //无网络提示
                            showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                            setLoading(false);
                            mHandler.removeCallbacks(runnableTimeOut);
                            return;
                        }
                        if (baseOrder.getOrderStatus().equals("600") || baseOrder.getOrderStatus().equals("900")) {//状态为 订单结算 状态下， 跳转到 订单详情
                            ScanQrMainActivity.type = ScanQrMainActivity.TYPE_UNPAID;
                            mHandler.removeCallbacks(runnableTimeOut);
                            SharedPreferencesHelper.getInstance().remove(SP_KEY_PRICE); //清除价格缓存
                            toOrderDetail(baseOrder.getOrderId());//跳转到订单详情
                            return;
                        }
                    }
                }
                syncTimeOut(orderId, response);
            }

            @Override
            public void onFailure(Call<BaseResponse<BaseOrder>> call, Throwable t) {
                showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setLoading(false);
                mHandler.removeCallbacks(runnableTimeOut);
            }
        });
    }

    /**
     * Before the deadline, message 1 is posted again after 5 s. For a stop tap at 0 s, polls go
     * out at about 2, 7, 12, 17, 22 and 27 s plus request time, and the first answer handled after
     * 29 s ends the loop. After the deadline, a body with data shows the order's status message
     * and clears loading; otherwise message 4 shows the request-timeout dialog.
     */
    private void syncTimeOut(String orderId, Response<BaseResponse<BaseOrder>> response) {
        if (isDestroy) {
            return;
        }
        if (!isTimeOut) {
            Message message = mHandler.obtainMessage();
            message.what = 1;
            message.obj = orderId;
            mHandler.sendMessageDelayed(message, 5000L);//每5秒调用一次
        } else {
            BaseResponse<BaseOrder> baseResponse;
            baseResponse = response.body();
            if (baseResponse != null) {
                BaseOrder baseOrder = baseResponse.getData();
                if (baseOrder != null) {
                    showToastDialog(baseOrder.getOrderStatusMsg());
                    setLoading(false);
                    return;
                }
            }
            Message message = mHandler.obtainMessage();
            message.what = 4;
            mHandler.sendMessage(message);
        }
    }

    /*
    * syncsStatus 每30秒同步充电状态
    * */
    private void syncsStatus(String orderId, final boolean isShowHint) {
        // The timer calls this silently (isShowHint false) and refresh calls it with hints. A
        // response with data updates the UI first, then status 600 or 900 leaves for the order
        // detail. Without data, or on failure, only a hinted call shows the no-communication
        // message, and only a hinted call clears loading, so the periodic sync never ends a stop
        // that is in progress.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo userInfo = BaseUserInfo.getDefault();
        mApi.syncsStatus(orderId, userInfo).enqueue(new Callback<BaseResponse<SyncsStatusInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<SyncsStatusInfo>> call, Response<BaseResponse<SyncsStatusInfo>> response) {
                if (response != null && response.body() != null) {
                    LogUtils.eInfo(TAG, "syncsStatus  onResponse   response: " + response.body().toString());
                    SyncsStatusInfo mSyncsStatusInfo = response.body().getData();
                    if (mSyncsStatusInfo != null) {
                        getDataToUI(mSyncsStatusInfo);
                        // getDataToUI has already run, so the screen is filled even when it is
                        // about to leave.
                        if (mSyncsStatusInfo.getOrderStatus().equals("600") || mSyncsStatusInfo.getOrderStatus().equals("900")) {//状态为 订单结算 状态下， 跳转到 订单详情
                            ScanQrMainActivity.type = ScanQrMainActivity.TYPE_UNPAID;
                            toOrderDetail(mSyncsStatusInfo.getOrderId());//跳转到订单详情
                        }
                    } else {
                        if (isShowHint) {
                            setLoading(false);
                            showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                        }
                    }
                } else if (isShowHint) {
                    showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                }
                if (isShowHint) {
                    setLoading(false);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SyncsStatusInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "syncsStatus  onResponse   response: " + call.toString() + "   Throwable:  " + t.toString());
                if (isShowHint) {
                    setLoading(false);
                    showToastDialog(String.format(getResources().getString(R.string.vzt_MSG_Short_BE_NoCommunication), ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                }
            }
        });
    }

    private void getDataToUI(SyncsStatusInfo mSyncsStatusInfo) {
        this.mSyncsStatusInfo = mSyncsStatusInfo;
        // A start time that fails to parse leaves startTimeLong at its previous value, which is 0
        // before the first success; the exception is only printed.
        try {
            startTimeLong = DateUtil.stringToLong(mSyncsStatusInfo.getStartTime(), DateUtil.PATTERN_ALL);
            DateUtil.stringToLong(mSyncsStatusInfo.getSampleTime(), DateUtil.PATTERN_ALL);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        //设置充电数据
        tv_order_number.setText(mSyncsStatusInfo.getOrderId());
        tv_current.setText(String.format(getString(R.string.InCharging_Text_Current), mSyncsStatusInfo.getCurrentA()));
        tv_voltage.setText(String.format(getString(R.string.InCharging_Text_Current), mSyncsStatusInfo.getVoltageA()));

        //计算功率-----       电流*电压
        double mPower;
        // Power shown is current times voltage divided by 1000.
        mPower = ((mSyncsStatusInfo.getCurrentA() * mSyncsStatusInfo.getVoltageA()) / 1000);
        tv_power.setText(String.format(getString(R.string.InCharging_Text_Current), mPower));
        tv_amount.setText(String.format(getString(R.string.InCharging_Text_Current), mSyncsStatusInfo.getTotalPower()));

        tv_sun.setText(String.format(getString(R.string.InCharging_Text_Current), mSyncsStatusInfo.getTotalmoney()));
        tv_charging_pile_number.setText(mSyncsStatusInfo.getPileNo());

        //根据SOC值 设置gif
        if (mSyncsStatusInfo.getVoltageA() > 0 || mSyncsStatusInfo.getCurrentA() > 0 || mSyncsStatusInfo.getElecMoney() > 0 || mSyncsStatusInfo.getSoc() > 0 || mSyncsStatusInfo.getTotalPower() > 0) { //不等于0  的情况下获取soc
            getSocToImg(mSyncsStatusInfo.getSoc(), mSyncsStatusInfo.getEquipmentType());
        } else {
            getSocToImg(0, "102");
        }
        //开始计时充电时间
        if (!isFirst) {
            if (timeTimer != null) {
                timeTimer.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        long currentTimeMillis = System.currentTimeMillis();
                        // Elapsed time runs from startTimeLong to now, so the duration keeps
                        // advancing between the 30-second syncs.
                        String strtwo = DateUtil.timeDifferenceToString(startTimeLong, currentTimeMillis, ChargingStartInfoActivity.this);
                        Message message = mHandler.obtainMessage();
                        message.what = 2;
                        message.obj = strtwo;
                        mHandler.sendMessage(message);
                    }
                }, 0, 1000);//延迟0秒 每1秒执行
            }
            isFirst = true;
        }
    }

    /*
    * 跳转订单详情
    * */
    private void toOrderDetail(String OrderId) {
        // The sync and the stop polling can both see a settled status. Once the first call has
        // finished the activity, later calls return here instead of opening the detail screen
        // twice.
        if (ChargingStartInfoActivity.this.isFinishing()) {
            return;
        }
        OrderDetailActivity.navigateToDetail(ChargingStartInfoActivity.this, OrderId);
        setLoading(false);
        finish();
    }

    /**
     * 根据soc值 显示图片
     */
    private void getSocToImg(double soc, String mEquipmentType) {
        // The media controller is bound to whatever drawable the view holds at this point, before
        // the new animation replaces it.
        mc.setMediaPlayer((GifDrawable) image_view.getDrawable());
        mc.setAnchorView(image_view);
        if (gifDrawable != null) {
            gifDrawable = null;
        }
        // SOC is truncated and, only for type "1", mapped to one of eleven ten-percent animations;
        // 57.8 becomes 57 and picks the 50 percent one. Anything below 10, negatives included,
        // picks 0 percent. A value above 100 matches no branch, so gifDrawable stays null and the
        // view is cleared.
        int soc1 = (int) soc;
        try {
            if ("1".equals(mEquipmentType)) {  //快充    1 是 快充。  2，3，4 是 慢充
                tv_soc.setText(soc1 + "%");
                tv_soc.setVisibility(View.VISIBLE);
                if (soc1 < 10) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_0_percent);
                } else if (soc1 >= 10 && soc1 < 20) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_10_percent);
                } else if (soc1 >= 20 && soc1 < 30) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_20_percent);
                } else if (soc1 >= 30 && soc1 < 40) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_30_percent);
                } else if (soc1 >= 40 && soc1 < 50) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_40_percent);
                } else if (soc1 >= 50 && soc1 < 60) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_50_percent);
                } else if (soc1 >= 60 && soc1 < 70) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_60_percent);
                } else if (soc1 >= 70 && soc1 < 80) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_70_percent);
                } else if (soc1 >= 80 && soc1 < 90) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_80_percent);
                } else if (soc1 >= 90 && soc1 < 100) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_90_percent);
                } else if (soc1 == 100) {
                    gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_100_percent);
                }
            } else if ("2".equals(mEquipmentType)) { //慢充 一体式
                // The slow-charge types hide the percentage and share one animation. The final
                // else leaves the visibility of tv_soc as it was.
                tv_soc.setVisibility(View.INVISIBLE);
                gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_ac_small);
            } else if ("3".equals(mEquipmentType)) { //慢充 壁挂式
                tv_soc.setVisibility(View.INVISIBLE);
                gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_ac_small);
            } else if ("4".equals(mEquipmentType)) {  //慢充 一拖几
                tv_soc.setVisibility(View.INVISIBLE);
                gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_ac_small);
            } else {
                gifDrawable = new GifDrawable(getResources(), R.drawable.vzt_connecting);
            }
            // The null check covers an SOC above 100 for type "1", which leaves no drawable.
            if (gifDrawable != null) {
                gifDrawable.setLoopCount(65535);//播放次数
            }
            image_view.setImageDrawable(gifDrawable);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * activity 返回
     */
    private void backActivity() {
        // Only finishes; onDestroy releases the timers and pending messages.
        finish();
    }

    /*
    * 温馨提示弹框
    * */
    private void showHintDialog() {
        // The dialog is built once and reused. Its button listener dismisses it and finishes the
        // activity, and the isShowing guard keeps an open dialog from being shown again.
        if (mDialog == null) {
            mDialog = new HintConfigureDialog(this, 1)
                    .setTitleAndMsgText(getResources().getString(R.string.incharging_popup_title_reminder), getResources().getString(R.string.incharging_popup_desc_reminder))
                    .setButtonText(getResources().getString(R.string.incharging_popup_btn_gotit), getResources().getString(R.string.payment_popup_btn_leave))
                    .setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            mDialog.dismiss();
                            finish();
                        }
                    });
        }
        if (!mDialog.isShowing())
            mDialog.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != gifDrawable) {
            gifDrawable.stop();
        }
        // The periodic-sync and stop-polling messages and the stop deadline are removed here. Both
        // timers are cancelled below, so they stop posting new messages.
        isDestroy = true;
        mHandler.removeMessages(0);
        mHandler.removeMessages(1);
        mHandler.removeCallbacks(runnableTimeOut);
        if (timer != null) {
            timer.cancel();
            timer.purge();
        }
        if (timeTimer != null) {
            timeTimer.cancel();
            timeTimer.purge();
        }
        // Cancelling here means no dialog window of this activity stays open after it is
        // destroyed.
        if (mDialog != null) {
            mDialog.cancel();
            mDialog = null;
        }
    }
}
