/*
 * Shows a loading screen for one vehicle account while vehicle status and settings are refreshed.
 * It is started with an NIAccount extra, shows that car's image and alias, starts the car status
 * manager and the repository, and after 1500 ms slides in the connection layout and fires the
 * status and settings requests. A static field exposes the live instance, and an EventBus
 * subscriber shows an error dialog when fetching the car status fails.
 */
package com.brivebex.vzt.library.ui.act;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.User;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.main.HomeMainActivity;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.ui.event.EventBusGetCarStatusFailed;
import com.brivebex.vzt.library.userManages.AppUserManager;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.util.CarTypeUtil;
import com.brivebex.vzt.library.util.LogUtils;
import com.brivebex.vzt.library.util.RepositoryUtils;
import com.qualatra.vw.net.business.fal.getuservehicle.bean.NIAccount;
import com.qualatra.vw.net.core.base.NIRequestExecutor;

import org.greenrobot.eventbus.Subscribe;

public class RefreshSplashActivity extends SimpleTitleActivity {
    public ImageView mIvLoadingCarIcon;
    public TextView mTvLoadingCar;
    /**
     * Extra key shared by startRefreshSplashActivity and initView.
     */
    public static String BUNDLE_ACCOUNT = "bundle_account";
    CarStatusManager carStatusManager;
    public LinearLayout layout_connection;
    public TextView mTvLoading;
    /**
     * Set in initView; onDestroy clears it only while it still points to this instance, so a newer
     * instance keeps its reference.
     */
    public static RefreshSplashActivity activity;

    public static void startRefreshSplashActivity(Context context, NIAccount account) {
        Intent intent = new Intent();
        intent.setClass(context, RefreshSplashActivity.class);
        intent.putExtra(BUNDLE_ACCOUNT, account);
        context.startActivity(intent);
    }

    NIAccount account = null;

    @Override
    public int setContentView() {
        return R.layout.vzt_activity_splash;
    }

    @Override
    protected void initView() {
        super.initView();
        setRelaGone();
        // Starts the request executor again if it was shut down, before any request below needs
        // it.
        if (NIRequestExecutor.isShutdown()) {
            NIRequestExecutor.init();
        }
        LogUtils.eInfo("","=======1111========");
        mApp.addActivity(this);

        Bundle bundle = getIntent().getExtras();
        // The extras are expected to carry the account put there by startRefreshSplashActivity.
        account = (NIAccount) bundle.getParcelable(BUNDLE_ACCOUNT);

        mIvLoadingCarIcon = findViewById(R.id.iv_loading_car);
        mTvLoadingCar = findViewById(R.id.tv_loading_alies);
        layout_connection = findViewById(R.id.layout_connection);
        mTvLoading = findViewById(R.id.tv_loading_car);

        //下移动画
        final TranslateAnimation translateAnim1 = (TranslateAnimation) AnimationUtils.loadAnimation(RefreshSplashActivity.this, R.anim.todown);

        layout_connection.setVisibility(View.GONE);

        mTvLoading.setVisibility(View.VISIBLE);
        if (null != account) {
            // The image name is built from the model and the device-derived car type, plus a "_30"
            // suffix; getIdentifier yields 0 when no mipmap of that name exists.
            int car_type = CarTypeUtil.getCartype(account.getVehicleDetails().getDeviceType());
            String str = CarTypeUtil.getCarImgRes(account.getVehicleDetails().getModel(), car_type);
            Resources resources = this.getResources();
            int imgres = resources.getIdentifier(str + "_30", "mipmap", getPackageName());
            mIvLoadingCarIcon.setImageResource(imgres);
            mTvLoadingCar.setText(getResources().getString(R.string.yours) + "  " + account.getAccountInfo().getAlias());

        }
        carStatusManager = CarStatusManager.getInstance();
        carStatusManager.init(HomeMainActivity.mainActivity);

        activity =this;
        RepositoryUtils.start();

        Handler handler=new Handler();
        // After 1500 ms the loading text is hidden, the connection layout slides down into view,
        // and the data refresh begins.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mTvLoading.setVisibility(View.GONE);
                layout_connection.startAnimation(translateAnim1);
                layout_connection.setVisibility(View.VISIBLE);
                refreshMenuLeft();
            }
        },1500);

        LogUtils.eInfo("","=======222222========");
    }

    /**
     * Marks the user as logged in with identity 1. Vehicle status is requested only when both a
     * local user and the account exist; settings are requested either way.
     */
    public void refreshMenuLeft() {
        getAppUserManager().setLogin(true);
        getAppUserManager().setLoginIdentity(1);
        User user = AppUserManager.getInstance().getUser(AppUserManager.getInstance().getLocalUserName());
        if (null != user && null != account) {
            carStatusManager.getVehicleStatusData(account.getAccountInfo().getTcuid(), account.getAccountInfo().getAccountId(), account.getAccountInfo().getVin(), true);
        }

        SettingsDataManagers.getInstance().getSettingData(null, true);

    }
    @Override
    protected void onDestroy() {
        if (activity == this) {
            activity = null;
        }
        super.onDestroy();
    }

    public void toFinishThis(){
        // Finishes this screen 3200 ms after the call.
        Handler handler =new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        },3200);
    }


    /**
     * 点击
     *
     * @param view
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * A failure type of 0 shows the network-unavailable message; any other type shows the
     * account-error message.
     */
    @Subscribe
    public void getCarStatusEventBus(EventBusGetCarStatusFailed bean) {
        if (bean.getType() == 0) {
            new ToastConfigureDialog(this).setTitleAndMsgText(R.string.MSG_Short_NetUnavailable, R.string.MSG_Long_NetUnavailable).show();
        } else {
            new ToastConfigureDialog(this).setTitleAndMsgText(R.string.MSG_Short_AccountError, R.string.MSG_Long_AccountError).show();
        }
    }


}
