/*
 * Lets the user pick a maximum charging current on a slider and push it to the vehicle's charger.
 * init builds the slider from the charging data stored for the current account, and every slider
 * move calls markDirty, which the toolbar and back-press logic check through isDirtyModel. Sync
 * turns the slider position into amperes, sends it through dataSyncManager and evManager, and
 * disables the slider while evManager reports a charging-settings action running.
 * ChargerSettingsSyncFinished then writes the charger's value back to the slider. Cancel, and the
 * back-press dialog, go through the same EventBus events as the toolbar buttons.
 */
package de.tellero.carnet.oldapp.pref;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.account.login.AppUserManager;
import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.base.ui.UnitSpec;
import de.tellero.carnet.oldapp.bo.ev.manager.ChargingManagerImpl;
import de.tellero.carnet.oldapp.bo.ev.manager.IChargingManager;
import de.tellero.carnet.oldapp.bo.ev.model.DBChargingData;
import de.tellero.carnet.oldapp.electric.ElectricVehicleManager;
import de.tellero.carnet.oldapp.electric.charger.events.ChargerEvent;
import de.tellero.carnet.oldapp.electric.charger.model.Charger;
import de.tellero.carnet.oldapp.electric.charger.model.Settings;
import de.tellero.carnet.oldapp.electric.timer.AmpereLevelUtils;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.pref.event.SettingsToolbar;
import de.tellero.carnet.oldapp.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.oldapp.sync.ChargerSyncUpdateRequest;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaxCurrentSettingsFragment extends BaseSettingsFragment {

    public final static String TAG = MaxCurrentSettingsFragment.class.getName();
    String ampereUnit;
    String maxValue;

    SliderView ampereSlider;

    ElectricVehicleManager evManager;

    UnitSpec unitSpec;

    private IChargingManager chargingManager;

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event;
        // The Cancel/Sync pair only appears when there are unsaved edits and no charging-settings
        // action is running, so a second sync cannot be started while one is running. Otherwise
        // the back-arrow title bar is shown, with progress during a running action.
        if (isDirtyModel && !evManager.isChargingSettingsActionRunning()) {
            event = new ToolbarEvent.ConfigureToolbarElementsEvent().showTwoButtonLayout(
                    getString(R.string.Overall_BTN_Cancel), new SettingsToolbar.CancelSynchronizeEvent(),
                    getString(R.string.Overall_BTN_Sync), new SettingsToolbar.PerformSynchronizeMaxCurrentEvent());
        } else {
            event = new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(
                    ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(
                    getString(R.string.Settings_TopBar_Title));
            if (evManager.isChargingSettingsActionRunning()) {
                event.showProgress();
            }
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public void initReadMode() {
        // In read-only mode the slider stays disabled, and setEnabled checks isReadOnly so later
        // sync-state updates cannot enable it again.
        ampereSlider.setEnabled(!isReadOnly);
    }

    @Override
    public void init() {
        initSlider();
        // Runs after initSlider so the slider is configured before its enabled state and the
        // toolbar are refreshed.
        updateSyncState();
    }

    private void updateSyncState() {
        setEnabled(!evManager.isChargingSettingsActionRunning());
        updateToolbar();
    }

    @Override
    public boolean handleBackPress() {
        // Returning true consumes the back press. The dialog's confirm posts the same sync event
        // as the toolbar button and its dismiss posts the cancel event, so both paths reuse the
        // handlers below.
        if (isDirtyModel) {
            // we show up a popup asking
            new UnsavedChangesGuardianDialog().withConfirmActionEvent(new SettingsToolbar.PerformSynchronizeMaxCurrentEvent())
                    .withDismissActionEvent(new SettingsToolbar.CancelSynchronizeEvent()).show(getContext());
            return true;
        }
        return false;
    }

    private void initSlider() {
        // Stays 0 when no charging data is stored for the account. The same value feeds both
        // setValue and the configuration's initial value.
        int maxCurrent = 0;
        chargingManager = new ChargingManagerImpl();
        if (chargingManager != null) {
            String accountId = AppUserManager.getInstance().getCurrAccountId();
            DBChargingData data = chargingManager.getDBChargingData(accountId);
            if (data != null) {
                maxCurrent = data.getChargingMaxCurrent();
            }
            // set the slider value initially and use as value also in the
            // config object below
            ampereSlider.setValue(AmpereLevelUtils.getAmpereLevelSliderValue(maxCurrent));
        }

        final int finalMaxCurrent = maxCurrent;
        ampereSlider.initialize(new SliderView.SliderConfiguration() {

            @Override
            public int getMaxValue() {
                return AmpereLevelUtils.getMaxAmpereLevelSliderValue();
            }

            @Override
            public int getInitialValue() {
                return AmpereLevelUtils.getAmpereLevelSliderValue(finalMaxCurrent);
            }

            @Override
                public String getTextForValue(int value) {
                return AmpereLevelUtils.getAmpereLevelSliderText(getContext(), value);
            }

            @Override
            public String getUnitText(int value) {
                // The top slider position shows no unit text, and every other position shows
                // ampereUnit.
                if (value == AmpereLevelUtils.getMaxAmpereLevelSliderValue())
                    return "";

                return ampereUnit;
            }
        });
        ampereSlider.setSliderListener(new SliderView.SliderListener() {

            @Override
            public void onValueChanged(int value) {
                // Any movement counts as an edit, even a move back to the starting position.
                markDirty();
            }

        });
    }

    public void setEnabled(boolean isEnabled) {
        if (!isReadOnly) {
            ampereSlider.setEnabled(isEnabled);
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.CancelSynchronizeEvent event) {
        // reset values
        isDirtyModel = false;
        init();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.PerformSynchronizeMaxCurrentEvent event) {
        // get current vehicle
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
        // Slider positions are levels, not amperes, so the position is mapped back through the
        // current vehicle's metadata before it is sent.
        int chargeMaxCurrent = AmpereLevelUtils.getAmpereLevelFromSliderValue(vehicleMetadata, ampereSlider.getValue());
        Settings settings = new Settings(chargeMaxCurrent);
        Charger charger = evManager.getCharger();
        charger.setSettings(settings);
        ChargerSyncUpdateRequest updateRequest = new ChargerSyncUpdateRequest(charger);
        dataSyncManager.updateData(updateRequest);
        // The dirty flag is cleared before updateSyncState so the toolbar switches to the
        // back-arrow layout, with progress while the action runs.
        isDirtyModel = false;
        evManager.setChargingSettings(chargeMaxCurrent);
        updateSyncState();
    }
    
    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(ChargerEvent.ChargerSettingsSyncFinished event) {
        // The value is read back from the charger rather than taken from the slider, so the slider
        // shows what the finished sync left on the charger.
        Integer chargeMaxCurrent = evManager.getCharger().getSettings().getMaxChargeCurrent();
        ampereSlider.setValue(AmpereLevelUtils.getAmpereLevelSliderValue(chargeMaxCurrent));
        updateSyncState();
    }
}
