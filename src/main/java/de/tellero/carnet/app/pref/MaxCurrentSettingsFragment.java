/*
 * Lets the user pick a maximum charge current on a slider and send it to the vehicle's charger.
 * init loads the slider from the charger's stored max charge current, and every slider change
 * calls markDirty. While isDirtyModel is set and no charging-settings action is running, the
 * toolbar offers Cancel and Sync. Sync, from the toolbar or the back-press dialog, turns the
 * slider position back into amperes using vehicle metadata, stores new Settings in the charger,
 * queues a ChargerSyncUpdateRequest and locks the slider while the action runs.
 * ChargerSettingsSyncFinished reloads the slider and unlocks it, and Cancel reruns init to drop
 * the edit.
 */
package de.tellero.carnet.app.pref;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.charger.events.ChargerEvent;
import de.tellero.carnet.app.electric.charger.model.Charger;
import de.tellero.carnet.app.electric.charger.model.Settings;
import de.tellero.carnet.app.electric.timer.AmpereLevelUtils;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.pref.event.SettingsToolbar;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.ChargerSyncUpdateRequest;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MaxCurrentSettingsFragment extends BaseSettingsFragment {

    public static final String TAG = MaxCurrentSettingsFragment.class.getName();

    SliderView ampereSlider;
    String ampereUnit;
    String maxValue;

    UnitSpec unitSpec;

    ElectricVehicleManager evManager;

    @Override
    public void init() {
        initSlider();
        // Runs after the slider is set up so that a charging-settings action already running when
        // the screen opens disables the slider and shows progress at once.
        updateSyncState();
    }

    private void updateSyncState() {
        // The slider is locked while a charging-settings action runs, so the value being sent
        // cannot be edited at the same time.
        setEnabled(!evManager.isChargingSettingsActionRunning());
        // dirty, because config button are changing -> should be simplified
        updateToolbar();
    }

    @Override
    public boolean handleBackPress() {
        if (isDirtyModel) {
            // Returning true consumes the back press. Confirm posts the same sync event as the
            // toolbar Sync button, and dismiss posts the cancel event that clears the dirty flag
            // and reloads the stored value.
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new SettingsToolbar.PerformSynchronizeMaxCurrentEvent())
                    .withDismissActionEvent(new SettingsToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }
        return false;
    }

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent;

        // Cancel/Sync appear only for unsaved edits with no action running. While a sync runs, the
        // back arrow and title are shown with progress, even if the model is still dirty.
        if (isDirtyModel && !evManager.isChargingSettingsActionRunning()) {
            configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(getString(R.string.Overall_BTN_Cancel),
                            new SettingsToolbar.CancelSynchronizeEvent(),
                            getString(R.string.Overall_BTN_Sync),
                            new SettingsToolbar.PerformSynchronizeMaxCurrentEvent());
        } else {
            configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.Settings_TopBar_Title));

            if(evManager.isChargingSettingsActionRunning()) {
                configureToolbarElementsEvent.showProgress();
            }
        }

        EventBus.getDefault().post(configureToolbarElementsEvent);
    }

    @Override
    public void initReadMode() {
        ampereSlider.setEnabled(!isReadOnly);
    }

    private void initSlider() {
        Integer chargeMaxCurrent = evManager.getCharger().getSettings().getMaxChargeCurrent();
        // The slider gets its position from the charger before initialize, and getInitialValue
        // below repeats the same conversion from the same current.
        ampereSlider.setValue(AmpereLevelUtils.getAmpereLevelSliderValue(chargeMaxCurrent.intValue()));
        ampereSlider.initialize(new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return AmpereLevelUtils.getMaxAmpereLevelSliderValue();
            }

            @Override
            public int getInitialValue() {
                return AmpereLevelUtils.getAmpereLevelSliderValue(chargeMaxCurrent);
            }

            @Override
            public String getTextForValue(int value) {
                return AmpereLevelUtils.getAmpereLevelSliderText(getContext(), value);
            }

            @Override
            public String getUnitText(int value) {
                // At the top slider position the unit suffix is empty. Every other position gets
                // ampereUnit appended to the text from getAmpereLevelSliderText.
                if (value == AmpereLevelUtils.getMaxAmpereLevelSliderValue()) {
                    return "";
                }

                return ampereUnit;
            }
        });

        ampereSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });
    }

    public void setEnabled(boolean isEnabled) {
        // In read-only mode, sync-state changes must not re-enable the slider. initReadMode alone
        // decides its state there.
        if (!isReadOnly) {
            //allow to change the disable state when not in read only mode
            ampereSlider.setEnabled(isEnabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.CancelSynchronizeEvent event) {
        // The flag is cleared before init so that the updateToolbar call inside init shows the
        // back arrow, not Cancel/Sync.
        isDirtyModel = false;
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(final SettingsToolbar.PerformSynchronizeMaxCurrentEvent event) {
        VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();

        // The reverse conversion needs the current vehicle's metadata, while initSlider maps
        // amperes to slider positions without it.
        int chargeMaxCurrent = AmpereLevelUtils.getAmpereLevelFromSliderValue(vehicleMetadata, ampereSlider.getValue());

        Settings settings = new Settings(chargeMaxCurrent);

        Charger charger = evManager.getCharger();

        // The manager's charger object is changed in place and then wrapped in the update request,
        // so the manager's copy already holds the new current.
        charger.setSettings(settings);
        ChargerSyncUpdateRequest chargerSyncUpdateRequest = new ChargerSyncUpdateRequest(charger);

        dataSyncManager.updateData(chargerSyncUpdateRequest);

        // The flag is cleared before updateSyncState so that the toolbar leaves the Cancel/Sync
        // layout.
        isDirtyModel = false;

        evManager.setChargingSettings(chargeMaxCurrent);
        // Runs after the manager has the new value, so the running check sees the state left by
        // this call.
        updateSyncState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ChargerEvent.ChargerSettingsSyncFinished event) {
        Integer chargeMaxCurrent = evManager.getCharger().getSettings().getMaxChargeCurrent();
        // The slider is reloaded from the charger's current settings, not from the last slider
        // position.
        ampereSlider.setValue(AmpereLevelUtils.getAmpereLevelSliderValue(chargeMaxCurrent.intValue()));
        updateSyncState();
    }


}
