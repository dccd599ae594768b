/*
 * Vehicle picker fed with a user name, an account list and the isLogot flag through Intent extras
 * set by startCarChooseListActivity. initView shows either the account list or a no-car panel with
 * a tappable link. It then rewrites the user's stored account rows: existing rows are deleted and
 * one row is inserted per account with the current time. Picking a row cancels pending remote
 * commands, stores the chosen vin, account id and tcuid on the user and opens
 * RefreshSplashActivity. The right title button always posts LOGIN_EXIT, and when isLogot is true
 * it first clears app state and opens LoginActivity. Back posts LOGIN_EXIT only when isLogot is
 * false.
 */
package com.brivebex.vzt.library.ui.act;

import android.app.Activity;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.mapManages.MarkPointManager;
import com.brivebex.vzt.library.mapManages.RoutePlanManager;
import com.brivebex.vzt.library.ui.adapter.ChooseCarAdapter;
import com.brivebex.vzt.library.ui.event.EventBusLoginStatus;
import com.brivebex.vzt.library.ui.widget.VztNIAccountInfoBean;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.RemoteClimatControlManager;
import com.brivebex.vzt.library.userManages.RemoteDoorControlManager;
import com.brivebex.vzt.library.util.Information;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Description：choose car
 */
public class CarChooseListActivity extends SimpleTitleActivity implements
        AdapterView.OnItemClickListener {

    /**
     * These keys are shared by startCarChooseListActivity, which writes them, and initView, which
     * reads them, so both must stay in step.
     */
    public static String BUNDLE_USERNAME = "username";
    public static String BUNDLE_ACCOUNT_LIST = "accounts";
    public static String BUNDLE_ISLOGOT = "islogot";
    private String UserName = "";

    private List<NIAccount> mListNiAccount;
    private boolean isLogot = false;
    ListView mLvChooseCar;
    LinearLayout mLayoutAccountNoCar;
    ImageView mIvAccountNoCar;
    TextView mTvAccountNoCar;
    TextView mTvUserName;
    RelativeLayout layout_title;
    TextView line_title;
    ChooseCarAdapter mAdapter;

    /**
     * Item taps within 5000 ms of the last accepted one are ignored, which blocks a second
     * selection while a switch is under way.
     */
    private static final int FAST_CLICK_DELAY_TIME = 5000;  // 快速点击间隔
    private long lastClickTime = 0;

    AppUserManager appUserManager;
    RemoteClimatControlManager climatControlManager;
    RemoteDoorControlManager doorControlManager;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_car_choose_list;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitle(getResources().getString(R.string.str_choose_car));


        appUserManager = AppUserManager.getInstance();
        // Must run before the table checks and inserts further down in initView.
        appUserManager.init(this);

        climatControlManager = RemoteClimatControlManager.getInstance();
        doorControlManager = RemoteDoorControlManager.getInstance();

        setRightTitle(getResources().getString(R.string.vzt_str_logon));
        mListNiAccount = new ArrayList<NIAccount>();

        // Requires the activity to be started with extras, as startCarChooseListActivity does.
        UserName = getIntent().getExtras().getString(BUNDLE_USERNAME);
        // This replaces the empty list created above and can be null, which the checks below
        // handle.
        mListNiAccount = getIntent().getExtras().getParcelableArrayList(BUNDLE_ACCOUNT_LIST);
        isLogot = getIntent().getExtras().getBoolean(BUNDLE_ISLOGOT);

        mLayoutAccountNoCar = (LinearLayout) findViewById(R.id.layout_account_no_car);
        mIvAccountNoCar = (ImageView) findViewById(R.id.iv_account_no_car);
        mIvAccountNoCar.setOnClickListener(this);
        mTvAccountNoCar = (TextView) findViewById(R.id.tv_account_no_car);

        mLayoutAccountNoCar.setVisibility(View.GONE);
        mTvAccountNoCar.setText(getResources().getString(
                R.string.str_account_nocar_0));
        SpannableString sp = new SpannableString(getResources().getString(
                R.string.str_account_nocar_1));
        // The span covers the whole middle string, so the entire phrase is clickable, and
        // updateDrawState recolours it.
        sp.setSpan(new ClickableSpan() {

            public void onClick(View view) {
                Information.startUri(CarChooseListActivity.this);
            }

            public void updateDrawState(TextPaint ds) {
                super.updateDrawState(ds);
                ds.setColor(getResources().getColor(
                        R.color.setting_a_blue_low));
            }
        }, 0, sp.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTvAccountNoCar.append(sp);
        mTvAccountNoCar.append(new SpannableString(getResources().getString(
                R.string.str_account_nocar_2)));
        // ClickableSpan receives taps only when the TextView uses LinkMovementMethod.
        mTvAccountNoCar.setMovementMethod(LinkMovementMethod.getInstance());

        mLvChooseCar = (ListView) findViewById(R.id.lv_choose_car_list);
        layout_title = (RelativeLayout) findViewById(R.id.layout_title);
        line_title = (TextView) findViewById(R.id.line_title);
        mTvUserName = (TextView) findViewById(R.id.tv_user_name);
        mTvUserName.setText(UserName);

        // When isLogot is true, the back arrow is shown, the right title becomes an icon and the
        // header is set to INVISIBLE, which keeps its space in the layout.
        if (isLogot) {
            setBackVisible();
            setRightTitle(R.mipmap.icn_left_arrow);
            layout_title.setVisibility(View.INVISIBLE);
            line_title.setVisibility(View.INVISIBLE);
        } else {
            setBackGone();
            layout_title.setVisibility(View.VISIBLE);
            line_title.setVisibility(View.VISIBLE);
        }

        findViewById(R.id.layout_add_car).setOnClickListener(this);

        // When isLogot is true, the adapter gets the stored user's car vin; otherwise it gets an
        // empty string.
        if (isLogot) {
            mAdapter = new ChooseCarAdapter(this, AppUserManager.getInstance()
                    .getUser(UserName).getCarVin());
        } else {
            mAdapter = new ChooseCarAdapter(this, "");
        }

        mLvChooseCar.setAdapter(mAdapter);
        // A null or empty list shows the no-car panel in place of the list.
        if (mListNiAccount == null || mListNiAccount.isEmpty()) {
            mLayoutAccountNoCar.setVisibility(View.VISIBLE);
            mLvChooseCar.setVisibility(View.GONE);
        } else {
            mLayoutAccountNoCar.setVisibility(View.GONE);
            mLvChooseCar.setVisibility(View.VISIBLE);
            mAdapter.setListData(mListNiAccount);
        }
        mLvChooseCar.setOnItemClickListener(this);

        //数据插入AppUserManager
        if (!appUserManager.isExistTable("account_info")) {
            appUserManager.createNIAccountTable();
        }

        // Rows for this user are cleared first, so the inserts below leave the table matching the
        // current list exactly.
        if (appUserManager.getNIAccountCount(UserName) != 0) {
            appUserManager.deleteNIAccount(UserName);//每登陆一次 删除所有记录
        }

        //添加新纪录
        if (mListNiAccount != null && !mListNiAccount.isEmpty()) {

            // Inserts run from last to first, so accounts [A, B, C] are added as C, B, A.
            for (int i = mListNiAccount.size() - 1; i >= 0; i--) {
                VztNIAccountInfoBean vztNIAccountInfoBean = new VztNIAccountInfoBean();
                vztNIAccountInfoBean.setUserName(UserName);
                vztNIAccountInfoBean.setAccountId(mListNiAccount.get(i).getAccountInfo().getAccountId());
                vztNIAccountInfoBean.setVin(mListNiAccount.get(i).getAccountInfo().getVin());
                vztNIAccountInfoBean.setTcuid(mListNiAccount.get(i).getAccountInfo().getTcuid());
                vztNIAccountInfoBean.setAlias(mListNiAccount.get(i).getAccountInfo().getAlias());
                vztNIAccountInfoBean.setModel(mListNiAccount.get(i).getVehicleDetails().getModel());
                vztNIAccountInfoBean.setDeviceType(mListNiAccount.get(i).getVehicleDetails().getDeviceType());
                // Epoch milliseconds as a string, so rows written in one pass get almost identical
                // values.
                vztNIAccountInfoBean.setUpdataDate(String.valueOf(System.currentTimeMillis()));
                appUserManager.addNIAccount(vztNIAccountInfoBean);

            }
        }


    }

    /**
     * Static launcher that does not finish the calling activity.
     */
    public static void startCarChooseListActivity(Activity activity,
                                                  String username, ArrayList<NIAccount> accounts, boolean isLogot) {
        Intent intent = new Intent();
        intent.putExtra(BUNDLE_USERNAME, username);
        intent.putParcelableArrayListExtra(BUNDLE_ACCOUNT_LIST, accounts);
        intent.putExtra(BUNDLE_ISLOGOT, isLogot);
        intent.setClass(activity, CarChooseListActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View pV) {
        int id = pV.getId();
        if (id == R.id.layout_add_car) {
            Information.startUri(this);
        } else if (id == R.id.tv_main_right) {

            // Resets the route, user, marker and login state, then opens LoginActivity for
            // UserName.
            if (isLogot) {//注销
                RoutePlanManager.getInstance().recycle();
                AppUserManager.getInstance().clear();
                MarkPointManager.getInstance().clearMarkers();
                AppUserManager.getInstance().saveVWLoginInfo(this);
                LoginActivity.startLoginActivity(this,
                        R.drawable.cn_icon_e_golf, 1, UserName);
            }
            // Posted whether or not isLogot is true, and the activity then finishes.
            EventBus.getDefault().post(
                    new EventBusLoginStatus(Information.LOGIN_EXIT, UserName,
                            ""));
            finish();
        } else if (id == R.id.iv_back) {
            finish();
        } else if (id == R.id.iv_account_no_car) {
            Information.startUri(this);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // In isLogot mode, Back only closes the screen and posts nothing.
            if (!isLogot) {
                EventBus.getDefault().post(
                        new EventBusLoginStatus(Information.LOGIN_EXIT, UserName,
                                ""));
            }
            finish();
        }
        // The override does not call super, so keys are not passed to the default Activity
        // handling.
        return false;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        long currentTime = System.currentTimeMillis();
        // With a last accepted tap at 10000 ms and this one at 13000, the 3000 ms gap is under
        // 5000, so the tap is ignored. lastClickTime starts at 0, so the first tap passes.
        if (currentTime - lastClickTime < FAST_CLICK_DELAY_TIME) {
            return;
        }
        lastClickTime = currentTime;

        // The static reference can be null when the home screen does not exist.
        if (HomeMainActivity.mainActivity != null
                && HomeMainActivity.mainActivity.mRoutePlanManager != null) {
            HomeMainActivity.mainActivity.mRoutePlanManager.recycle();
        }

        // Commands pending for the previous car are cancelled before the new car is stored.
        shutDownAll();

        User user = AppUserManager.getInstance().getUser(UserName);
        // The position indexes the adapter's own data list, which was set from mListNiAccount.
        NIAccount niAccount = mAdapter.getmListData().get(position);
        // The same vin is written to the manager, the user record and the login data, and all
        // three must agree.
        AppUserManager.getInstance().setCurrCarVin(niAccount.getAccountInfo().getVin());
        user.setCarVin(niAccount.getAccountInfo().getVin());
        user.setCarAccountId(niAccount.getAccountInfo().getAccountId());
        user.setCarTcuId(niAccount.getAccountInfo().getTcuid());
        user.setCarIndex(position);
        AppUserManager.getInstance().updateUser(user);
        // Refreshes the stored time on the row for this user that matches the chosen alias.
        appUserManager.updataNIAccount(String.valueOf(System.currentTimeMillis()), UserName, niAccount.getAccountInfo().getAlias());
        getAppUserManager().getLoginUserData().setVin(niAccount.getAccountInfo().getVin());
        RefreshSplashActivity.startRefreshSplashActivity(this, niAccount);
        // Finishing here means Back from the splash screen does not return to this picker.
        finish();
    }


    /**
     * Each manager is asked to shut down every named command, start and stop alike, one call per
     * name.
     */
    public void shutDownAll() {
        climatControlManager.shutdownClimation("startRpc");
        climatControlManager.shutdownClimation("stopRpc");
        climatControlManager.shutdownClimation("startWindowHeating");
        climatControlManager.shutdownClimation("stopWindowHeating");

        climatControlManager.shutdownCharging("startRbc");
        climatControlManager.shutdownCharging("stopRbc");

        doorControlManager.shutdownFlash("FlashOnly");
        doorControlManager.shutdownFlash("HonkAndFlash");

        doorControlManager.shutdownDoor("Door Lock");
        doorControlManager.shutdownDoor("Door Unlock");

    }
}
