/*
 * Shows and edits the car's climatisation settings: the target temperature on a slider and whether
 * climatisation may run without external power on a toggle. Any change from the user marks the
 * model dirty, and the toolbar then offers Cancel and Sync. Sync writes both values into the
 * climater settings held by ElectricVehicleManager and submits a ClimaterUpdateRequest. Cancel
 * re-runs init, which reloads the controls from the manager. When a
 * ClimatisationSettingsSyncFinished event arrives, the controls are refreshed from the manager.
 * While the manager reports a running settings action, the controls are disabled and the toolbar
 * shows progress.
 */
package de.tellero.carnet.app.pref;

import android.view.View;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.ui.CheckableTextViewMultiline;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.DescriptionTextView;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.UnitSpec;
import de.tellero.carnet.app.electric.ElectricVehicleManager;
import de.tellero.carnet.app.electric.climatisation.ClimatisationSliderValueManager;
import de.tellero.carnet.app.electric.climatisation.events.ClimatisationEvent;
import de.tellero.carnet.app.electric.climatisation.model.Climater;
import de.tellero.carnet.app.electric.climatisation.model.ClimaterSettings;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.pref.event.SettingsToolbar;
import de.tellero.carnet.app.sync.ClimaterUpdateRequest;
import de.tellero.carnet.app.toolbar.ToolbarEvent;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ClimaSettingsFragment extends BaseSettingsFragment {

    public static final String TAG = ClimaSettingsFragment.class.getName();

    ElectricVehicleManager evManager;

    UnitSpec unitSpec;

    /**
     * Its positions are slider units, not temperatures; climatisationSliderValueManager converts
     * in both directions.
     */
    SliderView targetTempSlider;

    /**
     * Supplies the slider configuration and maps between slider positions and the deci-Kelvin
     * target temperature stored in ClimaterSettings.
     */
    ClimatisationSliderValueManager climatisationSliderValueManager;

    CheckableTextViewMultiline climaWithoutExternalPowerToggle;

    DescriptionTextView tvDescription;

    /**
     * Format pattern for the hint text; initHintText fills in one distance string chosen by the
     * unit system.
     */
    String descriptionString;

    @Override
    public void updateToolbar() {
        ToolbarEvent.ConfigureToolbarElementsEvent event;
        if (super.isDirtyModel && !evManager.isClimatisationSettingsActionRunning()) {
            event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(
                            getString(R.string.Overall_BTN_Cancel), new SettingsToolbar.CancelSynchronizeEvent(),
                            getString(R.string.Overall_BTN_Sync), new SettingsToolbar.PerformSynchronizeClimaEvent()
                    );
        } else {
            event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.Settings_TopBar_Title));
            if (evManager.isClimatisationSettingsActionRunning()) {
                event.showProgress();
            }
        }
        EventBus.getDefault().post(event);
    }

    @Override
    public boolean handleBackPress() {
        // With unsaved edits, returning true consumes the back press and the dialog takes over:
        // confirming posts the same sync event as the toolbar button, and dismissing posts the
        // cancel event. Returning false leaves the back press to the caller.
        if (isDirtyModel) {
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new SettingsToolbar.PerformSynchronizeClimaEvent())
                    .withDismissActionEvent(new SettingsToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }
        return false;
    }

    @Override
    public void initReadMode() {
        // Applies the read-only state directly. setEnabled skips read-only screens, so controls
        // disabled here stay disabled.
        targetTempSlider.setEnabled(!isReadOnly);
        climaWithoutExternalPowerToggle.setEnabled(!isReadOnly);
    }

    @Override
    public void init() {
        // The base init runs first, then the controls are filled. updateSyncState then disables
        // them if a settings action is already running, and it redraws the toolbar for the current
        // dirty state.
        super.init();
        initSlider();
        initHintText();
        initClimaWithoutExternalPowerToggle();
        updateSyncState();
    }

    private void updateSyncState() {
        // Disables the controls while a settings action is running, then redraws the toolbar so
        // buttons and progress match the current dirty and running state.
        setEnabled(!evManager.isClimatisationSettingsActionRunning());
        updateToolbar();
    }

    private void initClimaWithoutExternalPowerToggle() {
        climaWithoutExternalPowerToggle.setChecked(evManager.getClimater().getSettings().isClimatisationWithoutHVpower());
        // stateChangeAllowed returns true for every tap, so the toggle never vetoes a change, and
        // each change marks the model dirty.
        climaWithoutExternalPowerToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {

            @Override
            public boolean stateChangeAllowed(final View view, final boolean oldState) {
                return true;
            }

            @Override
            public void stateChanged(final View view, final boolean newState) {
                markDirty();
            }
        });
    }

    private void updateClimaWithoutExternalPowerToggle() {
        // Refreshes only the checked state from the manager; the listener set in
        // initClimaWithoutExternalPowerToggle stays attached.
        climaWithoutExternalPowerToggle.setChecked(evManager.getClimater().getSettings().isClimatisationWithoutHVpower());
    }

    private void initHintText() {
        // Picks the metric or imperial distance string for the single placeholder in
        // descriptionString.
        if (unitSpec.isKilometerMetrics()) {
            tvDescription.setText(String.format(descriptionString, "7 km"));
        } else {
            tvDescription.setText(String.format(descriptionString, "4 mi"));
        }
    }

    private void initSlider() {
        targetTempSlider.initialize(climatisationSliderValueManager.getSliderConfigurationForTemperature());
        // Every slider movement marks the model dirty. The listener is attached before
        // initialSliderUpdate, so that first update fires it too.
        targetTempSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });

        initialSliderUpdate();
    }

    private void initialSliderUpdate() {
        // Passing true makes setValue run onValueChanged, which calls markDirty; the flag is
        // cleared again on the next line.
        updateSlider(true);
        // update is only here for the slider, we still want to update everything at once, so for the slider we need to reset the dirty flag
        super.isDirtyModel = false;
    }

    private void updateSlider(boolean triggerListener) {
        // Reads the stored target in deci-Kelvin from the manager's climater settings and converts
        // it into a slider position.
        int sliderValue = climatisationSliderValueManager.convertToSliderValue(evManager.getClimater().getSettings().getTargetTemperatureInDeciKelvin());
        targetTempSlider.setValue(sliderValue, triggerListener);
    }

    public void setEnabled(boolean enabled) {
        // On a read-only screen, calls to this method change nothing, so sync-state updates cannot
        // re-enable the controls.
        if (!isReadOnly) {
            targetTempSlider.setEnabled(enabled);
            climaWithoutExternalPowerToggle.setEnabled(enabled);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.PerformSynchronizeClimaEvent event) {
        int targetTemperature = climatisationSliderValueManager.convertToTargetTemperature(targetTempSlider);
        Climater climater = evManager.getClimater();
        ClimaterSettings settings = climater.getSettings();
        settings.setTargetTemperature(targetTemperature);
        settings.setClimatisationWithoutHVpower(climaWithoutExternalPowerToggle.isChecked());

        dataSyncManager.updateData(new ClimaterUpdateRequest(climater));
        isDirtyModel = false;
        evManager.setClimatisationSettings(settings);
        updateSyncState();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SettingsToolbar.CancelSynchronizeEvent event) {
        // Clearing the flag first lets init redraw the toolbar without the sync buttons, while the
        // controls are reloaded from the manager's current settings.
        isDirtyModel = false;
        init();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ClimatisationEvent.ClimatisationSettingsSyncFinished event) {
        // Passing false keeps the slider listener from firing, so refreshing from the synced
        // values does not mark the model dirty again.
        updateSlider(false);
        updateClimaWithoutExternalPowerToggle();
        updateSyncState();
    }
}
