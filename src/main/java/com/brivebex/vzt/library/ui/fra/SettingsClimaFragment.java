/*
 * Shows a target-temperature slider and a toggle for climatisation without external power, fills
 * both from cached settings and car status data, and sends a pre-trip climatisation request with
 * the slider's temperature when the hosting SettingItemActivity asks for a sync. onCreateView
 * hands this fragment to the shared remote climatisation manager, and onViewCreated then reads the
 * shared SettingsDataManagers and sets up the slider. If a request is still running, onViewCreated
 * also locks the controls and shows the activity's loading state. Slider moves and toggle changes
 * refresh the activity's bar, and cancel restores both controls from the cached data.
 */
package com.brivebex.vzt.library.ui.fra;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brivebex.vzt.library.R;
import com.brivebex.vzt.library.View.VztCheckableTextViewMultiline;
import com.brivebex.vzt.library.View.VztSliderView;
import com.brivebex.vzt.library.base.ChildContainerFragment;
import com.brivebex.vzt.library.listener.CheckedStateChangeListener;
import com.brivebex.vzt.library.settingsDataManager.SettingsClimaDataManager;
import com.brivebex.vzt.library.settingsDataManager.SettingsDataManagers;
import com.brivebex.vzt.library.ui.act.SettingItemActivity;
import com.brivebex.vzt.library.userManages.CarStatusManager;
import com.brivebex.vzt.library.userManages.SettingRemoteClimatManager;
import com.brivebex.vzt.library.util.LogUtils;
import com.qualatra.vw.net.business.ev.getclimatisationdetails.bean.NIGetClimatisationDetailsResponseData;

public class SettingsClimaFragment extends ChildContainerFragment implements SettingItemActivity.DataSyncUpdateListener, VztSliderView.SliderListener, CheckedStateChangeListener {

    public SettingItemActivity activity;
    public VztSliderView targetTempSlider;
    public VztCheckableTextViewMultiline climaWithoutExternalPowerToggle;
    public TextView tvDescription;


    protected boolean isReadOnly = false;
    protected boolean isDirtyModel = false;
    private View mainLayout;

    private final String TAG = "SettingsClimaFragment";

    public final static int MESSAGE_TYPE_CONFIGURE_PRETRIP_CLIMZT_SETTING = 2;
    public final static int MESSAGE_TYPE_GET_COMFORT_JOB_STATUS = 3;

