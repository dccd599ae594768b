/*
 * Shows a titled information screen with two links to terms-of-use pages and closes on either back
 * control. Each link opens the in-app browser with a page built on the dealer service base URL.
 * The Chinese or English page is chosen from the device language at the moment of the tap.
 */
package com.brivebex.vzt.library.scanQr.warnings;

import android.view.View;
import android.widget.TextView;

import com.brivebex.vzt.library.DealerService.DealresServiceRestApi;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.order.BrowserActivity;
import com.brivebex.vzt.library.util.AndroidUtils;

public class WarningInformationActivity extends SimpleTitleActivity {

    private TextView tv_information;
    /**
     * Four page addresses made from one base URL: general terms and phone terms, each in a Chinese
     * and an English version.
     */
    public static final String ZH_TK_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_zh.html";
    public static final String EN_TK_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_en.html";
    public static final String ZH_TK_PHONE_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_phone_zh.html";
    public static final String EN_TK_PHONE_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_phone_en.html";

    @Override
    public int setContentView() {
        return R.layout.activity_warning_information;
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn_back || viewId == R.id.iv_back) {
            finish();
        } else if (viewId == R.id.tv_legaldisclaimer_label1) {
            // Both links share one title. Only the page differs, and the language check runs at
            // each tap.
            BrowserActivity.actionStart(this,getString(R.string.TermsOfUse_TopBar_Title), AndroidUtils.isZh(this)?  ZH_TK_URL : EN_TK_URL);
        } else if (viewId == R.id.tv_legaldisclaimer_label2) {
            BrowserActivity.actionStart(this,getString(R.string.TermsOfUse_TopBar_Title),AndroidUtils.isZh(this)? ZH_TK_PHONE_URL : EN_TK_PHONE_URL);
        }
    }

    @Override
    protected void initView() {
        super.initView();
        initTitleView();
        tv_information = (TextView) findViewById(R.id.tv_information);
        findViewById(R.id.tv_legaldisclaimer_label1).setOnClickListener(this);
        findViewById(R.id.tv_legaldisclaimer_label2).setOnClickListener(this);
    }

    private void initTitleView() {
        setTitle(getString(R.string.Information_TopBar_Title));
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();
        // Back is wired here, while the two links are wired in initView.
        View viewById = findViewById(R.id.btn_back);
        viewById.setOnClickListener(this);
    }
}
