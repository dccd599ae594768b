/*
 * Edits the departure timer's selected location profile. setupViews copies the profile held by
 * DepartureTimerManager into the name field, the three function toggles, the battery and current
 * sliders and the night-rate section, and each widget listener then calls markDirty. While the
 * form is dirty, or while the profile is new, the toolbar shows cancel and sync buttons whose
 * events come back here over the EventBus. Sync validates the name, writes the widgets back with
 * updateModelFromUI and calls saveLocationProfiles. The setupViews flag is true during every
 * rebuild, so programmatic widget changes neither mark the form dirty nor scroll, and events
 * arrive only between onResume and onPause.
 */
package de.tellero.carnet.app.electric.timer;

import android.animation.LayoutTransition;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import de.tellero.carnet.app.R;
import de.tellero.carnet.app.base.BaseFragment;
import de.tellero.carnet.app.base.ui.CheckableTextView;
import de.tellero.carnet.app.base.ui.CheckedStateChangeAdapter;
import de.tellero.carnet.app.base.ui.CheckedStateChangeListener;
import de.tellero.carnet.app.base.ui.DescriptionTextView;
import de.tellero.carnet.app.base.ui.SliderView;
import de.tellero.carnet.app.base.ui.Textfield;
import de.tellero.carnet.app.base.ui.TimePickerTextView;
import de.tellero.carnet.app.electric.timer.events.TimerProfileToolbar;
import de.tellero.carnet.app.electric.timer.model.TimerProfile;
import de.tellero.carnet.app.main.cnevents.Main;
import de.tellero.carnet.app.main.dialogs.ConfirmDialog;
import de.tellero.carnet.app.main.dialogs.UnsavedChangesGuardianDialog;
import de.tellero.carnet.app.state.vehicle.Service;
import de.tellero.carnet.app.state.vehicle.metadata.VehicleMetadata;
import de.tellero.carnet.app.sync.DataChangedEvent;
import de.tellero.carnet.app.toolbar.ToolbarEvent;
import de.tellero.carnet.app.utils.AndroidUtils;
import de.tellero.carnet.app.utils.DateUtils;
import de.tellero.carnet.app.utils.validation.MaxLengthValidator;
import de.tellero.carnet.app.utils.validation.MinLengthValidator;
import de.tellero.carnet.app.utils.validation.NonSpecialCharactersValidator;
import de.tellero.carnet.app.utils.validation.ValidationResult;

