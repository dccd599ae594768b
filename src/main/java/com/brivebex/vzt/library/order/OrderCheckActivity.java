/*
 * Acts as a routing screen: on creation it asks OrderRepository to check for an ongoing order,
 * then waits for a BaseOrderEvent. An error or a missing order opens the scan screen with no
 * order. An order still starting is abandoned first, a charging order opens
 * ChargingStartInfoActivity with its id, an unpaid order opens the scan screen in unpaid mode, and
 * any other status opens the plain scan screen. EventBus registration lasts from onCreate to
 * onDestroy.
 */
package com.brivebex.vzt.library.order;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseResponse;
import com.brivebex.vzt.library.order.bean.BaseOrder;
import com.brivebex.vzt.library.order.bean.BaseOrderEvent;
import com.brivebex.vzt.library.scanQr.ScanQrMainActivity;
import com.brivebex.vzt.library.scanQr.bean.SubmitRdpartyUrlInfo;
import com.brivebex.vzt.library.scanQr.charge.ChargingStartInfoActivity;
import com.brivebex.vzt.library.util.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrderCheckActivity extends AppCompatActivity {

    private OrderRepository mRepository;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vzt_activity_order_check);
        // The listener does nothing, but setting one marks the decor view clickable.
        getWindow().getDecorView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        // onGetResponse only receives posted BaseOrderEvents while this activity is registered, so
        // registration comes before the check starts.
        EventBus.getDefault().register(this);

        mRepository = new OrderRepository();
        mRepository.checkOrder();
    }

    /**
     * MAIN delivery means the activity launches and finish() below run on the UI thread, whatever
     * thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetResponse(BaseOrderEvent response) {
        if (response.isError()) {
            ScanQrMainActivity.launch(this, null, 0);
            finish();
            return;
        }

        BaseOrder data = response.getData();
        if (data == null) {
            //No ongoing order
            ScanQrMainActivity.launch(this, null, 0);
            finish();
        } else {
            // Unlike the other branches, this one does not finish the activity; the abandon
            // callbacks open the scan screen once the request completes.
            if (data.isStarting()){
                abandon(data.getOrderId());
            }else {
                if (data.isCharging()) {
                    Intent intent = new Intent(this, ChargingStartInfoActivity.class);
                    intent.putExtra("orderid", data.getOrderId());
                    startActivity(intent);
                } else if (data.isUnpaid()) {
                    ScanQrMainActivity.launch(this, data.getOrderId(), ScanQrMainActivity.TYPE_UNPAID);
                } else {
                    ScanQrMainActivity.launch(this, null, 0);
                }
                finish();
            }
        }
    }

    /**
     * Success and failure both end the same way, opening the scan screen with no order and type 0,
     * so the response code does not change where the user lands.
     */
    private void abandon(String orderId) {
        mRepository.abandon(orderId, new Callback<BaseResponse<SubmitRdpartyUrlInfo>>() {
            @Override
            public void onResponse(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Response<BaseResponse<SubmitRdpartyUrlInfo>> response) {

                if (response != null) {
                    BaseResponse<SubmitRdpartyUrlInfo> info = response.body();

                    if (info != null) {
                        LogUtils.eInfo("OrderCheckActivity", "getChargingPoleStatusByQRcode  onResponse   response: " + info.toString());

                        if (info.getRespCode().equals("0")) {
                        }
                    }
                }
                ScanQrMainActivity.launch(OrderCheckActivity.this, null, 0);
            }

            @Override
            public void onFailure(Call<BaseResponse<SubmitRdpartyUrlInfo>> call, Throwable t) {
                ScanQrMainActivity.launch(OrderCheckActivity.this, null, 0);
            }
        });

    }

    /**
     * EventBus holds a reference to each registered subscriber, so unregistering here keeps the
     * bus from keeping a destroyed activity alive.
     */
    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
