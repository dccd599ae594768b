/*
 * Shows the charging screen titled "Charging" with the right-side icon and text hidden; tapping
 * the stop-charge view opens the charge order payment screen, and the static starter opens this
 * screen without extras.
 */
package com.brivebex.vzt.library.scanQr.charge;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;

public class ChargingPileInfoActivity extends SimpleTitleActivity {

    TextView mTvStopCharge;

    @Override
    public int setContentView() {
        return R.layout.activity_charging_info;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_stop_charge) {
            // finish is not called, so this screen stays on the back stack under the payment
            // screen.
            ChargeOrderPayActivity.startChargeOrderPayActivity(ChargingPileInfoActivity.this, "");
        }
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle("Charging");
        setRightIvGone();
        setRightTvGone();
        setRightTitle(R.mipmap.icn_left_arrow);
        mTvStopCharge = findViewById(R.id.tv_stop_charge);
        mTvStopCharge.setOnClickListener(this);
    }

    public static void startChargingPileInfoActivity(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ChargingPileInfoActivity.class);
        context.startActivity(intent);
    }
}
