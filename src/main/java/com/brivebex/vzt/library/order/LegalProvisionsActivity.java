/*
 * Shows a local terms page in a WebView with two consent checkboxes. The checkboxes stay disabled
 * until the page finishes loading, and the next button becomes clickable only when both are
 * checked. Tapping next requests company info through OrderRepository, and the result is handled
 * when a CompanyInfoEvent reaches the main thread. From there the flow either posts
 * Main.OpenScanCharging, or queries the user's info through SMSApi and handles the UserInfoEvent.
 * That last step stores the phone number and opens the charging scan, or falls back to
 * SMSAuthenticationActivity. The activity registers with EventBus in onCreate and unregisters in
 * onDestroy, and both subscribers depend on that registration.
 */
package com.brivebex.vzt.library.order;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivebex.vzt.library.DealerService.DealresServiceRestApi;
import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.BaseEvent;
import com.brivebex.vzt.library.base.BaseUserInfo;
import com.brivebex.vzt.library.base.RetrofitManager;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.main.Main;
import com.brivebex.vzt.library.order.bean.CompanyInfoEvent;
import com.brivebex.vzt.library.order.bean.UserInfo;
import com.brivebex.vzt.library.order.bean.UserInfoEvent;
import com.brivebex.vzt.library.ui.act.AbsLoadingActivity;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.util.AndroidUtils;
import com.brivebex.vzt.library.util.NetWorkUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LegalProvisionsActivity extends AbsLoadingActivity {
    /**
     * Intent extra that tells whether the launch came through the MBB path. It decides which way
     * the charging scan is opened after consent.
     */
    public static final String IS_FROM_MBB_KEY = "isFromMbb";
    /**
     * The four remote terms pages are opened in BrowserActivity from the two labels, picked by
     * AndroidUtils.isZh.
     */
    public static final String ZH_TK_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_zh.html";// 中文
    public static final String EN_TK_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_en.html";// 英文
    public static final String ZH_TK_PHONE_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_phone_zh.html";// 中文
    public static final String EN_TK_PHONE_URL = DealresServiceRestApi.BASE_URL + "/CarNet/policy/tk_phone_en.html";// 英文

    /**
     * Launches the activity with the MBB flag stored under IS_FROM_MBB_KEY.
     */
    public static void actionStart(Context activity, boolean isFromMBB) {
        Intent i = new Intent(activity, LegalProvisionsActivity.class);
        i.putExtra(IS_FROM_MBB_KEY, isFromMBB);
        activity.startActivity(i);
    }

    private boolean isFromMbb;
    private CheckBox mCbSelectAll;
    private CheckBox mCbSelectAll1;
    private View mBtNext;

    private WebView webView;
    /**
     * Bundled asset pages. One is loaded into the WebView by locale, and its onPageFinished
     * enables the checkboxes.
     */
    private String tk_main_zh = "file:///android_asset/html/tk_main_zh.html";
    private String tk_main_en = "file:///android_asset/html/tk_main_en.html";
    private OrderRepository mRepository;
    /**
     * Created lazily the first time the user-info query is needed.
     */
    private SMSApi smsApi;

    @Override
    public int setContentView() {
        return R.layout.activity_legal_provisions;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mRepository = new OrderRepository();
        setTitle(getString(R.string.LegalDisclaimer_TopBar_Title));

        setRightIvGone();
        setRightTvGone();
        setRightTitle(R.mipmap.icn_left_arrow);
        // 注册订阅者
        EventBus.getDefault().register(this);

        // When offline this only shows a warning dialog.
        if (!NetWorkUtil.getNetworkStatus(getActivity())) {
            new ToastConfigureDialog(getActivity()).setTitleAndMsgText(R.string.MSG_Short_NetUnavailable, R.string.MSG_Long_NetUnavailable).show();
            return;
        }

    }

    @Override
    protected void initView() {
        super.initView();
        // Defaults to false when the extra is absent, which selects the OpenScanCharging path.
        isFromMbb = getIntent().getBooleanExtra(IS_FROM_MBB_KEY, false);
        mCbSelectAll = findViewById(R.id.cb_select_all);
        mCbSelectAll1 = findViewById(R.id.cb_select_all_1);
        webView = findViewById(R.id.web_view);
        mBtNext = findViewById(R.id.btn_next);

        findViewById(R.id.tv_legaldisclaimer_label_agree1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.actionStart(LegalProvisionsActivity.this, getString(R.string.TermsOfUse_TopBar_Title), AndroidUtils.isZh(LegalProvisionsActivity.this) ? ZH_TK_URL : EN_TK_URL);
            }
        });
        findViewById(R.id.tv_legaldisclaimer_label_agree2).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                BrowserActivity.actionStart(LegalProvisionsActivity.this, getString(R.string.TermsOfUse_TopBar_Title), AndroidUtils.isZh(LegalProvisionsActivity.this) ? ZH_TK_PHONE_URL : EN_TK_PHONE_URL);
            }
        });


        // The two listeners mirror each other: the button is selected and clickable only while
        // both boxes are checked.
        mCbSelectAll.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtNext.setSelected(isChecked && mCbSelectAll1.isChecked());
                mBtNext.setClickable(isChecked && mCbSelectAll1.isChecked());
            }
        });
        mCbSelectAll1.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                mBtNext.setSelected(isChecked && mCbSelectAll.isChecked());
                mBtNext.setClickable(isChecked && mCbSelectAll.isChecked());
            }
        });


        // The boxes cannot be ticked before the terms page has loaded.
        mCbSelectAll.setEnabled(false);// 页面加载完成后才enable
        mCbSelectAll1.setEnabled(false);// 页面加载完成后才enable
        mBtNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!NetWorkUtil.getNetworkStatus(getActivity())) {
                    new ToastConfigureDialog(getActivity()).setTitleAndMsgText(R.string.MSG_Short_NetUnavailable, R.string.MSG_Long_NetUnavailable).show();
                    return;
                }
                // Rechecks the network at tap time, then sends the request; the reply arrives
                // later as a CompanyInfoEvent.
                mRepository.getCompanyInfo("1");
            }
        });
        // Starts unclickable until both checkboxes are checked.
        mBtNext.setClickable(false);
        initWebView();
        webView.loadUrl(AndroidUtils.isZh(this) ? tk_main_zh : tk_main_en);
    }

    /**
     * Enables JavaScript and DOM storage, turns off file access, app cache and the database, and
     * bypasses the cache so the terms page is loaded fresh.
     */
    private void initWebView() {
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);//支持js
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);//不使用缓存
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true); //支持js
        // 开启 DOM storage API 功能
        webSettings.setDomStorageEnabled(true);
        // 设置缓存模式
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setAllowFileAccess(false);//禁止访问文件
        // 禁用AppCache
        webSettings.setAppCacheEnabled(false);
        if (Build.VERSION_CODES.LOLLIPOP <= Build.VERSION.SDK_INT) {
            // Mixed content is only configurable from Lollipop onward, so the setting is guarded
            // by SDK level.
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW); //设置Mixed Content模式
        }
        // 是否自动加载图片
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLoadsImagesAutomatically(true);
        } else {
            webSettings.setLoadsImagesAutomatically(false);
        }

        webSettings.setDatabaseEnabled(false);
        // 使用HTML中viewport描述的宽度
        webSettings.setUseWideViewPort(true);
        // 缩放页面以适应屏幕宽度
        webSettings.setLoadWithOverviewMode(true);
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
                if (handler != null)
                    handler.cancel();
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                mCbSelectAll.setEnabled(true);
                mCbSelectAll1.setEnabled(true);
            }

        });
    }

    @Override
    public void onClick(View v) {
        int i = v.getId();
        if (i == R.id.iv_back) {
            finish();
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void onGetResponse(CompanyInfoEvent response) {
        if (response == null) {
            return;
        }
        if (!response.isError()) {
            if ("1".equals(response.getMsg())) {
                // Without the MBB flag the scan is opened at once. With it, the user's info is
                // fetched first, and SMSCallback turns the reply into a UserInfoEvent.
                if (!isFromMbb) {
                    EventBus.getDefault().post(new Main.OpenScanCharging());
                    finish();
                } else {
                    if (null == smsApi) {
                        smsApi = RetrofitManager.getInstance().createServiceFrom(SMSApi.class);
                    }
                    smsApi.queryByUserId(BaseUserInfo.getDefault()).enqueue(new SMSCallback<UserInfo>() {
                        @Override
                        protected BaseEvent<UserInfo> getEvent() {
                            return new UserInfoEvent();
                        }
                    });
                }
            }

        } else {
            String errorMsg = response.getMsg();
            if (!TextUtils.isEmpty(errorMsg)) {
                new ToastConfigureDialog(this)
                        .setMessageToToast(errorMsg).show();
                return;
            }
        }
    }

    @Subscribe(sticky = false, threadMode = ThreadMode.MAIN)
    public void getUserInfoEvent(UserInfoEvent response) {
        if (response == null) {
            return;
        }
        if (!response.isError() && response.getData().isSuccess() && response.getData().isPhone()) {
            String mobilePhoneNo;
            mobilePhoneNo = response.getData().getMobilePhoneNo();
            BaseUserInfo.getDefault().setmMobile(mobilePhoneNo);
            AppUserManager.getInstance().getLoginUserData().setPhone(mobilePhoneNo);
            BaseUserInfo.getDefault().setmEmail(response.getData().getEmail());
            BaseUserInfo.getDefault().setUserId(response.getData().getUserId());
            finish();
            if (isFromMbb) {
                Intent intent = new Intent();
                // In the MBB case the scan is opened through an explicit broadcast to a receiver
                // component in another app package, rather than through EventBus.
                ComponentName componentName = new ComponentName("com.qualatra.vw", "de.tellero.carnet.app.reciver.OpenMBBReciver");
                intent.setComponent(componentName);
                intent.setAction("de.tellero.carnet.app.reciver.openmbbreciver.open.scan.charging");
                sendBroadcast(intent);
            } else {
                EventBus.getDefault().post(new Main.OpenScanCharging());

            }
        } else {
            // Without a phone on record, the user is sent to SMS authentication, carrying the MBB
            // flag and an empty string.
            SMSAuthenticationActivity.actionStart(this, isFromMbb, "");
            finish();
        }


    }


    @Override
    protected void onDestroy() {
        // Unregistering here stops events from reaching a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