    private static final float OFFSET_CELSIUS = 15.5f;
    private static final float OFFSET_FAHRENHEIT = 59.0f;
    SettingRemoteClimatManager settingRemoteClimatManager;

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
        mainLayout = inflater.inflate(R.layout.vzt_fragment_settings_clima, null);
        // The cast requires that this fragment is hosted by SettingItemActivity; any other host
        // throws ClassCastException here.
        activity = (SettingItemActivity) getActivity();
        settingRemoteClimatManager = SettingRemoteClimatManager.getInstance();
        // Set up here, before onViewCreated, because onViewCreated asks this manager whether a
        // request is still running.
        settingRemoteClimatManager.init(this);
        return mainLayout;
    }

    private void initialSliderUpdate() {

    }

    private void markDirty() {
        isDirtyModel = true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    private SettingsDataManagers mSettingManagers;

    private SettingsClimaDataManager mClimaDataManager;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSettingManagers = SettingsDataManagers.getInstance();
        mClimaDataManager = mSettingManagers.getSettingsClimaDataManager();
        targetTempSlider = (VztSliderView) view.findViewById(R.id.targetTempSlider);
        climaWithoutExternalPowerToggle = (VztCheckableTextViewMultiline) view.findViewById(R.id.climaWithoutExternalPowerToggle);
        tvDescription = (TextView) view.findViewById(R.id.tvDescription);

        // The resource string is used as a format pattern, with "7 km" as its argument.
        tvDescription.setText(String.format(getResources().getString(R.string.Settings_EV_Desc_Power), "7 km"));

        // Runs before the running-request check so that, during a request, the pending temperature
        // set below replaces the cached one.
        initSlider();

        if (settingRemoteClimatManager != null && settingRemoteClimatManager.isChargingSettingsActionRunning()) {
            setUpdateViewEnabled(false);
            if (activity != null) {
                activity.setInitBar();
                activity.showLoading();
            }
            // Shows the temperature held by the manager for the in-flight request rather than the
            // cached value.
            float targetTemperature = settingRemoteClimatManager.getTragetTemperature();
            LogUtils.eInfo("SettingsClimaFragment","isChargingSettingsActionRunning  targetTemperature : " + targetTemperature);
            targetTempSlider.setValue(mSettingManagers.getSettingsClimaDataManager().convertToSliderValue(targetTemperature));
        }
    }

    private void initSlider() {
        // The slider configuration is applied before any value is set, so later setValue calls use
        // its range.
        targetTempSlider.initialize(mSettingManagers.getSettingsClimaDataManager().getSliderConfigurationForTemperature());
        if (mSettingManagers.climaInfo != null) {
            // setLoadingData returns a temperature from the cached data, and convertToSliderValue
            // maps it to a slider position.
            float targetTemperature = mSettingManagers.setLoadingData(mSettingManagers.climaInfo.getData());
            LogUtils.eInfo("SettingsClimaFragment","initSlider  targetTemperature : " + targetTemperature);
            targetTempSlider.setValue(mSettingManagers.getSettingsClimaDataManager().convertToSliderValue(targetTemperature));
        }
        // The listener is attached only after the initial value is set.
        targetTempSlider.setSliderListener(this);
        if (climaWithoutExternalPowerToggle != null) {
            climaWithoutExternalPowerToggle.setCheckedStateChangeListener(this);
            NIGetClimatisationDetailsResponseData mResponseData = CarStatusManager.getInstance().getClimatisationData();
            if (mResponseData != null) {
                climaWithoutExternalPowerToggle.setChecked(mResponseData.isClimatisationWithoutHVPower());
            }
        }

        initialSliderUpdate();
    }

    @Override
    public void onDataSyncUpdateListener(View view) {
        dataSyncUpdate();
    }

    /**
     * Discards unsaved edits by reloading the slider and toggle from the cached data; the
     * controls' enabled state is left unchanged.
     */
    @Override
    public void onCancelListener(View view) {
        activity.setInitBar();
        if (mSettingManagers.climaInfo != null) {
            float targetTemperature = mSettingManagers.setLoadingData(mSettingManagers.climaInfo.getData());
            LogUtils.eInfo("SettingsClimaFragment","initSlider  targetTemperature : " + targetTemperature);
            targetTempSlider.setValue(mSettingManagers.getSettingsClimaDataManager().convertToSliderValue(targetTemperature));
        }
        NIGetClimatisationDetailsResponseData mResponseData = CarStatusManager.getInstance().getClimatisationData();
        if (mResponseData != null) {
            climaWithoutExternalPowerToggle.setChecked(mResponseData.isClimatisationWithoutHVPower());
        }
    }


    /**
     * Locks the controls, converts the slider's position to a whole-number temperature and sends
     * it; nothing in this method re-enables the controls.
     */
    private void dataSyncUpdate() {

        activity.setInitBar();
        setUpdateViewEnabled(false);
        int tragetTemperature = mSettingManagers.getSettingsClimaDataManager().convertToTargetTemperature(targetTempSlider);
        LogUtils.eInfo("SettingsClimaFragment","dataSyncUpdate : " + tragetTemperature);
        settingRemoteClimatManager.configurePreTripClimatisation(tragetTemperature);
    }

    @Override
    public void onValueChanged(int value) {
        activity.updateBar();
    }

    @Override
    public boolean stateChangeAllowed(View view, boolean oldState) {
        return true;
    }

    @Override
    public void stateChanged(View view, boolean newState) {
        activity.updateBar();
    }

    /**
     * Locks or unlocks both controls together while a request is pending.
     */
    public void setUpdateViewEnabled(boolean enabled) {
        targetTempSlider.setEnabled(enabled);
        climaWithoutExternalPowerToggle.setEnabled(enabled);
    }
}
