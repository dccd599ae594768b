/*
 * Shows a charge order's payment screen: a sample bar chart, a submit button that opens a
 * payment-method dialog, and a back button that finishes the activity. Other screens enter through
 * the static starter, which stores the order id under the "orderid" extra. initView wires the
 * clicks and builds the chart; the dialog is created on the first submit and released in
 * onDestroy.
 */
package com.brivebex.vzt.library.scanQr.charge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.pay.SelectPaymentDialog;
import com.brivebex.vzt.library.scanQr.view.ScanQrCustomBarChart;

import java.util.ArrayList;
import java.util.List;

public class ChargeOrderPayActivity extends SimpleTitleActivity {

    private LinearLayout customBarChart1;
    private SelectPaymentDialog mDialog;
    private TextView mTvSubmit;
    private View btn_back;

    @Override
    public int setContentView() {
        return R.layout.activity_charge_order_pay;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.tv_submit) {
            // The dialog is built only on the first submit and reused after that, so there is at
            // most one per activity.
            if (mDialog == null) mDialog = new SelectPaymentDialog(this);
            mDialog.show();
        } else if (id == R.id.btn_back) {
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog exists only if submit was tapped, and nulling it afterwards keeps a later
        // call from releasing it twice.
        if (mDialog != null) {
            mDialog.onDestroy();
            mDialog = null;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        customBarChart1 = findViewById(R.id.customBarChart1);
        mTvSubmit = findViewById(R.id.tv_submit);
        btn_back = findViewById(R.id.btn_back);
        getIntent().getStringExtra("orderid");
        btn_back.setOnClickListener(this);
        mTvSubmit.setOnClickListener(this);

        initBarChart1();
    }

    /**
     * 柱状图测试数据
     */
    private void initBarChart1() {
        String[] xLabel = new String[]{"", "00:00", "08:00", "08:30", "11:30", "14:30", "17:30", "19:00"};
        String[] xLabel1 = new String[]{"", "08:00", "08:30", "11:30", "14:30", "17:30", "19:00", "24:00"};
        String[] yLabels = new String[]{"0", "200", "400", "600", "800", "1000"};
        List<int[]> dataList = new ArrayList<>();
        dataList.add(new int[]{300, 500, 550, 500, 300, 700, 800});
        // Bar i is labelled xLabel[i] above xLabel1[i], so the first bar reads 00:00 over 08:00;
        // index 0 of both arrays is never drawn.
        ScanQrCustomBarChart scanQrCustomBarChart = new ScanQrCustomBarChart(this, xLabel, xLabel1, yLabels, dataList);
        customBarChart1.addView(scanQrCustomBarChart);
    }


    public static void startChargeOrderPayActivity(Context context, String orderID) {
        Intent intent = new Intent();
        intent.putExtra("orderid", orderID);
        intent.setClass(context, ChargeOrderPayActivity.class);
        context.startActivity(intent);
    }
}
