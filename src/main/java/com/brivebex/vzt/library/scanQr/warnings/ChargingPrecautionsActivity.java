/*
 * Shows a titled screen with one fixed precautions text and closes when either back control is
 * tapped.
 */
package com.brivebex.vzt.library.scanQr.warnings;

import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;

public class ChargingPrecautionsActivity extends SimpleTitleActivity {

    private TextView tv_information;

    @Override
    public int setContentView() {
        return R.layout.activity_warning_charging_precautions;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Two back controls share one outcome; only btn_back has its listener set here.
        if (viewId == R.id.btn_back || viewId == R.id.iv_back) {
            finish();
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        tv_information = (TextView) findViewById(R.id.tv_information);

        // The text is a fixed string resource, so it follows the device language.
        String test = getResources().getString(R.string.Precautions_Label_Ebusbar);
        tv_information.setText(test);

        View viewById = findViewById(R.id.btn_back);
        viewById.setOnClickListener(this);
    }

    private void initTitleView() {
        setTitle(getResources().getString(R.string.Precautions_TopBar_Title));
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();
    }
}