import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class LocationProfileFragment extends BaseFragment {
    public static final String TAG = LocationProfileFragment.class.getSimpleName();
    /**
     * Highest battery slider position; each position is worth 10 percent, so the slider covers 0
     * to 100 percent.
     */
    private static final int MAX_BATTERY_STEPSIZE = 10;

    DepartureTimerManager departureTimerManager;
    /**
     * True once the user has changed a widget since the last setup or sync; it decides the toolbar
     * layout and whether a back press opens the unsaved-changes dialog.
     */
    private boolean dirty;
    /**
     * True only while setupViews runs; markDirty and the night-rate auto-scroll check it so that
     * changes made by setup code are not taken as user edits.
     */
    private boolean setupViews;

    LinearLayout profileContainer;
    ScrollView scrollView;
    Textfield profileNameInput;
    CheckableTextView chargingFunctionToggle;
    CheckableTextView climaFunctionToggle;
    CheckableTextView chargingClimaFunctionToggle;
    LinearLayout chargingSettingsContainer;
    CheckableTextView nightRateToggle;
    TimePickerTextView nightRateStartInput;
    TimePickerTextView nightRateEndInput;
    LinearLayout nightRateContainer;
    SliderView maxBatteryLevelSlider;
    SliderView maxCurrentSlider;
    Button deleteButton;
    DescriptionTextView deleteNotPossibleHint;

    String percentUnit;
    String ampereUnit;

    /**
     * Rebuilds all widgets from the selected profile, which must not be null here because every
     * setup method reads from it. It runs again after a DataChangedEvent or a sync, and then the
     * listeners attached by earlier runs fire for the setChecked and setValue calls made here.
     * That is why the flag is raised first and cleared last.
     */
    void setupViews() {
        setupViews = true;

        final TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();

        setupTextfield(locationProfile);
        setupChargingFunctionSection(locationProfile);
        setupSliders(locationProfile);
        setupNightRateSection(locationProfile);
        setupDeleteButton(locationProfile);

        // Runs after the section setups, so during a sync it overrides the delete-button
        // visibility they set and disables all inputs.
        refreshSyncState(locationProfile, !departureTimerManager.isSyncInProgress());

        nightRateStartInput.setMinuteSteps(30);
        nightRateEndInput.setMinuteSteps(30);

        // CHANGING animates the container when sections such as the charging settings or the
        // night-rate times are shown or hidden; a new transition is set on each rebuild.
        LayoutTransition layoutTransition = new LayoutTransition();
        layoutTransition.enableTransitionType(LayoutTransition.CHANGING);
        profileContainer.setLayoutTransition(layoutTransition);

        setupViews = false;
    }

    /**
     * With enable true the delete button is re-evaluated by setupDeleteButton rather than simply
     * shown, so the rules for undeletable profiles still apply. With false only the button is
     * hidden and the hint is left as it was.
     */
    private void refreshSyncState(TimerProfile locationProfile, boolean enable) {
        if (enable) {
            setupDeleteButton(locationProfile);
        } else {
            deleteButton.setVisibility(View.GONE);
        }

        climaFunctionToggle.setEnabled(enable);
        chargingClimaFunctionToggle.setEnabled(enable);
        chargingFunctionToggle.setEnabled(enable);

        nightRateToggle.setEnabled(enable);

        maxBatteryLevelSlider.setEnabled(enable);
        maxCurrentSlider.setEnabled(enable);
        profileNameInput.setDisabledMode(!enable);
        nightRateStartInput.setEnabled(enable);
        nightRateEndInput.setEnabled(enable);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Registered only while resumed, so toolbar and data events posted while paused are not
        // handled by this fragment.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onPause() {
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    /**
     * A clean, already stored profile gets the back arrow and title, plus a progress indicator
     * while a sync runs. A dirty profile, or a new one even if untouched, gets the cancel and sync
     * pair, whose events are handled by the onEvent methods below.
     */
    @Override
    public void updateToolbar() {
        TimerProfile selectedLocationProfile = this.departureTimerManager.getSelectedLocationProfile();

        ToolbarEvent.ConfigureToolbarElementsEvent event;

        if (!dirty && (selectedLocationProfile == null || !selectedLocationProfile.isNewProfile())) {
            // not dirty, nothing to synchronize
            event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showArrowBackButton(ToolbarEvent.ConfigureToolbarElementsEvent.BurgerBackArrowState.BACK_ARROW)
                    .showTitle(getString(R.string.RDT_Profile_TopBar_Profile));

            if (departureTimerManager.isSyncInProgress()) {
                event.showProgress();
            }

        } else {

            // show two button edit
            event = new ToolbarEvent.ConfigureToolbarElementsEvent()
                    .showTwoButtonLayout(
                            getString(R.string.Overall_BTN_Cancel), new TimerProfileToolbar.CancelSynchronizeEvent(),
                            getString(R.string.Overall_BTN_Sync), new TimerProfileToolbar.PerformSynchronizeEvent()
                    );
        }

        EventBus.getDefault().post(event);
    }

    /**
     * Returning true consumes the back press and leaves the choice to the dialog, which posts the
     * same sync or cancel events as the toolbar. When clean, the edit is cancelled on the manager
     * first, and returning false lets normal back navigation continue.
     */
    @Override
    public boolean handleBackPress() {
        if (dirty) {
            // open dialog
            new UnsavedChangesGuardianDialog()
                    .withConfirmActionEvent(new TimerProfileToolbar.PerformSynchronizeEvent())
                    .withDismissActionEvent(new TimerProfileToolbar.CancelSynchronizeEvent())
                    .show(getContext());
            return true;
        }
        departureTimerManager.cancelLocationProfileEdit();
        return false;
    }

    /**
     * Runs on the main thread. Flight or garage mode leaves for the main menu, a deactivated timer
     * closes this screen, and otherwise the widgets are reloaded from the model. Unlike after a
     * sync or cancel, dirty is not reset here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(DataChangedEvent event) {
        if (event.isDataChangedForService(Service.REMOTE_DEPARTURE_TIMER) || event.isMetaDataChanged()) {
            if (isVehicleInFlightOrGarageMode()) {
                EventBus.getDefault().post(new Main.ShowMainMenuEvent());
            } else {
                if (departureTimerManager.isDeactivated()) {
                    parentFragment().popCurrentChildFragment();
                } else {
                    setupViews();
                    updateToolbar();
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.CancelSynchronizeEvent event) {
        // Read before cancelLocationProfileEdit so that the choice between closing and reloading
        // uses the profile as it was while being edited. A new profile closes the screen, and an
        // existing one is redrawn from the manager's data.
        boolean wasNewProfile = departureTimerManager.getSelectedLocationProfile().isNewProfile();
        departureTimerManager.cancelLocationProfileEdit();
        initOrDismissFragment(wasNewProfile);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(TimerProfileToolbar.PerformSynchronizeEvent event) {
        // The name must pass the validators added in setupTextfield. On failure nothing is written
        // or saved, dirty stays true and the toolbar keeps its sync button.
        ValidationResult result = profileNameInput.validate();
        if (result.isNotOk()) {
            return;
        }

        // Widgets are copied into the profile before the new-profile flag is read and before
        // saving, so the save sees the edited values.
        updateModelFromUI();

        boolean wasNewProfile = departureTimerManager.getSelectedLocationProfile().isNewProfile();
        departureTimerManager.saveLocationProfiles();
        initOrDismissFragment(wasNewProfile);
    }

    /**
     * dirty is cleared before setupViews so that the following updateToolbar call shows the
     * back-arrow layout again for a stored profile.
     */
    private void initOrDismissFragment(boolean dismiss) {
        if (dismiss) {
            parentFragment().popCurrentChildFragment();
        } else {
            dirty = false;
            setupViews();
            updateToolbar();
        }
    }

    /**
     * Writes widget state into the selected profile and does nothing when there is none. The name
     * is replaced only when the field is not empty, so an empty field keeps the old name.
     */
    private void updateModelFromUI() {
        TimerProfile profile = departureTimerManager.getSelectedLocationProfile();

        if (profile == null) {
            return;
        }

        if (!profileNameInput.isEmpty()) {
            profile.setProfileName(profileNameInput.getTextInput());
        }

        // Either charging mode turns charging on, sets climatisation only for the combined mode,
        // and converts the slider positions back. The current goes through AmpereLevelUtils with
        // the vehicle's metadata, and the battery level is the position times 10, so position 8
        // gives 80 percent.
        if (chargingFunctionToggle.isChecked() || chargingClimaFunctionToggle.isChecked()) {
            VehicleMetadata vehicleMetadata = dataSyncManager.getCurrentVehicle().getMetadata();
            profile.setOperationCharging(true);
            profile.setOperationClimatisation(chargingClimaFunctionToggle.isChecked());
            profile.setChargeMaxCurrent(AmpereLevelUtils.getAmpereLevelFromSliderValue(vehicleMetadata, maxCurrentSlider.getValue()));
            profile.setTargetChargeLevel(getMaxBatteryLevelFromSliderValue(maxBatteryLevelSlider.getValue()));
            profile.setNightRateActive(nightRateToggle.isChecked());
        }

        // Clima only: charging is switched off, while the stored current and charge level keep
        // their previous values.
        if (climaFunctionToggle.isChecked()) {
            profile.setOperationClimatisation(true);
            profile.setOperationCharging(false);
        }

        // Written for every mode, so the flag follows the toggle even when the charging block
        // above was skipped.
        profile.setNightRateActive(nightRateToggle.isChecked());

        // When the night rate is off, the previous start and end times stay in the profile
        // untouched.
        if (nightRateToggle.isChecked()) {
            profile.setNightRateTimeStart(nightRateStartInput.getTime());
            profile.setNightRateTimeEnd(nightRateEndInput.getTime());
        }
    }

    /**
     * Does nothing without a selected profile. Otherwise it asks for confirmation with the profile
     * name in the title; only the delete button removes the profile and closes the screen, and
     * cancel changes nothing.
     */
    void deleteLocation() {
        final TimerProfile selectedLocationProfile = departureTimerManager.getSelectedLocationProfile();

        if (selectedLocationProfile == null) {
            return;
        }

        String title = getString(R.string.RDT_Popup_Title_Delete, selectedLocationProfile.getProfileName());
        String message = getString(R.string.RDT_Popup_Desc_Delete);

        // user has to confirm it
        new ConfirmDialog.Builder(getActivity())
                .setTitle(title)
                .setMessage(message)
                .addButton(R.string.Overall_BTN_Delete, true, new Runnable() {
                    @Override
                    public void run() {
                        departureTimerManager.removeSelectedLocationProfile();
                        parentFragment().popCurrentChildFragment();
                    }
                })
                .addButton(R.string.Overall_BTN_Cancel)
                .show();
    }

    // region Conditional View Setup
    private void markDirty() {
        // Ignored while setupViews runs. Otherwise it marks the form and refreshes the toolbar at
        // once, so the first user change swaps the back arrow for cancel and sync.
        if (!setupViews) {
            dirty = true;
            updateToolbar();
        }

    }

    /**
     * Setting the text fires textChanged, which markDirty ignores because this runs inside
     * setupViews. The 20-character limit and the special-character rule are checked while typing,
     * and the minimum length of one only on manual validation.
     */
    private void setupTextfield(final TimerProfile locationProfile) {
        profileNameInput.setTextInput(locationProfile.getProfileName());
        profileNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new MaxLengthValidator(20, getString(R.string.Textfield_Verification_MaxLength)));
        profileNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_ON_TEXT_CHANGE, new NonSpecialCharactersValidator(getString(R.string.Textfield_Verification_SpecialSigns)));
        profileNameInput.addValidator(Textfield.ValidationStrategy.VALIDATE_MANUAL, new MinLengthValidator(1, getString(R.string.Textfield_Verification_Empty)));
        profileNameInput.requestFocus();
        profileNameInput.setTextfieldListener(new Textfield.TextfieldListener() {
            @Override
            public void onTextfieldAction(Textfield t, int actionId, KeyEvent event) {
                // The keyboard's done action closes the keyboard and drops focus without saving
                // anything.
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    AndroidUtils.closeKeyboard(getContext(), profileNameInput);
                    t.clearFocus();
                }
            }

            @Override
            public void textChanged(Textfield t, String changedText) {
                markDirty();
            }
        });
    }

    /**
     * Checks one of the three toggles from the profile. Charging with climatisation selects the
     * combined toggle, and climatisation alone selects the clima toggle. Both charging only and a
     * profile with neither flag select the charging toggle. All three are cleared first because
     * this also runs on rebuilds.
     */
    private void setupChargingFunctionSection(final TimerProfile locationProfile) {
        chargingFunctionToggle.setChecked(false);
        climaFunctionToggle.setChecked(false);
        chargingClimaFunctionToggle.setChecked(false);

        if (locationProfile.isOperationCharging()) {
            if (locationProfile.isOperationClimatisation()) {
                chargingClimaFunctionToggle.setChecked(true);
            } else {
                chargingFunctionToggle.setChecked(true);
            }
        } else {
            if (locationProfile.isOperationClimatisation()) {
                climaFunctionToggle.setChecked(true);
            } else {
                chargingFunctionToggle.setChecked(true);
            }
        }

        // stateChangeAllowed refuses any change whose isChecked is true. Each accepted change
        // unchecks the other two toggles, so the three act as one choice, and refreshes whether
        // the charging settings are shown.
        chargingFunctionToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return !isChecked;
            }

            @Override
            public void stateChanged(View view, boolean isChecked) {
                climaFunctionToggle.setChecked(false);
                chargingClimaFunctionToggle.setChecked(false);
                refreshChargingSettingsVisibility();
                markDirty();
            }
        });

        climaFunctionToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return !isChecked;
            }

            @Override
            public void stateChanged(View view, boolean isChecked) {
                chargingFunctionToggle.setChecked(false);
                chargingClimaFunctionToggle.setChecked(false);
                refreshChargingSettingsVisibility();
                markDirty();
            }
        });

        chargingClimaFunctionToggle.setCheckedStateChangeListener(new CheckedStateChangeListener() {
            @Override
            public boolean stateChangeAllowed(View view, boolean isChecked) {
                return !isChecked;
            }

            @Override
            public void stateChanged(View view, boolean isChecked) {
                chargingFunctionToggle.setChecked(false);
                climaFunctionToggle.setChecked(false);
                refreshChargingSettingsVisibility();
                markDirty();
            }
        });

        refreshChargingSettingsVisibility();
    }

    /**
     * The sliders and night-rate section are visible for both charging modes and hidden for clima
     * only.
     */
    private void refreshChargingSettingsVisibility() {
        if (chargingFunctionToggle.isChecked() || chargingClimaFunctionToggle.isChecked()) {
            chargingSettingsContainer.setVisibility(View.VISIBLE);
        } else {
            chargingSettingsContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Times are loaded before the listeners are attached, and the final refresh shows or hides the
     * time inputs to match the toggle.
     */
    private void setupNightRateSection(TimerProfile locationProfile) {
        nightRateToggle.setChecked(locationProfile.isNightRateActive());

        nightRateStartInput.setTime(locationProfile.getNightRateTimeStart());
        nightRateEndInput.setTime(locationProfile.getNightRateTimeEnd());

        nightRateToggle.setCheckedStateChangeListener(new CheckedStateChangeAdapter() {
            @Override
            public void stateChanged(View view, boolean isChecked) {
                nightRateToggle.setIndentDivider(isChecked);
                refreshNightRateVisibility();
                markDirty();
            }
        });

        nightRateStartInput.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
            @Override
            public void onValueChanged(TimePickerTextView view, Date time) {
                markDirty();
            }
        });

        nightRateEndInput.setValueChangedListener(new TimePickerTextView.ValueChangedListener() {
            @Override
            public void onValueChanged(TimePickerTextView view, Date time) {
                markDirty();
            }
        });

        refreshNightRateVisibility();
    }

    /**
     * Turning the night rate on first replaces a missing or invalid start or end time in the model
     * with the profile's defaults, so the pickers are given valid times. The model is changed here
     * even before any sync.
     */
    private void refreshNightRateVisibility() {
        if (nightRateToggle.isChecked()) {
            // fix for divider under checkbutton
            nightRateToggle.setIndentDivider(true);
            TimerProfile locationProfile = departureTimerManager.getSelectedLocationProfile();

            if (DateUtils.isDateInvalid(locationProfile.getNightRateTimeStart()) || DateUtils.isDateInvalid(locationProfile.getNightRateTimeEnd())) {
                locationProfile.setDefaultNightRateTime();
            }

            nightRateStartInput.setTime(locationProfile.getNightRateTimeStart());
            nightRateEndInput.setTime(locationProfile.getNightRateTimeEnd());
            nightRateContainer.setVisibility(View.VISIBLE);

            // scroll down if view transition is not in the init process and the night rate container is visible
            if (!setupViews) {
                // Posting defers the scroll until the newly visible container has been laid out,
                // so the scroll reaches the real bottom. During setup the screen is not scrolled.
                nightRateContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        scrollView.fullScroll(View.FOCUS_DOWN);
                    }
                });
            }

        } else {
            // fix for divider under checkbutton
            nightRateToggle.setIndentDivider(false);
            nightRateContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Battery values are shown in steps of 10 percent, and current positions come from
     * AmpereLevelUtils. The initial values are set on the sliders directly and returned again by
     * each configuration's getInitialValue.
     */
    private void setupSliders(TimerProfile locationProfile) {
        int targetChargeLevel = locationProfile.getTargetChargeLevel();
        maxBatteryLevelSlider.setValue(getMaxBatteryLevelSliderValue(targetChargeLevel));

        final int chargeMaxCurrent = locationProfile.getChargeMaxCurrent();
        maxCurrentSlider.setValue(AmpereLevelUtils.getAmpereLevelSliderValue(chargeMaxCurrent));

        SliderView.SliderConfiguration targetBatteryLevelConfiguration = new SliderView.SliderConfiguration() {
            @Override
            public int getMaxValue() {
                return MAX_BATTERY_STEPSIZE;
            }

            @Override
            public int getInitialValue() {
                return getMaxBatteryLevelSliderValue(targetChargeLevel);
            }

            @Override
            public String getTextForValue(int value) {
                int maxBatteryLevel = getMaxBatteryLevelFromSliderValue(value);
                return String.valueOf(maxBatteryLevel);
            }

            @Override
            public String getUnitText(int value) {
                return percentUnit;
            }
        };

        maxBatteryLevelSlider.initialize(targetBatteryLevelConfiguration);
        maxBatteryLevelSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });

        SliderView.SliderConfiguration maxCurrentConfiguration = new SliderView.SliderConfiguration() {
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
                // At the highest current position no unit is appended; the text shown for that
                // position comes from getAmpereLevelSliderText.
                if (value == AmpereLevelUtils.getMaxAmpereLevelSliderValue()) {
                    return "";
                } else {
                    return ampereUnit;
                }
            }
        };

        maxCurrentSlider.initialize(maxCurrentConfiguration);
        maxCurrentSlider.setSliderListener(new SliderView.SliderListener() {
            @Override
            public void onValueChanged(int value) {
                markDirty();
            }
        });

    }

    /**
     * Returns a slider value from a battery level between 0 - 100%
     */
    private int getMaxBatteryLevelSliderValue(float maxBatteryLevelValue) {
        // Rounds to the nearest step of 10. For example, 75 percent gives 7.5, which rounds to 8
        // and is shown as 80 percent, while 74 gives 7.4, rounded to 7 and shown as 70.
        return Math.round(maxBatteryLevelValue / 10f);
    }

    /**
     * Returns a battery level value from a slider between 0 - 10
     */
    private int getMaxBatteryLevelFromSliderValue(int sliderValue) {
        // Exact inverse of getMaxBatteryLevelSliderValue only for multiples of 10; for example,
        // position 8 gives 80.
        return sliderValue * 10;
    }

    /**
     * New profiles hide the delete button and leave the hint's visibility as it was. Stored
     * profiles that cannot be deleted show the reason in place of the button.
     */
    private void setupDeleteButton(TimerProfile locationProfile) {
        if (canDeleteLocationProfile(locationProfile)) {
            deleteButton.setVisibility(View.VISIBLE);
            deleteNotPossibleHint.setVisibility(View.GONE);
        } else {
            deleteButton.setVisibility(View.GONE);

            if (!locationProfile.isNewProfile()) {
                deleteNotPossibleHint.setVisibility(View.VISIBLE);
                deleteNotPossibleHint.setText(getDeleteNotPossibleHint(locationProfile));
            }
        }
    }

    /**
     * A profile with ID 1, a profile the manager reports as in use, and a profile not yet saved
     * cannot be deleted.
     */
    private boolean canDeleteLocationProfile(TimerProfile locationProfile) {
        return locationProfile.getProfileID() != 1 &&
                !departureTimerManager.isSelectedLocationProfileInUse() &&
                !locationProfile.isNewProfile();
    }

    /**
     * The ID check comes first, so a profile with ID 1 that is also in use shows the no-delete
     * text rather than the connected text.
     */
    private String getDeleteNotPossibleHint(TimerProfile locationProfile) {
        if (locationProfile.getProfileID() == 1) {
            return getString(R.string.RDT_Profile_Label_NoDelete);
        } else if (departureTimerManager.isSelectedLocationProfileInUse()) {
            return getString(R.string.RDT_Profile_Label_Connected);
        } else {
            return "";
        }
    }
    // endregion

    private DepartureTimerMainFragment parentFragment() {
        // The cast throws ClassCastException if a different parent hosts this fragment, and the
        // method returns null when there is no parent fragment. Closing the screen depends on this
        // call.
        return (DepartureTimerMainFragment) getParentFragment();
    }

}
