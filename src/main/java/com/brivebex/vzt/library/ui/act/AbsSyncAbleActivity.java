/*
 * Title-bar activity base with two modes. Normal mode shows the title and the back button, and
 * sync mode turns the title into a cancel action and the right text into a trigger for onSync.
 * onCreate sets the title, hides the right text, routes title and right-text clicks here, prepares
 * an update-failure dialog and registers with EventBus, which onDestroy undoes. onClick drops taps
 * that come within 300 ms of the previous one and then dispatches by view id.
 */
package com.brivebex.vzt.library.ui.act;

import android.os.Bundle;
import android.view.View;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.base.SimpleTitleActivity;
import com.brivebex.vzt.library.bean.xmlBaseBean.BaseResponse;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public abstract class AbsSyncAbleActivity extends SimpleTitleActivity {
    /**
     * mTitleTextRes is filled in onCreate, and a subclass can change mRightTextId before
     * changeMode(true) shows it.
     */
    protected int mTitleTextRes, mRightTextId = R.string.str_sync;
    protected boolean isSync;
    /**
     * Records whether the last tap was dropped, so a subclass can read it after calling
     * super.onClick.
     */
    protected boolean doubleClick;
    protected ToastConfigureDialog mDialog;
    private long mMillis;
    private long DOUBLE_CLICK_TIME = 300;

    protected abstract int getTitleTextRes();

    protected abstract void onSync();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(mTitleTextRes = getTitleTextRes());
        setRightTitle(R.mipmap.icn_left_arrow);
        setRightTvGone();
        tvTitle.setOnClickListener(this);
        mTvMainRight.setOnClickListener(this);
        mDialog = new ToastConfigureDialog(this);
        mDialog.setTitleText(R.string.str_update_fail);
        EventBus.getDefault().register(this);
    }

    @Subscribe
    public void getEvent(BaseResponse response) {
    }

    @Override
    public void onClick(View v) {
        if (isDoubleClick()) {
            doubleClick = true;
            return;
        } else {
            doubleClick = false;
        }
        int vId = v.getId();
        if (vId == R.id.tv_main_right) {
            onSync();
        } else if (vId == R.id.tv_title) {
            onCancel();
        } else if (vId == R.id.iv_back) {
            onBackClick();
        }
    }

    protected boolean isDoubleClick() {
        boolean result = false;
        long millis = System.currentTimeMillis();
        // With a previous tap at 1000 ms and this one at 1250, the 250 ms gap is under 300, so the
        // tap counts as a double click. mMillis starts at 0, so the first tap passes.
        if (millis - mMillis < DOUBLE_CLICK_TIME) {
            result = true;
        }
        // The time is updated even for a dropped tap, so a run of taps each under 300 ms apart is
        // all dropped.
        mMillis = millis;
        return result;
    }

    protected void onBackClick() {
        finish();
    }

    protected void onCancel() {
        changeMode(false);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault()
            .unregister(this);
    }

    protected void setLoadState(boolean state) {
        // The right text is visible only in sync mode when not loading, and the non-short-circuit
        // & gives the same result as && here.
        mTvMainRight.setVisibility(isSync & !state ? View.VISIBLE : View.GONE);
        mPbLoading.setVisibility(state ? View.VISIBLE : View.GONE);
        if (state) {
            setTitle(mTitleTextRes);
            setBackVisible();
            setRightTvGone();
        }
        // Hook for subclasses to disable their own views while loading is true.
        setViewEnable(!state);
    }

    protected void setViewEnable(boolean b) {
    }

    /**
     * 切换同步列表状态
     *
     * @param isSyncMode 是否为同步列表状态
     */
    protected void changeMode(boolean isSyncMode) {
        if (isSyncMode) {
            setTitle(R.string.Overall_BTN_Cancel);
            setBackGone();
            mTvMainRight.setText(mRightTextId);
            setRightTvVisibility();
        } else {
            setTitle(mTitleTextRes);
            setBackVisible();
            setRightTvGone();
        }
        // The title is clickable only in sync mode, so onCancel can be reached only from there.
        tvTitle.setClickable(isSyncMode);
        isSync = isSyncMode;
    }

    /**
     * 将界面设置为默认值
     */
    protected void setDefaultTitle() {
        // Unlike changeMode(false), this also hides the progress bar and sets isSync directly.
        isSync = false;
        mPbLoading.setVisibility(View.GONE);
        mTvMainRight.setVisibility(View.GONE);
        setBackVisible();
        setTitle(mTitleTextRes);
        tvTitle.setClickable(false);
    }
}
