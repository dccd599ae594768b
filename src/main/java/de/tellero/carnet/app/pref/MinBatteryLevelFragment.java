/*
 * Lets the user set the minimum battery charge limit in 10 % steps and sync it as part of the
 * departure timers' basic setting. The slider works in steps up to 10: the stored chargeMinLimit
 * is divided by 10 for display and the slider value is multiplied by 10 on save. Slider changes
 * call markDirty, and updateToolbar then offers Cancel/Sync unless a basic-settings action is
 * running. Sync writes the limit into the departure timers, queues a DepartureTimersUpdateRequest,
 * posts DepartureTimerManagerStateChangedEvent and saves the basic setting. That event, also
 * handled here, reloads the slider, clears the dirty flag and refreshes the enabled state and
 * toolbar.
 */
package de.tellero.carnet.app.pref;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.electric.timer.DepartureTimerManager;
import de.tellero.carnet.app.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.app.electric.timer.model.DepartureTimers;
import de.tellero.carnet.app.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.pref.event.SettingsToolbar;
import de.tellero.carnet.app.sync.DepartureTimersUpdateRequest;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinBatteryLevelFragment extends BaseSettingsFragment {


    public static final String TAG = MinBatteryLevelFragment.class.getName();
    SliderView minBatteryLevelSlider;

    DepartureTimerManager departureTimerManager;
    String percent;
    String maxValue;

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent configureToolbarElementsEvent;

        // Cancel/Sync appear only for unsaved edits with no basic-settings action running. During
        // an action the back arrow and title are shown with progress.
        if (isDirtyModel && !departureTimerManager.isDepartureTimerBasicSettingsActionRunning()) {
            configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(getString(R.string.Overall_BTN_Cancel),
                            new SettingsToolbar.CancelSynchronizeEvent(),
                            getString(R.string.Overall_BTN_Sync),
                            new SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent());
        } else {
            configureToolbarElementsEvent = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.Settings_TopBar_Title));

            if(departureTimerManager.isDepartureTimerBasicSettingsActionRunning()) {
                configureToolbarElementsEvent.showProgress();
            }
        }

        EventBus.getDefault().post(configureToolbarElementsEvent);
    }

    @Override
    public void initReadMode() {
        minBatteryLevelSlider.setEnabled(!isReadOnly);
    }

    @Override
    public void init() {
        initSlider();
        updateSyncState();
    }

    private void initSlider() {
        SliderView.SliderConfiguration config = new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                // Ten steps of 10 % each, so the top step stands for 100.
                return 10;
            }

            @Override
            public int getInitialValue() {
                return getSliderValueForDepartureTimers();
            }

            @Override
            public String getTextForValue(int intScaledValue) {
                // The step is shown as a percentage, for example step 3 gives "30".
                return String.valueOf(intScaledValue * 10);
            }

            @Override
            public String getUnitText(int value) {
                return "%";
            }
        };

        minBatteryLevelSlider.initialize(config);
        minBatteryLevelSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });
    }

    private int getSliderValueForDepartureTimers() {
        // Integer division floors the stored limit. A stored 35 becomes step 3, which shows "30"
        // and would be saved back as 30.
        return departureTimerManager.loadAndGetDepartureTimers().getBasicSetting().getChargeMinLimit() / 10;
    }

    private void updateSlider() {
        minBatteryLevelSlider.setValue(getSliderValueForDepartureTimers());
    }

    private void updateSyncState() {
        // The slider is locked while the basic settings are being synced.
        setEnabled(!departureTimerManager.isDepartureTimerBasicSettingsActionRunning());
        // dirty, because config button are changing -> should be simplified
        updateToolbar();
    }

    @Override
    public boolean handleBackPress() {
        if (isDirtyModel) {
            // Returning true consumes the back press. Confirm runs the same sync as the toolbar
            // button, and dismiss clears the dirty flag and reloads the stored value.
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent())
                    .withDismissActionEvent(new SettingsToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }
        return false;
    }

    public void setEnabled(boolean isEnabled) {
        // In read-only mode the slider stays as initReadMode left it, whatever the sync state.
        if (!isReadOnly) {
            //allow to change the disable state when not in read only mode
            minBatteryLevelSlider.setEnabled(isEnabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent event) {
        DepartureTimers timers = departureTimerManager.getDepartureTimers();
        // The basic setting is changed in place inside the manager's timers, and those same timers
        // go into the update request.
        final TimerBasicSetting basicSetting = timers.getBasicSetting();
        // The slider step is turned back into a percentage, for example step 4 becomes 40.
        basicSetting.setChargeMinLimit(minBatteryLevelSlider.getValue() * 10);
        basicSetting.resetTimestamp();
        dataSyncManager.updateData(new DepartureTimersUpdateRequest(timers));

        // This handler runs on the main thread, so EventBus delivers the event at once to
        // subscribers with MAIN mode, including this fragment's handler below if it is registered.
        // That handler runs before the basic setting is saved on the next line.
        EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
        departureTimerManager.saveDepartureTimerBasicSettings(basicSetting);
        updateSyncState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.CancelSynchronizeEvent event) {
        // The flag is cleared first so that init's toolbar update shows the back arrow.
        isDirtyModel = false;
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DepartureTimerManagerStateChangedEvent event) {
        // The slider is reloaded from the manager's departure timers, which discards any unsaved
        // slider position.
        updateSlider();
        isDirtyModel = false;
        updateSyncState();
    }


}
