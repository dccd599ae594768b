/*
 * Lets the user pick a minimum battery charging percentage on a slider and sends it through the
 * shared SettingsDataManagers singleton, where one slider step is 10 percent. After the view is
 * created, the activity's sync callback starts dataSyncUpdate, which locks the slider and pushes
 * slider×10. Response code "2000" hands the reply to the manager, "1041" re-authenticates and
 * pushes again, and anything else reverts the slider. SettingsSyncEvent, received on the main
 * thread, either commits the value to the managers and broadcasts it or shows an error. The
 * manager's running flag lets a recreated view show a push that is still in progress.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.text.TextUtils;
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
import com.brivebex.vzt.library.settingsDataManager.SettingsMinBatteryLevelManager;
import com.brivebex.vzt.library.settingsDataManager.other.SettingsSyncEvent;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.ui.event.EventBusUpdataBean;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.base.bean.NIBaseResponse;
import com.qualatra.vw.net.business.base.exception.NIBusinessException;
import com.qualatra.vw.net.business.base.listener.NIOnResponseListener;
import com.qualatra.vw.net.business.ev.updateminbatterycharging.bean.NIUpdateMinBatteryChargingResponse;
import com.qualatra.vw.net.business.fal.authenticate.bean.NIAuthenticateResponse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SettingsMinBatteryLevelFragment extends ChildContainerFragment implements SettingItemActivity.DataSyncUpdateListener {

    public static final String TAG = SettingsMinBatteryLevelFragment.class.getName();
    private View mainLayout;
    /**
     * Created on the first failure that needs it, then reused for later messages; it is released
     * in onDestroy rather than onDestroyView.
     */
    private ToastConfigureDialog toastDialog;
    /**
     * Holds tens of percent: a slider value of 5 means 50 percent, and each read multiplies by 10.
     */
    private VztSliderView minBatteryLevelSlider;
    private SettingsDataManagers managers;
    private SettingItemActivity mActivity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mainLayout = inflater.inflate(R.layout.vzt_fragment_settings_min_battery_level, null);
        return mainLayout;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initData must run first because initView reads managers; reversing the order would
        // dereference a null field.
        initData();
        initView(view);
    }

    @Override
    protected void createFragment() {
    }

    private void initData() {
        managers = SettingsDataManagers.getInstance();
        // Registration happens once per created view and is undone in onDestroyView, so the two
        // calls stay paired across view recreation.
        EventBus.getDefault().register(this);
    }

    private void initView(View view) {
        minBatteryLevelSlider = (VztSliderView) view.findViewById(R.id.minBatteryLevelSlider);
        mActivity = (SettingItemActivity) getActivity();
        mActivity.setInitBar();
        // When a push is still running (for example after the view was recreated), the slider is
        // locked and shows the value being sent. The slider is still initialized and gets its
        // change listener in this state.
        boolean chargingSettingsActionRunning = managers.getSettingsMinBatteryLevelManager().isChargingSettingsActionRunning();
        if (chargingSettingsActionRunning) {
            initSlider();
            setUpdateViewEnabled(false);
            // Integer division turns the stored current into slider steps, for example 30 becomes
            // 3 and 35 also becomes 3.
            int chargeMinCurrent = managers.getSettingsMinBatteryLevelManager().getChargeMinCurrent();
            minBatteryLevelSlider.setValue(chargeMinCurrent / 10);
            mActivity.setInitBar();
            mActivity.showLoading();
        } else {
            initSlider();
        }
    }

    private void initSlider() {
        minBatteryLevelSlider.initialize(SettingsDataManagers.getInstance().getSettingsMinBatteryLevelManager().getSliderConfigurationForTemperature());
        // The value is set before the listener is attached, so loading the stored value cannot
        // reach markDirty.
        updateSlider();
        minBatteryLevelSlider.setSliderListener(new VztSliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });
    }

    private void updateSlider() {
        String minBatteryChargingPct = managers.getMinBatteryChargingPct();
        // An empty stored value falls back to "10", which gives slider 1; "80" gives 8. A
        // non-numeric string makes Integer.valueOf throw NumberFormatException.
        minBatteryLevelSlider.setValue(Integer.valueOf(TextUtils.isEmpty(minBatteryChargingPct) ? "10" : minBatteryChargingPct) / 10);
    }

    private void markDirty() {
        mActivity.updateBar();
    }

    @Override
    public void onDataSyncUpdateListener(View view) {
        dataSyncUpdate();
    }

    @Override
    public void onCancelListener(View view) {
        if (managers.minBatteryLevel != null) {
            minBatteryLevelSlider.setValue(Integer.valueOf(managers.minBatteryLevel.getData().getMinBatteryChargingPct()) / 10);
        } else {
            minBatteryLevelSlider.setValue(0);
        }
        managers.getSettingsMinBatteryLevelManager().setCancelRequest();
        mActivity.closeLoading();
        mActivity.setInitBar();
    }

    /**
     * Locks the UI and marks the request in the manager before reading the slider, so the value
     * sent is the one shown when the slider was disabled. For example, slider 6 pushes 60.
     */
    private void dataSyncUpdate() {
        mActivity.setInitBar();
        mActivity.showLoading();
        setUpdateViewEnabled(false);
        managers.getSettingsMinBatteryLevelManager().setRequest();
        int chargeMinLimit = minBatteryLevelSlider.getValue() * 10;
        LogUtils.eInfo(TAG, " dataSyncUpdate   chargeMinLimit: " + chargeMinLimit);
        SettingsMinBatteryLevelManager settingsMinBatteryLevelManager = managers.getSettingsMinBatteryLevelManager();
        settingsMinBatteryLevelManager.pushData(chargeMinLimit,mNIOnResponseListener);
    }

    private NIOnResponseListener mNIOnResponseListener = new NIOnResponseListener() {
        @Override
        public void onPreExecute() {

        }

        /**
         * 成功时的回调接口
         * Callback interface at the time of success
         */
        @Override
        public void onSuccess(NIBaseResponse response) {
            NIUpdateMinBatteryChargingResponse mResponse = (NIUpdateMinBatteryChargingResponse) response;
            // Only "2000" lets the manager process the reply. "1041" starts a re-login whose
            // listener repeats the push, and every other code reverts through onUpdateFailed.
            if ("2000".equals(mResponse.getResponseCode())) {
                managers.getSettingsMinBatteryLevelManager().getChargingStatus(response);
            } else if ("1041".equals(mResponse.getResponseCode())) {
                SettingsDataManagers.getInstance().reLogin(myNIOnResponseListener);
            } else {
                onUpdateFailed();
            }

        }

        /**
         * Business exception callback interface
         */
        @Override
        public void onException(NIBusinessException be) {
            // For code 501, posts a failed SettingsSyncEvent so that onEvent builds the message
            // from the two string resources. Other codes show a generic toast. In both cases the
            // slider is reverted, the running flag is cleared and the slider is unlocked.
            if (be.getCode() == 501) {
                SettingsSyncEvent event = new SettingsSyncEvent();
                event.setStrType(R.string.vzt_TASK_EV_ComfortConfig);
                event.setStringRes(R.string.vzt_error_basic_taskcommunicationbe);
                event.setSuccess(false);
                EventBus.getDefault().post(event);
            } else {
                if (null == toastDialog) {
                    toastDialog = new ToastConfigureDialog(getActivity());
                }

                toastDialog.setTitleText(getString(R.string.str_update_fail));
                toastDialog.show();
            }
            onCancelListener(null);
            managers.getSettingsMinBatteryLevelManager().setChargingSettingsActionRunning(false);
            setUpdateViewEnabled(true);
            LogUtils.eInfo(TAG, "onException   NIBusinessException: " + be.toString());
        }

    };

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Re-sends the push only when authentication returns RESULT_CODE_OK with an
     * NIAuthenticateResponse whose code is "2000". The slider is still disabled, so it still holds
     * the value the user chose. The retry reuses mNIOnResponseListener, so another "1041" starts
     * another re-login. Every other outcome, including a null response, ends in onUpdateFailed.
     */
    private NIOnResponseListener myNIOnResponseListener = new NetBaseListener() {
        @Override
        public void onCallback(NetBaseResponse response) {

            if (response != null) {
                int code = response.getResuleCode();
                if (code == NetBaseResponse.RESULT_CODE_OK && response.getResponse() != null && response.getResponse() instanceof NIAuthenticateResponse) {
                    NIAuthenticateResponse loginResponse = (NIAuthenticateResponse) response.getResponse();
                    String resultCode = loginResponse.getResponseCode();
                    if ("2000".equals(resultCode)) {


                        int chargeMinLimit = minBatteryLevelSlider.getValue() * 10;
                        LogUtils.eInfo(TAG, " dataSyncUpdate   chargeMinLimit: " + chargeMinLimit);
                        SettingsMinBatteryLevelManager settingsMinBatteryLevelManager = managers.getSettingsMinBatteryLevelManager();
                        settingsMinBatteryLevelManager.pushData(chargeMinLimit,mNIOnResponseListener);
                        return;
                    }
                }
            }
            onUpdateFailed();
        }
    };


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsSyncEvent event) {
        LogUtils.eInfo(TAG, "onEvent    SettingsSyncEvent: ");
        // On success, writes slider×10 into both the cached response data and the managers'
        // percentage, so a later cancel or view rebuild restores this value. It then posts it as
        // an update bean of type 1.
        minBatteryLevelSlider.setEnabled(true);
        if (event.isSuccess()) {

            int chargeMinLimit = minBatteryLevelSlider.getValue() * 10;

            managers.minBatteryLevel.getData().setMinBatteryChargingPct(String.valueOf(chargeMinLimit));

            managers.setMinBatteryChargingPct(String.valueOf(chargeMinLimit));

            EventBusUpdataBean updataBean = new EventBusUpdataBean();
            updataBean.setType(1);
            updataBean.setMinBatteryChargingPct(String.valueOf(chargeMinLimit));
            EventBus.getDefault().post(updataBean);

            mActivity.closeLoading();
            mActivity.setInitBar();

        } else {
            int stringRes = event.getStringRes();
            int strType = event.getStrType();

            // The message resource is a format string whose argument is the task name resource, so
            // the result reads as the error text for that task.
            String format = String.format(getString(stringRes), getString(strType));
            String title = String.format(format);

            if (null == toastDialog) {
                toastDialog = new ToastConfigureDialog(getActivity());
            }

            toastDialog.setTitleText(title);
            toastDialog.show();
        }
        mActivity.closeLoading();
        mActivity.setInitBar();
    }

        /**
         * Only toggles the slider. It is public, while the fragment's other helpers are private.
         */
        public void setUpdateViewEnabled(boolean enabled) {
        minBatteryLevelSlider.setEnabled(enabled);
    }

    /**
     * Same recovery as a non-501 exception: toast, revert to the confirmed value, clear the
     * manager's running flag and unlock the slider.
     */
    private void onUpdateFailed() {
        if (null == toastDialog) {
            toastDialog = new ToastConfigureDialog(getActivity());
        }
        toastDialog.setTitleText(getString(R.string.str_update_fail));
        toastDialog.show();
        onCancelListener(null);
        managers.getSettingsMinBatteryLevelManager().setChargingSettingsActionRunning(false);
        setUpdateViewEnabled(true);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (null != toastDialog) {
            toastDialog.onDestroy();
        }
    }
}
