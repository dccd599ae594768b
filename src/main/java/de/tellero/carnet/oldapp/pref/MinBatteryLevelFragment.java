/*
 * Lets the user set the minimum battery level for departure timers on a slider whose top position
 * is 10, each position standing for 10 percent. init reads the basic setting's charge minimum from
 * departureTimerManager, and every move calls markDirty, which the toolbar and back-press logic
 * check through isDirtyModel. Sync writes the new limit into the departure timers, sends them
 * through dataSyncManager, saves the basic setting and posts
 * DepartureTimerManagerStateChangedEvent. This fragment handles that event too, reloading the
 * slider and clearing the dirty flag. Cancel simply re-runs init.
 */
package de.tellero.carnet.oldapp.pref;

import com.qualatra.vw.R;

import de.tellero.carnet.oldapp.base.ui.SliderView;
import de.tellero.carnet.oldapp.electric.timer.DepartureTimerManager;
import de.tellero.carnet.oldapp.electric.timer.events.DepartureTimerManagerStateChangedEvent;
import de.tellero.carnet.oldapp.electric.timer.model.DepartureTimers;
import de.tellero.carnet.oldapp.electric.timer.model.TimerBasicSetting;
import de.tellero.carnet.oldapp.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.oldapp.pref.event.SettingsToolbar;
import de.tellero.carnet.oldapp.sync.DepartureTimersUpdateRequest;
import de.tellero.carnet.oldapp.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MinBatteryLevelFragment extends BaseSettingsFragment {

    public final static String TAG = MinBatteryLevelFragment.class.getName();
    String percent;
    String maxValue;

    SliderView minBatteryLevelSlider;

    DepartureTimerManager departureTimerManager;

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event;
        // The Sync button appears only while there are edits and no basic-settings action is
        // running. Otherwise the back arrow is shown, with progress during a running action.
        if (isDirtyModel && !departureTimerManager.isDepartureTimerBasicSettingsActionRunning()) {
            event = new ToolbarEvent.ConfigureToolbarElementsEvent().showTwoButtonLayout(
                    getString(R.string.Overall_BTN_Cancel), new SettingsToolbar.CancelSynchronizeEvent(),
                    getString(R.string.Overall_BTN_Sync), new SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent());
        } else {
            event = new ToolbarEvent.ConfigureToolbarElementsEvent().showArrowBackButton(
                    ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW).showTitle(
                    getString(R.string.Settings_TopBar_Title));
            if (departureTimerManager.isDepartureTimerBasicSettingsActionRunning()) {
                event.showProgress();
            }
        }
        EventBus.getDefault().post(event);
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
        SliderView.SliderConfiguration configuration = new SliderView.SliderConfiguration() {

            @Override
            public int getMaxValue() {
                return 10;
            }

            @Override
            public int getInitialValue() {
                return getSliderValueForDepartureTimers();
            }

            @Override
            public String getTextForValue(int value) {
                // Each slider position is 10 percent: position 4 reads "40" next to the "%" unit.
                return String.valueOf(value * 10);
            }

            @Override
            public String getUnitText(int value) {
                return "%";
            }
        };
        minBatteryLevelSlider.initialize(configuration);
        minBatteryLevelSlider.setSliderListener(new SliderView.SliderListener() {

            @Override
            public void onValueChanged(int value) {
                markDirty();
            }

        });

    }

    private int getSliderValueForDepartureTimers() {
        DepartureTimers timers = departureTimerManager.loadAndGetDepartureTimers();
        // Integer division maps the stored limit to a position. A stored 35 becomes position 3 and
        // is shown as 30 %, and syncing from there would write 30.
        return timers.getBasicSetting().getChargeMinLimit() / 10;
    }

    private void updateSlider() {
        minBatteryLevelSlider.setValue(getSliderValueForDepartureTimers());
    }

    private void updateSyncState() {
        setEnabled(!departureTimerManager.isDepartureTimerBasicSettingsActionRunning());
        updateToolbar();
    }

    /**
     * Returning true consumes the back press. The dialog's confirm and dismiss post the same
     * events as the Sync and Cancel buttons.
     */
    @Override
    public boolean handleBackPress() {
        if (isDirtyModel) {
            // we show up a popup asking
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent())
                    .withDismissActionEvent(new SettingsToolbar.CancelSynchronizeEvent()).show(getContext());
            return true;
        }
        return false;
    }

    /**
     * Read-only mode keeps the slider disabled whatever the sync state asks.
     */
    public void setEnabled(boolean isEnabled) {
        if (!isReadOnly) {
            minBatteryLevelSlider.setEnabled(isEnabled);
        }
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.PerformSynchronizeMinBatteryLevelEvent event) {
        DepartureTimers timers = departureTimerManager.getDepartureTimers();
        TimerBasicSetting basicSetting = timers.getBasicSetting();
        // The position times ten is the stored limit: position 7 saves 70.
        basicSetting.setChargeMinLimit(minBatteryLevelSlider.getValue() * 10);
        basicSetting.resetTimestamp();
        dataSyncManager.updateData(new DepartureTimersUpdateRequest(timers));
        // This event also reaches this fragment's own handler below, and that handler is what
        // clears isDirtyModel on this path, since this method does not.
        EventBus.getDefault().post(new DepartureTimerManagerStateChangedEvent());
        departureTimerManager.saveDepartureTimerBasicSettings(basicSetting);
        updateSyncState();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.CancelSynchronizeEvent event) {
        // reset values
        isDirtyModel = false;
        // init reloads the stored limit, discarding the unsaved slider position and restoring the
        // toolbar.
        init();
    }

    @Subscribe(threadMode=ThreadMode.MAIN)
    public void onEvent(DepartureTimerManagerStateChangedEvent event) {
        // Runs on any departure-timer state change, including this fragment's own sync, so the
        // slider follows the manager's stored value.
        updateSlider();
        isDirtyModel = false;
        updateSyncState();
    }
}
