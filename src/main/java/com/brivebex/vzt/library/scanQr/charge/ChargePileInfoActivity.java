/*
 * Shows the charging pile found by a QR scan and starts a charging order, polling the order's
 * status until it reaches a final state or runs out of time. initView reads the pile data from the
 * Intent, or fetches it by QR code when that data lacks a CPId. getInfoToUI then fills the text
 * fields and calls findByMaidService, which loads the tariff chart and then getDynamicinfo, which
 * sets the connector status. Pressing start arms a 29 s timeout flag and calls
 * startChargingService; statuses 400 and 500 hand off through mHandler to
 * startChargingAutoPolling, which reschedules itself through syncTimeOut. All of these share
 * chargingPoleInfo, tou_price, isTimeOut and mHandler.
 */
package com.brivebex.vzt.library.scanQr.charge;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztChargingDetailView;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.charging.bean.DetailInfoBean;
import com.brivebex.vzt.library.order.ChargingItemConvertor;
import com.brivebex.vzt.library.order.OrderApi;
import com.brivebex.vzt.library.order.OrderDetailActivity;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.ChargingPoleStatusByQRcodeInfo;
import com.brivebex.vzt.library.scanQr.bean.FindByMaidInfo;
import com.brivebex.vzt.library.scanQr.bean.GetDynamicInfo;
import com.brivebex.vzt.library.scanQr.bean.StartChargingInfo;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;
import com.brivebex.vzt.library.ui.act.AbsLoadingChargingActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.FormatUtils;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.SharedPreferencesHelper;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateRequestData;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChargePileInfoActivity extends AbsLoadingChargingActivity {

    private static final String TAG = "ChargePileInfoActivity";
    /**
     * Pile and order data for this screen, taken from the Intent extra or replaced by the QR
     * lookup response. The start button and every polling request read their CPO id, CP id and
     * order id from it.
     */
    private ChargingPoleStatusByQRcodeInfo chargingPoleInfo;

    /**
     * Set to true by runnableTimeOut 29 s after start is pressed. It does not stop polling by
     * itself: syncTimeOut checks it only when a poll returns status 400.
     */
    private boolean isTimeOut = false;

    /**
     * Posted on mHandler when start is pressed and removed by every branch that ends the start
     * flow, so it only fires if polling is still running after the delay.
     */
    private Runnable runnableTimeOut = new Runnable() {
        @Override
        public void run() {
            isTimeOut = true;
        }
    };


    private LinearLayout customBarChart1;
    private VztChargingDetailView mChargingDetail;
    private TextView tv_price;
    private TextView tv_status;
    private TextView tv_charging_pile_no;
    private TextView tv_charging_station;
    private TextView tv_service_provider;
    private TextView tv_electricity_fee;
    private TextView tv_time;
    private TextView tv_service_fee;
    private EditText et_max_charging_amount;
    /**
     * Price of the highlighted tariff slot, set in setmChargingDetail. It is passed to
     * ChargingStartInfoActivity under KEY_TOU_PRICE, and is null there if the chart response has
     * not arrived yet.
     */
    private String tou_price;
    private View iv_back;
    /**
     * The start-charging button. onSetLoadingCallBack switches its background and enabled state.
     */
    View rl_start_charging;

    /**
     * Opens the screen with no extras, so initView finds no pile data and goes to the QR lookup.
     */
    public static void startChargePileInfoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChargePileInfoActivity.class);
        context.startActivity(intent);
    }

    /**
     * 从扫码界面到结果页面
     *
     * @param context
     * @param data
     */
    public static void startChargePileInfoActivity(Context context, ChargingPoleStatusByQRcodeInfo data) {
        Intent intent = new Intent();
        intent.setClass(context, ChargePileInfoActivity.class);
        intent.putExtra(Extra_Name,data);
        context.startActivity(intent);
    }
    /**
     * Intent key for the parcelable pile data that initView reads back with getParcelableExtra.
     */
    public static final String Extra_Name = "ChargingPoleStatusByQRcodeInfo";

    /**
     * Intent key for the raw QR code string, which initView uses when the pile data is absent or
     * has no CPId.
     */
    public static final String Extra_Name_QR = "Extra_Name_QR";

    /**
     * Passes both the QR code and any pile data already known, so initView can render directly or
     * fall back to the QR request.
     */
    public static void startChargePileInfoActivity(Context context, String QRcode, ChargingPoleStatusByQRcodeInfo data) {
        Intent intent = new Intent();
        intent.setClass(context, ChargePileInfoActivity.class);
        intent.putExtra(Extra_Name_QR,QRcode);
        intent.putExtra(Extra_Name,data);
        context.startActivity(intent);
    }

    @Override
    public int setContentView() {
        return R.layout.activity_charge_pile_info;
    }

    @Override
    public void onClick(View view) {
        // Start is ignored while chargingPoleInfo is null, for example while the QR lookup is
        // still pending.
        int id = view.getId();
        if (id == R.id.rl_start_charging) {// 启动充电
            if(chargingPoleInfo!=null){
                // The flag is cleared before the timer is re-armed, so a timeout left over from an
                // earlier attempt cannot end the new poll at its first 400 response.
                isTimeOut = false;

                // 29 000 ms is the total time allowed for the 400 state before syncTimeOut gives
                // up.
                mHandler.postDelayed(runnableTimeOut,29000L);
                setLoading(true);//启动加载页
                LogUtils.eInfo(TAG,"chargingPoleInfo : "+chargingPoleInfo.toString());
                startChargingService(chargingPoleInfo.getCPOId(),chargingPoleInfo.getCPId(),chargingPoleInfo.getOrderId());
            }
        } else if (id == R.id.btn_back) {
            finish();
            ScanQrMainActivity.launchBack(this, ScanQrMainActivity.type);
        } else if (id == R.id.iv_back) {
            finish();
            ScanQrMainActivity.launchBack(this, ScanQrMainActivity.type);
        }
    }

    @Override
    public void onSetLoadingCallBack(boolean isStop) {
        if (isStop) {
            rl_start_charging.setBackgroundResource(R.drawable.vzt_view_pay_blue2);
            rl_start_charging.setEnabled(false);
        } else {
            rl_start_charging.setBackgroundResource(R.drawable.vzt_view_pay_blue);
            rl_start_charging.setEnabled(true);
        }
    }

    @Override
    public void onBackPressed() {
        finish();
        ScanQrMainActivity.launchBack(this, ScanQrMainActivity.type);
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getString(R.string.PoleInfo_TopBar_Title));
        setRightIvGone();
        setRightTvGone();

        setRightTitle(R.mipmap.icn_left_arrow);
        rl_start_charging = findViewById(R.id.rl_start_charging);
        // The field iv_back holds the btn_back view, and that view is the one given the click
        // listener.
        iv_back = findViewById(R.id.btn_back);
        iv_back.setOnClickListener(this);
        rl_start_charging.setOnClickListener(this);
        Intent intent = getIntent();
        // The extra is null when the screen is started through the first
        // startChargePileInfoActivity overload.
        chargingPoleInfo = intent.getParcelableExtra(Extra_Name);
        String qrcode = intent.getStringExtra(Extra_Name_QR);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_status = (TextView) findViewById(R.id.tv_status);
        tv_charging_pile_no = (TextView) findViewById(R.id.tv_charging_pile_no);
        tv_charging_station = (TextView) findViewById(R.id.tv_charging_station);
        tv_service_provider = (TextView) findViewById(R.id.tv_service_provider);
        tv_electricity_fee = (TextView) findViewById(R.id.tv_electricity_fee);
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_service_fee = (TextView) findViewById(R.id.tv_service_fee);
        et_max_charging_amount = (EditText) findViewById(R.id.et_max_charging_amount);
        customBarChart1 = (LinearLayout) findViewById(R.id.customBarChart1);


        // The chart view must be looked up before getInfoToUI, because the findByMaid callback
        // writes into mChargingDetail.
        initBarChart();



        // Pile data is used as is only when it carries a non-empty CPId. Otherwise the loading
        // page is shown and the pile is fetched again by QR code.
        if (chargingPoleInfo != null) {
            if(!TextUtils.isEmpty(chargingPoleInfo.getCPId())){
                getInfoToUI(chargingPoleInfo);
            }else{
                setLoading(true);
                getQRRequestService(qrcode);
            }
        } else {
            setLoading(true);
            getQRRequestService(qrcode);
        }
    }

    /**
     * 通过接口返回的数据进行ui展示
     * @param infosBean
     */
    private void getInfoToUI(ChargingPoleStatusByQRcodeInfo infosBean) {
        // Text fields are filled at once, while the tariff chart and connector status arrive later
        // through the findByMaid → getdynamicinfo chain.
        setDataToView(infosBean);
        findByMaidService(infosBean.getMaId());

        // Orders already in status 800 or 900 cannot be started, so the button is disabled and the
        // server's message is shown if it has one.
        if (infosBean.getOrderStatus().equals("800") || infosBean.getOrderStatus().equals("900")) {
            onSetLoadingCallBack(true);
            if (!TextUtils.isEmpty(infosBean.getOrderStatusMsg()))
                showToastDialog(infosBean.getOrderStatusMsg());
        }
    }

    /**
     * 显示数据到View
     */
    private void setDataToView(ChargingPoleStatusByQRcodeInfo infosBean) {
        // Only the pile number, station name and formatted operator name are set here. Price, time
        // slot and status come from the later network calls.
        if (infosBean != null) {
            tv_charging_pile_no.setText(infosBean.getPileNo());//充电桩编号
            tv_charging_station.setText(infosBean.getStationName());//充电站名
            tv_service_provider.setText(FormatUtils.getStringCPONameFormat(infosBean.getCPOName()));
        }
    }


    private void initBarChart() {
        mChargingDetail = (VztChargingDetailView) findViewById(R.id.chargingDetail);
    }

    /**
     * Converts the station's tariff detail into chart items and shows them. For each highlighted
     * item it writes that slot's time range and price, so if several items are highlighted the
     * last one wins. An empty price is stored and shown as "".
     */
    private void setmChargingDetail(DetailInfoBean info) {
        List<VztChargingDetailView.Item> data = new ChargingItemConvertor().convert2Item(info);
        mChargingDetail.setItems(data);
        for (VztChargingDetailView.Item datum : data) {
            if (datum.isHighLight()) {
                VztChargingDetailView.Item itemCharging = datum;

                if (itemCharging != null) {
                    tv_time.setText(datum.getStartTime() + "-" + datum.getEndTime());
                    tou_price = itemCharging.getPrice();
                    String price = "";
                    if(!TextUtils.isEmpty(tou_price)){
                        price = tou_price;
                    }
                    // The price is saved under the key "price" in shared preferences as well as
                    // kept in tou_price.
                    SharedPreferencesHelper.getInstance().put("price",price);
                    tv_electricity_fee.setText(price + " " + getString(R.string.vzt_PC_Text_TOU_TotalFee));
                }
            }
        }
    }

    /**
     * 启动充电
     *  @param CPOId
     * @param cpId
     */
    private void startChargingService(String CPOId, String cpId, final String orderId) {
        // Sends the first start request. Status 500 or 400 leads to polling through message 1
        // after 200 ms. Status 800, any other status, or a non-"0" respCode shows the server
        // message and ends loading and the timeout.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo defaultUser = BaseUserInfo.getDefault();

        Call<BaseResponse<StartChargingInfo>> mCall = mApi.startCharging(CPOId,
                cpId,
                orderId,
                defaultUser);

        mCall.enqueue(new Callback<BaseResponse<StartChargingInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<StartChargingInfo>> call, Response<BaseResponse<StartChargingInfo>> response) {

                if (response != null) {
                    BaseResponse<StartChargingInfo> body = response.body();
                    LogUtils.eInfo(TAG, "startCharging  onResponse   response: " + body.toString());
                    if (body.getRespCode().equals("0")) {
                        // Both the 500 (started) and 400 (pending) branches go through one poll,
                        // so the launch to the charging page happens only in
                        // startChargingAutoPolling.
                        if (!body.getData().getOrderStatus().equals("800")) {
                            if (body.getData().getOrderStatus().equals("500")) {
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.obj = orderId;
                                // For example, a 400 reply to the first request reaches the
                                // handler as what=1 with this orderId about 200 ms later.
                                mHandler.sendMessageDelayed(msg, 200);
                            }else if(body.getData().getOrderStatus().equals("400")){
                                // 自动轮询订单状态
                                // 订单状态为400 或 500 请求频率是 200
                                Message msg = mHandler.obtainMessage();
                                msg.what = 1;
                                msg.obj = orderId;
                                mHandler.sendMessageDelayed(msg, 200);
                            } else {
                                showToastDialog(body.getData().getOrderStatusMsg());
                                setLoading(false);//停止加载页
                                mHandler.removeCallbacks(runnableTimeOut);
                            }
                        } else {
                            showToastDialog(body.getData().getOrderStatusMsg());
                            setLoading(false);//停止加载页
                            mHandler.removeCallbacks(runnableTimeOut);
                        }
                    } else {
                        showToastDialog(body.getRespMsg());
                        setLoading(false);//停止加载页
                        mHandler.removeCallbacks(runnableTimeOut);
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StartChargingInfo>> call, Throwable t) {
                // On a network failure the loading page ends and the pending timeout is cancelled,
                // so the flag stays false for the next attempt.
                LogUtils.eInfo(TAG, "startCharging  onResponse   response: " + call.toString()+ "   Throwable:  "+ t.toString());
                showToastDialog(String.format(getResources().getString(R.string
                                .vzt_MSG_Short_BE_NoCommunication),
                        ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setLoading(false);//停止加载页
                mHandler.removeCallbacks(runnableTimeOut);
            }
        });
    }

    /**
     * 查询启动充电状态
     * @param orderId
     */
    private void chargingStartStatus(String orderId){
        // Queries the order state by user id, VIN and order id. 500 opens the charging page, any
        // status other than 400 opens the order detail, and 400 leaves loading running without
        // scheduling another query.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo defaultUser = BaseUserInfo.getDefault();
        String userId = defaultUser.getUserId();
        // VIN order of choice: the current VIN, then the login data's VIN whenever login data
        // exists (even if empty), then the locally stored user's car VIN when the result is still
        // empty.
        String vin = getAppUserManager().getCurrVin();
        AppUserManager mAppUserManager = AppUserManager.getInstance();
        NIAuthenticateRequestData data = mAppUserManager.getLoginUserData();
        if (data != null) {
            vin = data.getVin();
        }
        // 登录数据中无vin时，使用本地用户的vin信息
        if(TextUtils.isEmpty(vin)){
            String currUserName = mAppUserManager.getLocalUserName();
            if(!TextUtils.isEmpty(currUserName)){
                User user = mAppUserManager.getUser(currUserName);
                vin = user.getCarVin();
            }
        }
        Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call = mApi.chargingStartStatus(userId,vin,orderId);
        call.enqueue(new Callback<BaseResponse<ChargingPoleStatusByQRcodeInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Response<BaseResponse<ChargingPoleStatusByQRcodeInfo>> response) {
                if (response != null) {
                    BaseResponse<ChargingPoleStatusByQRcodeInfo> body = response.body();
                    if (!body.getRespCode().equals("0")) {
                        showToastDialog(response.body().getRespMsg());
                        setLoading(false);//停止加载页
                        mHandler.removeCallbacks(runnableTimeOut);
                    } else {
                        ChargingPoleStatusByQRcodeInfo chargingPoleStatusByQRInfo = body.getData();
                        if (chargingPoleStatusByQRInfo == null) {
                            showToastDialog(String.format(getResources().getString(R.string
                                            .vzt_MSG_Short_BE_NoCommunication),
                                    ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                            setLoading(false);//停止加载页
                            mHandler.removeCallbacks(runnableTimeOut);
                        } else {
                            // 如果订单启动充电成功，那么启动充电页
                            if (chargingPoleStatusByQRInfo.getOrderStatus().equals("500")) {
                                Intent intent = new Intent();
                                // The charging page receives the order id under "orderid" and the
                                // tariff price under KEY_TOU_PRICE.
                                intent.putExtra("orderid", chargingPoleStatusByQRInfo.getOrderId());
                                intent.putExtra(KEY_TOU_PRICE,tou_price);
                                intent.setClass(ChargePileInfoActivity.this, ChargingStartInfoActivity.class);
                                startActivity(intent);
                                setLoading(false);//停止加载页
                                mHandler.removeCallbacks(runnableTimeOut);
                                finish();
                            } else {
                                if(!chargingPoleStatusByQRInfo.getOrderStatus().equals("400")){
                                    //订单状态不再是400 或 500
                                    setLoading(false);//停止加载页
                                    mHandler.removeCallbacks(runnableTimeOut);
                                    OrderDetailActivity.navigateToDetail(ChargePileInfoActivity.this,chargingPoleStatusByQRInfo.getOrderId());
                                    finish();
                                }
                            }
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "chargingStartStatus  onResponse   response: " + call.toString()+ "   Throwable:  "+ t.toString());
                showToastDialog(String.format(getResources().getString(R.string
                                .vzt_MSG_Short_BE_NoCommunication),
                        ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setLoading(false);//停止加载页
                mHandler.removeCallbacks(runnableTimeOut);
            }
        });
    }

    /**
     * Intent key under which tou_price is handed to ChargingStartInfoActivity.
     */
    public static final String KEY_TOU_PRICE = "tou_price";

    /**
     * Created on the thread that builds the activity, so the polling messages and the timeout
     * runnable run on that thread's looper, where the UI updates and new requests are made.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Message 1 carries the order id in obj and triggers one more poll. Both the first
                // start response and syncTimeOut send it.
                case 1:
                    // 继续轮询启动充电接口
                    String orderId = (String) msg.obj;
                    startChargingAutoPolling(orderId);
                    break;
                case 2:
                    break;
                // Message 4 is sent only by syncTimeOut once the 29 s flag is set and the 400
                // response has no data. It shows the timeout dialog and ends loading.
                case 4:
                    // 轮询时间到，恢复按钮
                    showToastDialog(getResources().getString(R.string
                                    .MSG_Short_Request_Timeout),
                            getResources().getString(R.string.MSG_Long_Request_Timeout));
                    setLoading(false);//停止加载页
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * 自动轮询启动充电接口
     */
    private void startChargingAutoPolling(final String orderId) {
        // Repeats the start request using the pile's CPO and CP ids and the order id from the
        // message. 500 opens the charging page and finishes, 400 defers to syncTimeOut, and any
        // other status opens the order detail.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo defaultUser = BaseUserInfo.getDefault();

        Call<BaseResponse<StartChargingInfo>> mCall = mApi.startCharging(chargingPoleInfo.getCPOId(),
                chargingPoleInfo.getCPId(),
                orderId,
                defaultUser);

        mCall.enqueue(new Callback<BaseResponse<StartChargingInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<StartChargingInfo>> call, Response<BaseResponse<StartChargingInfo>> response) {

                if (response != null) {
                    BaseResponse<StartChargingInfo> body = response.body();
                    LogUtils.eInfo(TAG, "startCharging  onResponse   response: " + body.toString());
                    // Unlike the first request, a non-"0" respCode or empty data here shows the
                    // generic no-communication dialog rather than the server's respMsg.
                    if (body.getRespCode().equals("0")) {
                        StartChargingInfo info = body.getData();
                        if (info != null) {
                            if (info.getOrderStatus().equals("500")) {
                                Intent intent = new Intent();
                                intent.putExtra("orderid", info.getOrderId());
                                intent.putExtra(KEY_TOU_PRICE,tou_price);
                                intent.setClass(ChargePileInfoActivity.this, ChargingStartInfoActivity.class);
                                startActivity(intent);
                                setLoading(false);//停止加载页
                                mHandler.removeCallbacks(runnableTimeOut);
                                finish();
                            } else if(info.getOrderStatus().equals("400")){
                                //同步处理
                                syncTimeOut(orderId,response);
                            } else {
                                setLoading(false);//停止加载页
                                mHandler.removeCallbacks(runnableTimeOut);
                                OrderDetailActivity.navigateToDetail(ChargePileInfoActivity.this,info.getOrderId());
                                finish();
                            }
                        } else {
                            showToastDialog(String.format(getResources().getString(R.string
                                            .vzt_MSG_Short_BE_NoCommunication),
                                    ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                            setLoading(false);//停止加载页
                            mHandler.removeCallbacks(runnableTimeOut);
                        }
                    } else {
                        showToastDialog(String.format(getResources().getString(R.string
                                        .vzt_MSG_Short_BE_NoCommunication),
                                ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                        setLoading(false);//停止加载页
                        mHandler.removeCallbacks(runnableTimeOut);
                    }
                } else {
                    showToastDialog(response.body().getRespMsg());
                    setLoading(false);//停止加载页
                    mHandler.removeCallbacks(runnableTimeOut);
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<StartChargingInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "startCharging  onResponse   response: " + call.toString()+ "   Throwable:  "+ t.toString());
                showToastDialog(String.format(getResources().getString(R.string
                                .vzt_MSG_Short_BE_NoCommunication),
                        ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                setLoading(false);//停止加载页
                mHandler.removeCallbacks(runnableTimeOut);
            }
        });
    }

    /**
     * 订单状态为400时的处理
     * - 未超时：延时后继续轮询
     * - 已超时：提示服务器返回的orderStatusMsg，无数据时提示请求超时
     */
    private void syncTimeOut(String orderId,Response<BaseResponse<StartChargingInfo>> response) {
        if(!isTimeOut){
            Message msg = mHandler.obtainMessage();
            msg.what = 1;
            msg.obj = orderId;
            mHandler.sendMessageDelayed(msg, 4700);
        }else{
            // After the timeout the server's status message is preferred. The request-timeout
            // dialog through message 4 is used only when the body or its data is missing.
            BaseResponse<StartChargingInfo> body = response.body();
            if(body!=null){
                StartChargingInfo info = body.getData();
                if(info!=null){
                    showToastDialog(info.getOrderStatusMsg());
                    setLoading(false);//停止加载页
                    // The timeout runnable has already run at this point, so nothing is left to
                    // remove from mHandler.
                    return;
                }
            }
            // 已超时
            Message msg = mHandler.obtainMessage();
            msg.what = 4;
            mHandler.sendMessage(msg);
        }
    }

    /**
     * findByMaid，获取图表
     *
     * @param maid
     */
    private void findByMaidService(String maid) {
        // Loads the station data for the pile's MaId. On success it fills the tariff chart and
        // then chains getDynamicinfo with that station's CPO id and station id. Failures are only
        // logged, so the chart and status stay blank.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo defaultUserInfo = BaseUserInfo.getDefault();

        Call<BaseResponse<FindByMaidInfo>> mCall = mApi.findByMaid(maid, defaultUserInfo);
        mCall.enqueue(new Callback<BaseResponse<FindByMaidInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<FindByMaidInfo>> call,
                                   Response<BaseResponse<FindByMaidInfo>> response) {

                if (response != null) {
                    LogUtils.eInfo(TAG, "getChargingPoleStatus  onResponse   response: " + response.body().toString());
                    FindByMaidInfo data = response.body().getData();
                    if (data != null) {
                        FindByMaidInfo.StationInfosBean mStationInfos = data.getStationInfos();
                        if (mStationInfos != null) {
                            setmChargingDetail(mStationInfos.getDetailInfo());

                            getDynamicinfo(mStationInfos.getCPO_Id(),mStationInfos.getStationId());
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<FindByMaidInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatus  onResponse   response: " + call.toString()+ "   Throwable:  "+ t.toString());
            }
        });
    }


    /**
     *
     * getdynamicinfo
     * @param CPO_id
     * @param stationId
     */
    private void getDynamicinfo(String CPO_id,String stationId) {
        // Fetches live connector states for the station and sets tv_status for the connector whose
        // ID equals the pile's CPId. Status 1 shows available, 2 to 4 show occupied, and any other
        // value shows unknown.
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo defaultUserInfo = BaseUserInfo.getDefault();

        Call<BaseResponse<GetDynamicInfo>> mCall = mApi.getdynamicinfo(CPO_id,stationId,defaultUserInfo);
        mCall.enqueue(new Callback<BaseResponse<GetDynamicInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<GetDynamicInfo>> call,
                                   Response<BaseResponse<GetDynamicInfo>> response) {

                if (response != null) {
                    BaseResponse<GetDynamicInfo> body = response.body();
                    if(body!=null){
                        LogUtils.eInfo(TAG, "getChargingPoleStatus  onResponse   response: " + body.toString());
                        GetDynamicInfo data = body.getData();
                        // Matching needs chargingPoleInfo. If no connector matches, tv_status
                        // keeps its layout text.
                        if (data != null && chargingPoleInfo!=null) {
                            List<GetDynamicInfo.StationStatusInfoBean.ConnectorStatusInfosBean> infos = data.getStationStatusInfo().getConnectorStatusInfos();
                            if(infos!=null && infos.size()>0){
                                for (GetDynamicInfo.StationStatusInfoBean.ConnectorStatusInfosBean connectorStatusInfosBean : infos) {
                                    if(connectorStatusInfosBean.getConnectorID().equals(chargingPoleInfo.getCPId())){
                                        switch (connectorStatusInfosBean.getStatus()){
                                            case 1:
                                                tv_status.setText(getString(R.string.PC_Label_Available));
                                                break;
                                            case 2:
                                            case 3:
                                            case 4:
                                                tv_status.setText(getString(R.string.PC_Label_Occupied));
                                                break;
                                            default:
                                                tv_status.setText(getString(R.string.PC_Label_Unknown));
                                                break;
                                        }
                                    }
                                }
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<GetDynamicInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatus  onResponse   response: " + call.toString()+ "   Throwable:  "+ t.toString());
            }
        });
    }



    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 废弃订单
     */
    private void abandon(){
        // Sends an abandon request for the current order id. The response is only logged and has
        // no effect on the screen.
        if(chargingPoleInfo==null){
            return;
        }
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo defaultUser = BaseUserInfo.getDefault();
        Call<BaseResponse<SubmitRdpartyUrlInfo>> call = mApi.abandon(chargingPoleInfo.getOrderId(),defaultUser);
        call.enqueue(new Callback<BaseResponse<SubmitRdpartyUrlInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Response<BaseResponse<SubmitRdpartyUrlInfo>> response) {
                if (response != null) {
                    BaseResponse<SubmitRdpartyUrlInfo> body = response.body();
                    if(body!=null){
                        LogUtils.eInfo("OrderCheckActivity", "getChargingPoleStatusByQRcode  onResponse   response: " + body.toString());
                        if(body.getRespCode().equals("0")){
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Throwable t) {
            }
        });
    }


    /**
     * 扫码获取充电桩信息
     */
    private void getQRRequestService(String QRCode) {
        // Looks up the pile by QR code with the user id, VIN and phone. On respCode "0" the
        // returned data replaces chargingPoleInfo and is rendered. Otherwise the server message,
        // or a generic message if it is empty, is shown.
        AppUserManager mAppUserManager = AppUserManager.getInstance();
        String vin = mAppUserManager.getCurrVin();
        LogUtils.eInfo(TAG,"startRequestService  getCurrVin " + vin);
        OrderApi mApi = RetrofitManager.getInstance().createServiceFrom(OrderApi.class);
        BaseUserInfo defaultUser = BaseUserInfo.getDefault();

        String phone = "";
        // The user manager is initialised with this context before the login data is read.
        mAppUserManager.init(this);
        NIAuthenticateRequestData data = mAppUserManager.getLoginUserData();
        // Login data, when present, overrides both phone and VIN. The local user fills both only
        // if the VIN is still empty afterwards.
        if(data!=null){
            phone = data.getPhone();
            vin = data.getVin();
        }
        // 登录数据中无vin时，使用本地用户的vin信息
        if(TextUtils.isEmpty(vin)){
            String currUserName = mAppUserManager.getLocalUserName();
            if(!TextUtils.isEmpty(currUserName)){
                User user = mAppUserManager.getUser(currUserName);
                phone = user.getPhone();
                vin =  user.getCarVin();
            }
        }
        LogUtils.eInfo(TAG,"startRequestService    phone : " + phone + " vin " + vin);

        Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call = mApi.getChargingPoleStatusByQRcode(
                defaultUser.getUserId(),
                QRCode,
                vin,
                phone,
                defaultUser);

        call.enqueue(new Callback<BaseResponse<ChargingPoleStatusByQRcodeInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Response<BaseResponse<ChargingPoleStatusByQRcodeInfo>> response) {
                if (response != null) {
                    BaseResponse<ChargingPoleStatusByQRcodeInfo> body = response.body();
                    if(body!=null){
                        LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + body.toString());
                        if(body.getRespCode().equals("0")){
                            ChargingPoleStatusByQRcodeInfo info = body.getData();
                            // chargingPoleInfo must be set before getInfoToUI, because
                            // getDynamicinfo's callback and the start button read the pile ids
                            // from this field.
                            chargingPoleInfo = info;
                            getInfoToUI(info);
                            setLoading(false);
                        }else{
                            // Dialogs are skipped once the activity is finishing, since the reply
                            // can arrive after the user has left the screen.
                            if(!isFinishing()){
                                ChargingPoleStatusByQRcodeInfo info = body.getData();
                                if (TextUtils.isEmpty(body.getRespMsg()))
                                    showToastDialog(String.format(getResources().getString(R.string
                                                    .vzt_MSG_Short_BE_NoCommunication),
                                            ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                                else
                                    showToastDialog(body.getRespMsg());
                                setLoading(false);//停止加载页
                            }

                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<BaseResponse<ChargingPoleStatusByQRcodeInfo>> call, Throwable t) {
                LogUtils.eInfo(TAG, "getChargingPoleStatusByQRcode  onResponse   response: " + call.toString()+ "   Throwable:  "+ t.toString());
                // On failure the loading page is also left in place if the activity is already
                // finishing.
                if(!isFinishing()){
                    showToastDialog(String.format(getResources().getString(R.string
                                    .vzt_MSG_Short_BE_NoCommunication),
                            ""), getResources().getString(R.string.vzt_MSG_Long_BE_NoCommunication));
                    setLoading(false);//停止加载页
                }
            }
        });
    }
}
