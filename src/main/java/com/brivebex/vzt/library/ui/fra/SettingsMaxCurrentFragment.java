/*
 * Edits the maximum charging current with a slider and pushes the new value through the shared
 * max-current manager when the hosting SettingItemActivity asks for a sync. dataSyncUpdate
 * converts the slider position to an ampere level, stores it in the manager and calls pushData.
 * mNIOnResponseListener handles the reply: it polls the charging status, re-logs in and resends
 * through myNIOnResponseListener, or fails. SettingsSyncEvent results arrive on the EventBus. A
 * success updates the cached max-current info and is re-posted as an EventBusUpdataBean, and
 * failures share onUpdateFailed. The fragment registers with the EventBus in onViewCreated and
 * unregisters in onDestroyView.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.base.ChildContainerFragment;
import com.brivebex.vzt.library.base.NetBaseListener;
import com.brivebex.vzt.library.base.NetBaseResponse;
import com.brivebex.vzt.library.dialog.ToastConfigureDialog;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.settingsDataManager.other.SettingsSyncEvent;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.ev.invokebatterychargingjob.bean.InvokeBatteryChargingJobResponse;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsMaxCurrentFragment extends ChildContainerFragment implements SettingItemActivity.DataSyncUpdateListener {

    private VztSliderView ampereSlider;

    private View mainLayout;

    private SettingsDataManagers managers;

    private static final String TAG = "SettingsMaxCurrentFragment";
    private SettingItemActivity mActivity;
    /**
     * Passed to the manager for pushing and status polling. The no-argument constructor binds it
     * to the looper of the thread that creates the fragment, and its handleMessage does nothing
     * beyond the default.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };


    @Override
    protected void createFragment() {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so the layout_ attributes on the XML root have no container
        // to resolve against.
        mainLayout = inflater.inflate(R.layout.vzt_fragment_settings_max_current, null);
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initView reads managers.
        initData();
        initView(view);
    }

    private void initData() {
        managers = SettingsDataManagers.getInstance();
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        // The cast requires that this fragment is hosted by SettingItemActivity.
        mActivity = (SettingItemActivity) getActivity();
        mActivity.setInitBar();
        ampereSlider = (VztSliderView) view.findViewById(R.id.ampereSlider);
        initSlider();
        boolean chargingSettingsActionRunning = managers.getSettingsMaxCurrentManager().isChargingSettingsActionRunning();
        if (chargingSettingsActionRunning) {
            setUpdateViewEnabled(false);
            mActivity.setInitBar();
            mActivity.showLoading();
            // Shows the slider position that dataSyncUpdate stored in the manager for the request
            // still in flight.
            ampereSlider.setValue(managers.getSettingsMaxCurrentManager().getValue());
        }
    }


    private void initSlider() {
        if (managers.maxCurrentInfo != null) {
            String chargeMaxCurrent = managers.maxCurrentInfo.getData().getChargeMaxCurrent();
            // Integer.parseInt throws NumberFormatException if the cached string is null or is not
            // a whole number.
            int maxCurrent = Integer.parseInt(chargeMaxCurrent);
            ampereSlider.setValue(managers.getSettingsMaxCurrentManager().getAmpereLevelSliderValue(maxCurrent));
            // Keeps the manager's current in step with the value the slider shows.
            managers.getSettingsMaxCurrentManager().setChargeMaxCurrent(maxCurrent);
        }
        ampereSlider.initialize(managers.getSettingsMaxCurrentManager().getSliderConfigurationForTemperature());
        ampereSlider.setSliderListener(new VztSliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });
    }

    private void markDirty() {
        mActivity.updateBar();
    }

    @Override
    public void onDataSyncUpdateListener(View view) {
        dataSyncUpdate();
    }

    private ToastConfigureDialog toastDialog;

    /**
     * Shows loading and locks the slider first. The slider stays locked during any re-login and
     * resend, so myNIOnResponseListener reads the same position again. The slider position is
     * stored next to the ampere level so that initView can restore it if the fragment is recreated
     * while the request runs.
     */
    private void dataSyncUpdate() {
        mActivity.setInitBar();
        mActivity.showLoading();
        setUpdateViewEnabled(false);

        managers.getSettingsMaxCurrentManager().setRequest();
        int chargeMaxCurrent = managers.getSettingsMaxCurrentManager().getAmpereLevelFromSliderValue(ampereSlider.getValue());
        LogUtils.eInfo(TAG, "dataSyncUpdate  chargeMaxCurrent :" + chargeMaxCurrent);
        managers.getSettingsMaxCurrentManager().setChargeMaxCurrent(chargeMaxCurrent);
        managers.getSettingsMaxCurrentManager().setValue(ampereSlider.getValue());
        managers.getSettingsMaxCurrentManager().pushData(mHandler, chargeMaxCurrent, mNIOnResponseListener);
    }

    /**
     * Also called with a null view from the failure paths, since the view argument is unused.
     * setCancelRequest runs only when cached info exists. Without cached info the slider falls
     * back to 0. This method does not unlock the slider, so callers do that.
     */
    @Override
    public void onCancelListener(View view) {

        if (managers != null) {
            if (managers.maxCurrentInfo != null) {
                String chargeMaxCurrent = managers.maxCurrentInfo.getData().getChargeMaxCurrent();
                int maxCurrent = Integer.parseInt(chargeMaxCurrent);
                ampereSlider.setValue(managers.getSettingsMaxCurrentManager().getAmpereLevelSliderValue(maxCurrent));
                managers.getSettingsMaxCurrentManager().setCancelRequest();
            } else {
                ampereSlider.setValue(0);
            }
        }

        mActivity.closeLoading();
        mActivity.setInitBar();
    }

    private NIOnResponseListener mNIOnResponseListener = new NIOnResponseListener() {
        @Override
        public void onPreExecute() {

        }

        @Override
        public void onSuccess(NIBaseResponse response) {
            // The cast requires that pushData replies with an InvokeBatteryChargingJobResponse;
            // any other type throws ClassCastException.
            InvokeBatteryChargingJobResponse mBatteryResponse = (InvokeBatteryChargingJobResponse) response;

            // "2000" goes on to poll the charging status. "1041" re-logs in, and the push is
            // resent from myNIOnResponseListener. Any other code fails the update.
            if ("2000".equals(mBatteryResponse.getResponseCode())) {
                managers.getSettingsMaxCurrentManager().getChargingStatus(mHandler, response);
            } else if ("1041".equals(mBatteryResponse.getResponseCode())) {
                SettingsDataManagers.getInstance().reLogin(myNIOnResponseListener);
            } else {
                onUpdateFailed();
            }
        }

        @Override
        public void onException(NIBusinessException be) {
            // Code 501 is reported through a failure SettingsSyncEvent, which onEvent turns into a
            // formatted message. Any other code shows the generic update-failed toast directly.
            if (be.getCode() == 501) {
                SettingsSyncEvent event = new SettingsSyncEvent();
                event.setStrType(R.string.vzt_TASK_EV_ComfortConfig);
                event.setStringRes(R.string.vzt_error_basic_taskcommunicationbe);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            } else {
                if (toastDialog == null) {
                    toastDialog = new ToastConfigureDialog(getActivity());
                }
                toastDialog.setTitleText(getString(R.string.str_update_fail));
                toastDialog.show();
            }
            // Same cleanup as onUpdateFailed: restore the cached value, clear the running flag and
            // unlock the slider.
            onCancelListener(null);
            managers.getSettingsMaxCurrentManager().setChargingSettingsActionRunning(false);
            setUpdateViewEnabled(true);
            LogUtils.eInfo(TAG, "onException   NIBusinessException: " + be.toString());
        }
    };

    /**
     * After a re-login, the push is repeated only when the result code is 0, the response is an
     * NIAuthenticateResponse and its code is "2000". Every other outcome fails the update. The resend
     * uses the same listener, so another "1041" triggers another re-login.
     */
    private NIOnResponseListener myNIOnResponseListener = new NetBaseListener() {
        @Override
        public void onCallback(NetBaseResponse response) {
            if (response == null) {
                onUpdateFailed();
                return;
            }

            int code = response.getResuleCode();

            if (code == NetBaseResponse.RESULT_CODE_OK && null != response.getResponse()) {
                if (response.getResponse() instanceof NIAuthenticateResponse) {
                    NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response.getResponse();
                    String resultCode = loginResponse.getResponseCode();
                    if ("2000".equals(resultCode)) {
                        // Recomputed from the slider, which has stayed locked since
                        // dataSyncUpdate, so it matches the value first pushed.
                        int chargeMaxCurrent = managers.getSettingsMaxCurrentManager().getAmpereLevelFromSliderValue(ampereSlider.getValue());
                        //资料
                        managers.getSettingsMaxCurrentManager().setChargeMaxCurrent(chargeMaxCurrent);
                        //本地
                        managers.getSettingsMaxCurrentManager().setValue(ampereSlider.getValue());
                        managers.getSettingsMaxCurrentManager().pushData(mHandler, chargeMaxCurrent, mNIOnResponseListener);
                        return;
                    }
                }
            }
            onUpdateFailed();
        }
    };

    /**
     * Runs on the main thread for both outcomes; it unlocks the slider and closes loading in
     * either case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSyncEvent event) {
        setUpdateViewEnabled(true);
        if (event.isSuccess()) {
            int chargeMaxCurrent = event.getChargeMaxCurrent();
            // Updates the cached info so that later cancels and re-initialisations restore the new
            // value instead of the old one.
            this.managers.maxCurrentInfo.getData().setChargeMaxCurrent(String.valueOf(chargeMaxCurrent));
            this.managers.setChargeMaxCurrent(String.valueOf(chargeMaxCurrent));
            EventBusUpdataBean updataBean = new EventBusUpdataBean();
            // Re-posts the new current as an EventBusUpdataBean of type 2 for other subscribers.
            updataBean.setType(2);
            updataBean.setChargeMaxCurrent(chargeMaxCurrent);
            EventBus.getDefault().post(updataBean);
        } else {

            int stringRes = event.getStringRes();
            int strType = event.getStrType();
            // The error resource is used as a format pattern, with the task-name string as its
            // argument.
            String msg = String.format(getString(stringRes), getString(strType));
            msg = String.format(msg);
            if (toastDialog == null) {
                toastDialog = new ToastConfigureDialog(getActivity());
            }

            toastDialog.setTitleText(msg);
            toastDialog.show();
        }
        mActivity.closeLoading();
        mActivity.setInitBar();
    }

    public void setUpdateViewEnabled(boolean enabled) {
        ampereSlider.setEnabled(enabled);
    }

    /**
     * Shared failure path for unexpected response codes and failed re-logins; it reuses one lazily
     * created toast dialog.
     */
    private void onUpdateFailed() {
        if (toastDialog == null) {
            toastDialog = new ToastConfigureDialog(getActivity());
        }
        toastDialog.setTitleText(getString(R.string.str_update_fail));
        toastDialog.show();
        onCancelListener(null);
        managers.getSettingsMaxCurrentManager().setChargingSettingsActionRunning(false);
        setUpdateViewEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Pairs with the registration in initData, so a recreated view registers again without a
        // duplicate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The toast dialog is released only when the fragment itself is destroyed, not when its
        // view is.
        if (toastDialog != null)
            toastDialog.onDestroy();
    }
}
